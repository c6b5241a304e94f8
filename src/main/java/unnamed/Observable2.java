package unnamed;

/**
 * Each subscribed observer receives values of T or any supertype.
 */
public interface Observable2<T> {
    void subscribe(@NonNull2 Observer2<? super T> observer);
}
