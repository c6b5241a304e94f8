/*
 * Dispatcher option that sends one middleware request under its own dispatcher instance id and
 * passes the reply, whatever its type, to the emitter as a single item followed by completion.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import com.evtanix.middleware.MiddlewareProxy;

public class StructResponseReceiver implements DispatchOption {

    public final StructRequestSource source;
    public final ObservableEmitter<UiMessage> emitter;

    public StructResponseReceiver(StructRequestSource source, ObservableEmitter<UiMessage> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    /**
     * Unregisters itself before emitting, so only the first reply reaches the emitter; the
     * caller's map does the filtering by message type.
     */
    @Override
    public void receive(UiMessage mp) {
        Logger4.info("AM_ZXQYGZ", "receive struct beanType: " + source.beanType);
        Dispatcher.removeInstance(this);
        emitter.onNext(mp);
        emitter.onComplete();
    }

    @Override
    public void request() {
        MiddlewareProxy.request(source.functionId, source.requestCode,
                Dispatcher.getInstanceId(this), "");
    }
}
