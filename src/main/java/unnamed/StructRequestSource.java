package unnamed;

/**
 * Every subscription sends a fresh request with these codes. beanType only labels the log lines.
 */
public final class StructRequestSource implements OnSubscribe3<UiMessage> {
    public final int beanType;
    public final int functionId;
    public final int requestCode;

    public StructRequestSource(int beanType, int functionId, int requestCode) {
        this.beanType = beanType;
        this.functionId = functionId;
        this.requestCode = requestCode;
    }

    @Override
    public void subscribe(Emitter3<UiMessage> emitter) throws Exception {
        new StructResponseReceiver(this, emitter).request();
    }

}
