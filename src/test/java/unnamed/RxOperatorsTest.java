/*
 * Checks FlowableFilter feeding SingleOrDefault and FlowableSwitchIfEmpty: the range 1 to 5
 * filtered to odd numbers yields 5, and a filter passing nothing switches to 7, 8 or yields -1.
 */
package unnamed;

import io.reactivex.Flowable;

import org.junit.Test;

public class RxOperatorsTest
{
    @Test
    public void filteredEmptySourceSwitchesToFallbackAndLastTakesDefault()
    {
        Flowable<Integer> odd = new FlowableFilter<>(Flowable.range(1, 5), x -> x % 2 == 1);
        new SingleOrDefault<>(odd, 0).test().assertResult(5);

        Flowable<Integer> none = new FlowableFilter<>(Flowable.range(1, 5), x -> x > 9);
        new FlowableSwitchIfEmpty<>(none, Flowable.just(7, 8)).test().assertResult(7, 8);
        new SingleOrDefault<>(none, -1).test().assertResult(-1);
    }
}
