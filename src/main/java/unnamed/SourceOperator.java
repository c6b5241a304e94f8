package unnamed;

/**
 * source() returns the upstream exactly as it was given; subclasses decide how to subscribe to it.
 */
public abstract class SourceOperator<T, R> extends AbstractMaybe<R> implements SourceProvider<T> {
    public final Observable2<T> source;

    public SourceOperator(Observable2<T> source){
        this.source = source;
    }

    @Override
    public final Observable2<T> source(){
        return this.source;
    }
}
