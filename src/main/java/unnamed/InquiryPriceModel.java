package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.List;

/**
 * The one-key list's requests on frame tradeType (3361 inquiry, 3362 apply; page 21710/21711):
 * the list, then the quotes (a JSON array in field 36800) to check (reqctrl 2020) and to place
 * (reqctrl 2021). Each emits its reply on the main thread.
 */
public class InquiryPriceModel implements InquiryPriceContract.Model
{
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int tradeType;

    @Override
    public void setTradeType(int tradeType)
    {
        this.tradeType = tradeType;
    }

    @Override
    public Observable<UiMessage> loadStocks()
    {
        return request("");
    }

    @Override
    public Observable<UiMessage> submit(List<InquiryPriceItemBean> items)
    {
        return request("reqctrl=2020\nctrlcount=1\nctrlid_0=36800\nctrlvalue_0=" + new Gson().toJson(items));
    }

    @Override
    public Observable<UiMessage> placeOrders(List<InquiryPriceItemBean> items)
    {
        return request("reqctrl=2021\nctrlcount=1\nctrlid_0=36800\nctrlvalue_0=" + new Gson().toJson(items));
    }

    /** Sends the text when subscribed and emits the one reply. */
    private Observable<UiMessage> request(final String text)
    {
        final int pageId = tradeType == 3362 ? 21711 : 21710;
        return Observable.create(emitter -> {
            DispatchOption receiver = new DispatchOption()
            {
                @Override
                public void receive(final UiMessage message)
                {
                    Dispatcher.removeInstance(this);
                    MAIN.post(() -> {
                        emitter.onNext(message);
                        emitter.onComplete();
                    });
                }

                @Override
                public void request()
                {
                    MiddlewareProxy.request(tradeType, pageId, Dispatcher.getInstanceId(this), text);
                }
            };
            receiver.request();
        });
    }
}
