package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends the chart pages' requests (frame 2205, each request's page and text) and hands each reply,
 * as a CurveDataResult, to its listeners under the request's vid. Keeps, by page key, the requests
 * in flight (dropped when the page pauses or goes), and a snapshot of the fields each got.
 */
public class CurveDataManager
{
    public static final int FRAME_ID = 2205;

    private static CurveDataManager instance;

    public final List<SidChangeListener> sidListeners = new ArrayList<>();
    public final List<ChangeListener> listeners = new ArrayList<>();
    public final HashMap<String, List<Request>> pages = new HashMap<>();
    /** Request page id -> (vid -> the field ids of its last reply). */
    public final HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> snapshot = new HashMap<>();
    public final HashMap<String, Object> params = new HashMap<>();

    /** One request in flight: its reply comes back to it through the Dispatcher. */
    public class Request implements DispatchOption
    {
        public final CurveRequestStruct struct;

        Request(CurveRequestStruct struct)
        {
            this.struct = struct;
        }

        @Override
        public void request()
        {
            MiddlewareProxy.request(FRAME_ID, struct.getPageId(), Dispatcher.getInstanceId(this), struct.getRequestText(),
                    false, false);
        }

        @Override
        public void receive(UiMessage message)
        {
            if (!(message instanceof StuffTableStruct))
            {
                return;
            }
            StuffTableStruct table = (StuffTableStruct) message;
            CurveDataState state = new CurveDataState(struct.getParams().get("stockcode"), struct.getParams().get("market"), table);
            state.period = struct.isKline() ? CurveDataSeries.DAY : 0;
            ArrayList<Integer> ids = new ArrayList<>();
            for (int id : table.getTableHeadId())
            {
                ids.add(id);
            }
            synchronized (CurveDataManager.this)
            {
                HashMap<Integer, ArrayList<Integer>> page = snapshot.get(struct.getPageId());
                if (page == null)
                {
                    page = new HashMap<>();
                    snapshot.put(struct.getPageId(), page);
                }
                page.put(struct.getVid(), ids);
            }
            CurveDataResult result = new CurveDataResult(state);
            result.techId = struct.getTechId();
            for (ChangeListener listener : new ArrayList<>(listeners))
            {
                listener.notifyDataArrival(struct.getVid(), result);
            }
        }
    }

    public static synchronized CurveDataManager getInstance()
    {
        if (instance == null)
        {
            instance = new CurveDataManager();
        }
        return instance;
    }

    /** Starts empty: no requests in flight. */
    public void init()
    {
        reset();
    }

    public synchronized void addListener(SidChangeListener listener)
    {
        if (!sidListeners.contains(listener))
        {
            sidListeners.add(listener);
        }
    }

    public synchronized void addListener(ChangeListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /** Sends the page's requests (the type tells why: 1 tech, 2 state, 3 time, 4 adjustment, 5 refresh). */
    public void sendRequest(String pageKey, ArrayList<CurveRequestStruct> requestList, int type)
    {
        if (pageKey == null || requestList == null)
        {
            return;
        }
        List<Request> sent = new ArrayList<>();
        for (CurveRequestStruct struct : requestList)
        {
            sent.add(new Request(struct));
        }
        synchronized (this)
        {
            List<Request> old = pages.put(pageKey, sent);
            drop(old);
        }
        for (Request request : sent)
        {
            request.request();
        }
    }

    private static void drop(List<Request> requests)
    {
        if (requests != null)
        {
            for (Request request : requests)
            {
                Dispatcher.removeInstance(request);
            }
        }
    }

    /** The page's requests in flight get no reply any more. */
    public synchronized void releasePage(String pageKey)
    {
        drop(pages.remove(pageKey));
    }

    public synchronized void removePage(String pageKey)
    {
        List<Request> requests = pages.remove(pageKey);
        if (requests != null)
        {
            for (Request request : requests)
            {
                HashMap<Integer, ArrayList<Integer>> page = snapshot.get(request.struct.getPageId());
                if (page != null)
                {
                    page.remove(request.struct.getVid());
                }
            }
        }
        drop(requests);
    }

    /** Drops every request in flight and the snapshot (the session changed). */
    public synchronized void reset()
    {
        for (List<Request> requests : pages.values())
        {
            drop(requests);
        }
        pages.clear();
        snapshot.clear();
    }

    public synchronized HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getDataSnapshot()
    {
        return new HashMap<>(snapshot);
    }

    /** An indicator's parameter by its class name; saved, it is kept in the preferences (curve_param). */
    public void setParam(String clsName, Object coe, boolean isSave)
    {
        params.put(clsName, coe);
        if (isSave)
        {
            HexinApplication.getAppContext().getSharedPreferences("curve_param", Context.MODE_PRIVATE).edit()
                    .putString(clsName, String.valueOf(coe)).apply();
        }
    }
}
