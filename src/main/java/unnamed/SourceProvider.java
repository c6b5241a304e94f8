package unnamed;

import org.reactivestreams.Publisher;

/**
 * Supplies the Publisher that emits values of type T.
 */
public interface SourceProvider<T> {
    Publisher<T> source();
}
