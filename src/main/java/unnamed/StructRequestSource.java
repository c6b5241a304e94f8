/*
 * Holds the parameters for one middleware struct request. On each subscription it creates a new
 * StructResponseReceiver, which sends the request and feeds the reply into that subscriber's
 * emitter.
 */
package unnamed;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class StructRequestSource implements ObservableOnSubscribe<UiMessage> {
    public final int beanType;
    public final int functionId;
    public final int requestCode;

    public StructRequestSource(int beanType, int functionId, int requestCode) {
        this.beanType = beanType;
        this.functionId = functionId;
        this.requestCode = requestCode;
    }

    @Override
    public void subscribe(ObservableEmitter<UiMessage> emitter) throws Exception {
        new StructResponseReceiver(this, emitter).request();
    }

}
