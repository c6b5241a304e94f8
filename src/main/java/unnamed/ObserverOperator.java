/*
 * Wraps a downstream Subscriber in one that receives upstream items; apply may throw any
 * Exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import org.reactivestreams.Subscriber;

public interface ObserverOperator<Downstream, Upstream> {
    @NonNull
    Subscriber<? super Upstream> apply(@NonNull Subscriber<? super Downstream> subscriber) throws Exception;
}
