package unnamed;

public interface ObserverOperator<Downstream, Upstream> {
    @NonNull2
    Subscriber2<? super Upstream> apply(@NonNull2 Subscriber2<? super Downstream> subscriber) throws Exception;
}
