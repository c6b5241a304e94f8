package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class l22<T, R> extends SourceOperator<T, R> {
    public final lu1<? extends R, ? super T> operator;

    public l22(Observable2<T> source, lu1<? extends R, ? super T> operator){
        super(source);
        this.operator = operator;
    }

    @Override
    public void b(Observer2<? super R> observer){
        // The operator wraps the downstream observer. If it returns null or throws, the error goes
        // to the observer and the source is never subscribed.
        Observer2 upstream;
        try {
            upstream = ObjectChecker.checkNotNull(this.operator.wrapObserver(observer), "The operator returned a null MaybeObserver");
        } catch (Throwable ex) {
            ErrorReporter.checkFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        this.source.subscribeObserver(upstream);
    }
}
