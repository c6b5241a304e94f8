package unnamed;

import java.util.ArrayList;

/**
 * The chart controller's page of one bound chart view: its key, its requests and the listeners of
 * its events. Paused, the requests in flight are dropped; resumed or refreshed, they are sent again.
 */
public class CurvePage
{
    public String uniqueId;
    public CurveView curveView;
    public final ArrayList<CurveRequestStruct> requestList = new ArrayList<>();
    public int requestType;
    public CurveListener mainListener;
    public final ArrayList<CurveListener> listeners = new ArrayList<>();
    public final ArrayList<CurveListener> detached = new ArrayList<>();
    /** The state, time (and direction of a time refresh) and price adjustment last set. */
    public int state;
    public long time;
    public int direction;
    public int cfqState;

    public String getUniqueId()
    {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    public CurveView getCurveView()
    {
        return curveView;
    }

    public void setCurveView(CurveView curveView)
    {
        this.curveView = curveView;
    }

    public boolean containsCurveView(CurveView view)
    {
        return curveView == view;
    }

    public ArrayList<CurveRequestStruct> getRequestList()
    {
        return requestList;
    }

    public int getRequestType()
    {
        return requestType;
    }

    /** Adds the request, or puts it in the place of the one with its vid. */
    public void addRequest(CurveRequestStruct request)
    {
        for (int i = 0; i < requestList.size(); i++)
        {
            if (requestList.get(i).getVid() == request.getVid())
            {
                requestList.set(i, request);
                return;
            }
        }
        requestList.add(request);
    }

    public void appendRequest(CurveRequestStruct request)
    {
        requestList.add(request);
    }

    public void addInnerListener(CurveListener listener)
    {
        if (mainListener == null)
        {
            mainListener = listener;
        }
        addCurveListener(listener);
    }

    public CurveListener getMainListener()
    {
        return mainListener;
    }

    public void addCurveListener(CurveListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeCurveListener(CurveListener listener)
    {
        listeners.remove(listener);
        detached.remove(listener);
    }

    /** A detached listener is kept but told nothing until attached again. */
    public void detachCurveListener(CurveListener listener)
    {
        if (listeners.remove(listener))
        {
            detached.add(listener);
        }
    }

    public void attachCurveListener(CurveListener listener)
    {
        detached.remove(listener);
        addCurveListener(listener);
    }

    public ArrayList<CurveListener> getCursorListeners()
    {
        return listeners;
    }

    public ArrayList<CurveListener> getIndexListeners()
    {
        return listeners;
    }

    public ArrayList<CurveListener> getTouchListeners()
    {
        return listeners;
    }

    public ArrayList<CurveListener> getTechListeners()
    {
        return listeners;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void updateTime(long time, int state)
    {
        this.time = time;
        this.state = state;
    }

    public void refreshTime(long time, int direction)
    {
        this.time = time;
        this.direction = direction;
    }

    public void setCfqState(int cfqState)
    {
        this.cfqState = cfqState;
    }

    public void pause()
    {
        CurveDataManager.getInstance().releasePage(uniqueId);
    }

    public void resume()
    {
        CurveCtrl.getInstance().sendCurveRequest(uniqueId);
    }

    public void refresh()
    {
        resume();
    }
}
