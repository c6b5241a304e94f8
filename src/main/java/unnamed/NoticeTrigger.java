package unnamed;

import com.evtanix.plat.android.rxjava.RxTrigger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Fires when the notices may show (the app came to the front): notices waiting on it show then.
 */
public class NoticeTrigger
{
    private static final PublishSubject<RxTrigger> subject = PublishSubject.create();

    public static Observable<RxTrigger> observe()
    {
        return subject;
    }

    public static void fire(String name)
    {
        subject.onNext(new RxTrigger(name));
    }
}
