package unnamed;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;

/**
 * Observable 操作符类，用于操作 Observable 的数据流，将 T 类型的数据转换为 R 类型的数据
 *
 * @param <R> 期望的目标类型（下游）
 * @param <T> 源数据类型（上游）
 */
public final class OperatorObservable<R, T> extends AbstractObservable<T, R> {

    // 上下游订阅的转换器
    public final ObserverOperator<? extends R, ? super T> operator;

    /**
     * 构造一个 OperatorObservable 实例
     *
     * @param source   上游被观察者
     * @param operator 转换器
     */
    public OperatorObservable(Flowable<T> source, ObserverOperator<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> observer) {
        // The operator wraps the downstream observer into an upstream subscriber, which is then
        // subscribed to source. A null subscriber is reported as a NullPointerException.
        try {
            // 应用转换器，创建上游的订阅者
            Subscriber<? super T> upstreamSubscriber = operator.apply(observer);

            // 检查转换结果是否为 null
            if (upstreamSubscriber == null) {
                throw new NullPointerException("Operator " + operator + " returned a null Subscriber");
            }

            // 建立上游与下游的订阅关系
            source.subscribe(upstreamSubscriber);

        } catch (NullPointerException e) {
            // 如果发生空指针异常，直接抛出
            throw e;

        } catch (Throwable e) {
            // 捕获并处理所有异常
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            // Only a NullPointerException may escape subscribe, so any other non-fatal error goes
            // to RxJavaPlugins and is rethrown wrapped, with the original kept as the cause.
            NullPointerException gex = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            gex.initCause(e);
            throw gex;
        }
    }
}
