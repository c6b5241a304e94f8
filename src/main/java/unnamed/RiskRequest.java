package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * Asks the trade server for the account's risk evaluation (frame 2602, page 20330: ids chosen
 * here). Notice 3004 carries the evaluation and marks it done in the RuntimeDataManager; any other
 * notice says it is missing. Either is shown.
 */
public class RiskRequest implements DispatchOption
{
    public static final int FRAME_ID = 2602;
    public static final int PAGE_ID = 20330;

    @Override
    public void request()
    {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        Dispatcher.removeInstance(this);
        if (message instanceof NoticeMessage)
        {
            final NoticeMessage notice = (NoticeMessage) message;
            ConfigManager3.getInstance().getRuntimeDataManager().riskEvaluated = notice.getId() == 3004;
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    Hexin hexin = MiddlewareProxy.getHexin();
                    if (hexin != null)
                    {
                        new AlertDialog.Builder(hexin).setTitle(notice.caption).setMessage(notice.content)
                                .setPositiveButton("确定", null).show();
                    }
                }
            });
        }
    }
}
