package unnamed;

/**
 * A chart view bound to the chart controller (CurveCtrl.bindCurveView): told its page key, and to
 * draw again.
 */
public interface CurveView
{
    /** The view's page key with the controller; isNew: a page was made for it (else it had one). */
    void notifyCurveCtrlInitComplete(String uniqueId, CurveController controller, boolean isNew);

    void notifyDraw();

    /** The price adjustment (ex-rights) of the K-lines changed. */
    void notifyCFQChanage();
}
