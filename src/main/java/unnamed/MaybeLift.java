/*
 * Lifts a Maybe: the MaybeOperator turns each downstream observer into an upstream one, which is
 * then subscribed to the wrapped source.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOperator;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class MaybeLift<T, R> extends SourceOperator<T, R> {
    public final MaybeOperator<? extends R, ? super T> operator;

    public MaybeLift(MaybeSource<T> source, MaybeOperator<? extends R, ? super T> operator){
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer){
        MaybeObserver upstream;
        try {
            // A null observer from the operator becomes a NullPointerException with this message.
            upstream = ObjectHelper.requireNonNull(this.operator.apply(observer), "The operator returned a null MaybeObserver");
        } catch (Throwable ex) {
            // Fatal errors are rethrown; others reach the downstream observer through onSubscribe
            // and onError, and the source is never subscribed.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        this.source.subscribe(upstream);
    }
}
