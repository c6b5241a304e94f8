package unnamed;

import android.os.Handler;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Polls the quote of the trade home's repo tile (frame 4625, page 1291: the instrument of
 * R.string.wt_guozhai_stockcode) once a period while started; each reply goes to the handler as
 * message 10001 with its StockDataSet.
 */
public class HandlerTimer implements DispatchOption
{
    public static final int FRAME_ID = 4625;
    public static final int MSG_DATA = 10001;

    private final Handler handler;
    private long period;
    private boolean running;
    private final Runnable tick = new Runnable()
    {
        @Override
        public void run()
        {
            if (running)
            {
                request();
                handler.postDelayed(this, period);
            }
        }
    };

    public HandlerTimer(Handler handler)
    {
        this.handler = handler;
    }

    /** Polls every period ms, the first time now or after a period. */
    public void start(long period, boolean immediately)
    {
        handler.removeCallbacks(tick);
        this.period = period;
        running = true;
        handler.postDelayed(tick, immediately ? 0 : period);
    }

    public void cancel(long period)
    {
        running = false;
        handler.removeCallbacks(tick);
        Dispatcher.removeInstance(this);
    }

    @Override
    public void request()
    {
        String code = HexinApplication.getInstance().getString(R.string.wt_guozhai_stockcode);
        MiddlewareProxy.request(FRAME_ID, 1291, Dispatcher.getInstanceId(this), "stockcode=" + code);
    }

    @Override
    public void receive(UiMessage message)
    {
        if (running && message instanceof StuffTableStruct)
        {
            handler.obtainMessage(MSG_DATA, new StockDataSet((StuffTableStruct) message)).sendToTarget();
        }
    }
}
