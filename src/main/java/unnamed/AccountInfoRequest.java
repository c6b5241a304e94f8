package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks the trade server for the logged-in customer's name and identity document, for the
 * open-account pages, and hands them to a handler as message 5 with a Bundle (accountname,
 * documenttype, documentnum). The ids are chosen here, beside the open-account query 2603/20496.
 */
public class AccountInfoRequest extends BaseRequest2
{
    public static final int FRAME_ID = 2603;
    public static final int PAGE_ID = 20497;
    public static final int ID_NAME = 37049;
    public static final int ID_DOCUMENT_TYPE = 37050;
    public static final int ID_DOCUMENT_NUMBER = 37051;

    public Handler handler;

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public void request()
    {
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, instanceId, "");
    }

    @Override
    public void receive(UiMessage message)
    {
        super.receive(message);
        if (message instanceof ResultMessage && handler != null)
        {
            ResultMessage result = (ResultMessage) message;
            Message msg = handler.obtainMessage(5);
            Bundle bundle = new Bundle();
            bundle.putString("accountname", result.getValueById(ID_NAME));
            bundle.putString("documenttype", result.getValueById(ID_DOCUMENT_TYPE));
            bundle.putString("documentnum", result.getValueById(ID_DOCUMENT_NUMBER));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
