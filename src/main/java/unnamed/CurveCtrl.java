/*
 * Keeps one shared controller that maps page ids to CurvePage objects and routes chart requests,
 * listeners, events and arriving data between curve views and CurveDataManager. A page is created
 * when bindCurveView sees a new view and is removed in onCurveRemove. Callers then register
 * listeners and requests under the page id and send them with a numeric request type. Arriving
 * data is posted to the controller's Handler and handed to the DataReceiver of the request with
 * the matching vid. Clicks on locked indicators lead to the login page, a cover page or a config
 * URL request, and a pay config result picks the buy page to show. init must run before any call
 * that uses dataManager, because the constructor leaves it null.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.android.component.v14.FragmentTejiBuyDescriptionDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * In init the controller registers itself with the data manager as both a sid listener and a
 * change listener, and with the user info object when one exists. checkLoginAndRequest sets it as
 * the DataRequest listener.
 */
public class CurveCtrl implements CurveController, SidChangeListener, ChangeListener, DataRequest.DataRequestListener, UserInfoListener {
    public static final String TAG_CURVE_VIEW = "curveview";
    public static final String TAG_CURVE_CTRL = "curvectrl";
    public static final String TAG_CURVE_DATA = "curvedata";
    public static final String CFXF_CLICK_PREFIX = "click.cfxf.";
    public static final String YUN_CLICK_PREFIX = "click.yun.";
    /**
     * Holds the last code passed to checkLoginAndRequest. receiveSMSPayConfigData reads it later
     * to tag its click stat, so a second click before the response arrives changes that tag.
     */
    public int requestCode;
    /**
     * Keys are the random UUID strings made in bindCurveView. The constructor always creates this
     * map, and only bindCurveView puts entries, each holding a new non-null page.
     */
    public HashMap<String, CurvePage> curveMap;
    /**
     * Stays null until init runs. Methods that use it without a null check fail before then.
     */
    public CurveDataManager dataManager;
    /**
     * Created by the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first calls getInstance. Every posted data delivery runs on that thread.
     */
    public Handler handler;
    /**
     * Filled on first use by showCoverDialog and then reused for every later click.
     */
    public HashMap<Integer, String> codeToNameMap;
    public static CurveCtrl instance;
    /**
     * Only stored and read through the accessors below; nothing in this class acts on it.
     */
    public int pageType;

    @Override
    public int sendCurveRequest(String uniqueId) {
        // Returns -1 for an unknown page or a page with no request list, and 0 once the whole list
        // has been handed to the manager. The request type comes from the page itself.
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return -1;
        }
        ArrayList<CurveRequestStruct> requestList = curvePage.getRequestList();
        if (requestList == null) {
            return -1;
        }
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_notifyRequestSend:pageKey=" + uniqueId + ",size=" + requestList.size());
        // Must run before sendRequest, because it rewrites the requests' "klinecount" params in
        // place and the manager sees those same objects.
        fillKlineCount(requestList);
        this.dataManager.sendRequest(curvePage.getUniqueId(), requestList, curvePage.getRequestType());
        return 0;
    }

    /**
     * Returns false when the page id is unknown; otherwise the page stores the listener.
     */
    @Override
    public boolean addInnerListener(String uniqueId, CurveListener curveListener) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.addInnerListener(curveListener);
        return true;
    }

    @Override
    public boolean addCurveRequest(String uniqueId, CurveRequestStruct requestStruct) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_addRequest:pageKey=" + uniqueId);
        if (uniqueId == null || requestStruct == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.addRequest(requestStruct);
        return true;
    }

    @Override
    public boolean appendCurveRequest(String uniqueId, CurveRequestStruct requestStruct) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_addRequest:pageKey=" + uniqueId);
        if (uniqueId == null || requestStruct == null) {
            throw new IllegalStateException("pageKey 和requestStruct 不能为空!");
        }
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.appendRequest(requestStruct);
        return true;
    }

    /**
     * Changes the page state and then resends its full request list with request type 2. Returns
     * -1 only when the page id is unknown.
     */
    public int setCurveState(String uniqueId, int state) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return -1;
        }
        curvePage.setState(state);
        this.dataManager.sendRequest(curvePage.getUniqueId(), curvePage.getRequestList(), 2);
        return 0;
    }

    public CurveCtrl() {
        // These assignments are overwritten below. dataManager and codeToNameMap stay null after
        // construction.
        this.curveMap = null;
        this.dataManager = null;
        this.handler = null;
        this.codeToNameMap = null;
        this.curveMap = new HashMap<>();
        this.handler = new Handler();
    }

    /**
     * Only creation is synchronized. The instance methods are not, so the map and the handler are
     * meant to be used from the handler's thread.
     */
    public static synchronized CurveCtrl getInstance() {
        if (null == instance) {
            instance = new CurveCtrl();
        }
        return instance;
    }

    @Override
    public boolean addCurveListener(String uniqueId, CurveListener curveListener) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.addCurveListener(curveListener);
        return true;
    }

    @Override
    public void removeCurveListener(String uniqueId, CurveListener curveListener) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return;
        }
        curvePage.removeCurveListener(curveListener);
    }

    @Override
    public boolean detachCurveListener(String uniqueId, CurveListener curveListener) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.detachCurveListener(curveListener);
        return true;
    }

    @Override
    public boolean attachCurveListener(String uniqueId, CurveListener curveListener) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.attachCurveListener(curveListener);
        return true;
    }

    /**
     * A null id or an unknown page is ignored. resumeCurve and pauseCurve below follow the same
     * pattern.
     */
    public void refreshCurve(String uniqueId) {
        CurvePage curvePage;
        if (this.curveMap != null && uniqueId != null && (curvePage = this.curveMap.get(uniqueId)) != null) {
            curvePage.refresh();
        }
    }

    @Override
    public void resumeCurve(String uniqueId) {
        CurvePage curvePage;
        if (this.curveMap != null && uniqueId != null && (curvePage = this.curveMap.get(uniqueId)) != null) {
            curvePage.resume();
        }
    }

    @Override
    public void pauseCurve(String uniqueId) {
        CurvePage curvePage;
        if (this.curveMap != null && uniqueId != null && (curvePage = this.curveMap.get(uniqueId)) != null) {
            curvePage.pause();
        }
    }

    /**
     * Pauses every registered page. No null check is needed, because only bindCurveView adds
     * entries and each one is a new page.
     */
    @Override
    public void pauseAllCurves() {
        Set<String> keys = this.curveMap.keySet();
        for (String key : keys) {
            CurvePage curvePage = this.curveMap.get(key);
            curvePage.pause();
        }
    }

    @Override
    public int init() {
        this.dataManager = CurveDataManager.getInstance();
        this.dataManager.init();
        // The casts pick which addListener overload receives this object, so it is registered once
        // as each listener type.
        this.dataManager.addListener((SidChangeListener) this);
        this.dataManager.addListener((ChangeListener) this);
        if (MiddlewareProxy.getUserInfo() != null) {
            MiddlewareProxy.getUserInfo().addUserInfoListener(this);
            return 0;
        }
        return 0;
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        // TextUtils.equals treats two nulls as equal, so only a real change of sid resets the
        // cached data.
        if (!TextUtils.equals(oldSid, newSid)) {
            this.dataManager.reset();
        }
    }

    @Override
    public void receiveSMSPayConfigData(final HashMap<Integer, Object> configData) {
        final int buyType = (Integer) configData.get(TejiBuyDescriptionDialog.dataIDS[2]);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHandler() != null) {
            MiddlewareProxy.getUiManager().getHandler().post(new Runnable() {
                // TWOSENDSMS opens page 1719 and THREESENDSMS opens page 1720, both carrying
                // configData. ONESENDSMS, GOTOJINGDOU and URLBUY open page 2788 below API level 14
                // and show a fragment dialog from API 14 on. Any other buy type does nothing.
                private void showBuyPage() {
                    int pageId = 1720;
                    Action action;
                    if (buyType != TejiBuyDescriptionDialog.ONESENDSMS && buyType != TejiBuyDescriptionDialog.GOTOJINGDOU
                            && buyType != TejiBuyDescriptionDialog.URLBUY) {
                        if (buyType == TejiBuyDescriptionDialog.TWOSENDSMS) {
                            action = new ActionRequest(1, 1719);
                            action.setActionData(new ActionPacket(0, configData));
                            pageId = 1719;
                        } else if (buyType == TejiBuyDescriptionDialog.THREESENDSMS) {
                            action = new ActionRequest(1, 1720);
                            action.setActionData(new ActionPacket(0, configData));
                        } else {
                            action = null;
                            pageId = -1;
                        }
                    } else if (Build.VERSION.SDK_INT < 14) {
                        action = new ActionRequest(1, 2788);
                        action.setActionData(new ActionPacket(0, configData));
                        pageId = 2788;
                    } else {
                        new FragmentTejiBuyDescriptionDialog(configData)
                                .show(MiddlewareProxy.getUiManager().getActivity().getFragmentManager(), "dialog");
                        action = null;
                        pageId = -1;
                    }
                    // The click stat is tagged from requestCode and sent only when an action is
                    // about to run. The fragment dialog path therefore logs no stat.
                    if (action != null) {
                        if (pageId != -1) {
                            StatLogger.sendClickStat(1, "zhedang." + StatLogger.getTechTag(requestCode), true, null, null, new RequestParam(String.valueOf(1721)));
                        }
                        MiddlewareProxy.executorAction(action);
                    }
                }

                @Override
                public void run() {
                    showBuyPage();
                }
            });
        }
    }

    @Override
    public void onRuntimeDataChanged(int id) {
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().notifyRuntimeDataChanged(id);
        }
        if (this.dataManager != null) {
            this.dataManager.reset();
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
    }

    /**
     * Mismatched or null lists are ignored. Each result's dispatch length is set to its own full
     * data length and delivered, with none of the equal-length checks in notifyAllDataArrival.
     */
    @Override
    public void onBatchDataArrival(ArrayList<Integer> vidlist, ArrayList<CurveDataResult> resultlist) {
        if (vidlist == null || resultlist == null || vidlist.size() != resultlist.size()) {
            return;
        }
        for (int i = 0; i < vidlist.size(); i++) {
            int vid = vidlist.get(i).intValue();
            CurveDataResult curveDataResult = resultlist.get(i);
            CurveDataState curveDataState = curveDataResult.getDataState();
            if (curveDataState != null) {
                int length = curveDataState.getDataLength();
                curveDataState.setDispatchLength(length);
            }
            notifyDataArrival(vid, curveDataResult);
        }
    }

    @Override
    public void notifyAllDataArrival(ArrayList<Integer> vidlist, ArrayList<CurveDataResult> resultlist) {
        int vUp;
        int vDown;
        boolean flag;
        int vLength = vidlist.size();
        int vDispatchLength = -1;
        if (vLength != resultlist.size()) {
            throw new IllegalStateException("notifyAllDataArrival");
        }
        // Data is dispatched only when all time axes have the same length
        if (vLength == 1) {
            // With a single result, its data length must match the axis's total point count. For
            // example, 240 and 240 dispatches 240 points, while 238 against 240 is only logged.
            CurveDataState state = resultlist.get(0).getDataState();
            if (state != null) {
                vDown = state.getDataLength();
                // A missing axis makes vUp -1, so a single result without axis data is never
                // dispatched.
                vUp = state.getAxisData() != null ? state.getAxisData().getTotalPoint() : -1;
            } else {
                vUp = -1;
                vDown = -1;
            }
            flag = vDown == vUp && vDown != -1;
            vDispatchLength = vDown;
        } else {
            vUp = -1;
            vDown = -1;
            boolean allEqual = true;
            // Results with a null state are skipped. The first non-null length becomes the
            // reference, so lengths 120, null, 120 dispatch 120, while 120, 119 only log. If every
            // state is null, the results are still delivered, and the dispatch length stays -1.
            for (int i = 0; i < vLength; i++) {
                CurveDataState state2 = resultlist.get(i).getDataState();
                if (state2 != null) {
                    vDown = state2.getDataLength();
                    if (vDown == vDispatchLength || vDispatchLength == -1) {
                        vDispatchLength = vDown;
                    } else {
                        allEqual = false;
                    }
                }
            }
            flag = allEqual;
        }
        if (flag) {
            // The same dispatch length is applied to every result before delivery, so all
            // receivers draw the same number of points.
            for (int i2 = 0; i2 < vLength; i2++) {
                CurveDataResult res = resultlist.get(i2);
                CurveDataSeries dataseries = res.getDataState();
                if (dataseries != null) {
                    dataseries.setDispatchLength(vDispatchLength);
                }
                notifyDataArrival(vidlist.get(i2).intValue(), res);
                Logger.info(TAG_CURVE_DATA, "----CurveCtrlNew_notifyAllDataArrival():vLength=" + vLength + "--时间轴数据相等--dispathlegth=" + vDispatchLength + ", techid=" + res.getTechId());
            }
        } else if (vLength == 1) {
            // The single-result mismatch is only logged with both lengths; no receiver is
            // notified.
            Logger.info(TAG_CURVE_DATA, "vLegth =1 时间轴数据不相等----vUp =" + vUp + "----vDown=" + vDown);
        } else {
            // The multi-result mismatch logs each result's own length and delivers nothing.
            for (int i3 = 0; i3 < vLength; i3++) {
                CurveDataState state3 = resultlist.get(i3).getDataState();
                if (state3 != null) {
                    int vDown2 = state3.getDataLength();
                    Logger.info(TAG_CURVE_DATA, "vLegth =2 时间轴数据不相等----vId =" + String.valueOf(vidlist.get(i3)) + "----dispathlegth=" + vDown2);
                }
            }
        }
    }

    @Override
    public void notifyDataArrival(final int vid, final CurveDataResult result) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_notifyDataArrival:vid=" + vid);
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    DataReceiver dataReceiver = findDataReceiver(vid);
                    if (dataReceiver != null) {
                        dataReceiver.onDataArrival(result);
                    }
                }
            });
        }
    }

    /**
     * Returns the receiver of the first request with this vid, scanning pages in HashMap order.
     * That receiver may itself be null.
     */
    private DataReceiver findDataReceiver(int vid) {
        if (this.curveMap == null) {
            return null;
        }
        for (String key : this.curveMap.keySet()) {
            CurvePage curvePage = this.curveMap.get(key);
            if (curvePage.getRequestList() != null) {
                for (CurveRequestStruct requestStruct : curvePage.getRequestList()) {
                    if (requestStruct.getVid() == vid) {
                        return requestStruct.getDataReceiver();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void dispatchDataMap(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataStruct) {
        if (this.curveMap == null) {
            return;
        }
        for (String key : this.curveMap.keySet()) {
            CurvePage curvePage = this.curveMap.get(key);
            if (curvePage.getRequestList() != null) {
                for (CurveRequestStruct requestStruct : curvePage.getRequestList()) {
                    if (!(null == requestStruct.getDataReceiver() || requestStruct.isKline())) {
                        requestStruct.getDataReceiver().onDataMap(dataStruct);
                    }
                }
            }
        }
    }

    @Override
    public void notifyDataSetArrival(final int vid, final Set<Integer> dataSet) {
        if (this.curveMap == null) {
            return;
        }
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (String key : curveMap.keySet()) {
                        ArrayList<CurveRequestStruct> requsetlist = curveMap.get(key).getRequestList();
                        if (requsetlist != null) {
                            for (int i = 0; i < requsetlist.size(); i++) {
                                CurveRequestStruct requestStruct = requsetlist.get(i);
                                if (requestStruct.getVid() == vid && requestStruct.getDataReceiver() != null && !requestStruct.isKline()) {
                                    requestStruct.getDataReceiver().onDataSetArrival(dataSet);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for an unknown or null id, the same as a plain get on this map.
     */
    public CurvePage getCurvePage(String uniqueId) {
        if (this.curveMap.containsKey(uniqueId)) {
            return this.curveMap.get(uniqueId);
        }
        return null;
    }

    /**
     * Acts only when a cover config exists for the code. It stores a true flag under a key made
     * from the prefix and the code, so 7006 gives "sp_key_curvecover_tech7006", and then runs
     * action 2780 with the code as data.
     */
    private void showCurveCover(int scodename) {
        String spName = "sp_show_curvecover_forguide";
        String skey = "sp_key_curvecover_tech" + scodename;
        if (!TextUtils.isEmpty(ConfigUtil.getCoverConfig(scodename))) {
            SharedPrefsUtil.saveBoolean(HexinApplication.getInstance(), spName, skey, true);
            Action showcover = new ActionRequest(1, 2780);
            showcover.setActionData(new ActionData(20, Integer.valueOf(scodename)));
            MiddlewareProxy.executorAction(showcover);
        }
    }

    /**
     * Only ids 7136 to 7139 have names. For example, 7137 gives "kdj" in the URL and "KDJ" plus
     * the page-title string as the title. Any other id puts an empty name into both.
     */
    public void openTechXuanguPage(int techId) {
        String techName;
        switch (techId) {
            case 7136:
                techName = "macd";
                break;
            case 7137:
                techName = "kdj";
                break;
            case 7138:
                techName = "wr";
                break;
            case 7139:
                techName = "rsi";
                break;
            default:
                techName = "";
                break;
        }
        Action action = new ActionRequest(1, 2400);
        ActionData actionData = new ActionPacket(35, null);
        // The data is a two-element array: the formatted URL first, then the page title.
        actionData.setData(new String[]{String.format(HexinApplication.getInstance().getString(R.string.xuangu_tech_url), techName),
                techName.toUpperCase() + HexinApplication.getInstance().getResources().getString(R.string.xugu_page_title)});
        action.setActionData(actionData);
        MiddlewareProxy.executorAction(action);
    }

    private void checkLoginAndRequest(final int requestCode, final StockInfo stockInfo) {
        // Codes 100 and 7133 map to config type 13, code 101 to type 4, and any other code to type
        // 0.
        int sCodeNameType = 0;
        this.requestCode = requestCode;
        if (requestCode == 100) {
            sCodeNameType = 13;
        } else if (requestCode == 101) {
            sCodeNameType = 4;
        } else if (requestCode == 7133) {
            sCodeNameType = 13;
        }
        UserInfo userinfo = MiddlewareProxy.getUserInfo();
        // A missing user object and an empty user id are treated the same: a stat is sent and
        // action 1721 opens with the config type, and no request is made.
        if (TextUtils.isEmpty(userinfo != null ? userinfo.getUserId() : null)) {
            String zqdmTag = StatLogger.getTechTag(requestCode);
            StatLogger.sendClickStat(1, "zhedang." + zqdmTag, true, null, stockInfo, new RequestParam(String.valueOf(1721)));
            Action action = new ActionRequest(1, 1721);
            action.setActionData(new ActionPacket(0, Integer.valueOf(sCodeNameType)));
            MiddlewareProxy.executorAction(action);
            return;
        }
        // With no URL configured for the type, nothing further happens. Otherwise the response
        // comes back through this object's DataRequestListener callback.
        String url = ConfigManager2.getInstance().getConfigUrl(sCodeNameType);
        if (url != null) {
            DataRequest dataRequest = new DataRequest();
            dataRequest.setUrl(url);
            dataRequest.setListener(this);
            dataRequest.request();
        }
    }

    @Override
    public int updateCurveTime(String uniqueId, long currentTime, int state) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return -1;
        }
        curvePage.updateTime(currentTime, state);
        this.dataManager.sendRequest(curvePage.getUniqueId(), curvePage.getRequestList(), 3);
        return 0;
    }

    /**
     * Like updateCurveTime, but it sends request type 5 and reports an unknown page as false
     * instead of -1.
     */
    public boolean refreshCurveTime(String uniqueId, long startTime, int direction) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        curvePage.refreshTime(startTime, direction);
        this.dataManager.sendRequest(curvePage.getUniqueId(), curvePage.getRequestList(), 5);
        return true;
    }

    @Override
    public boolean dispatchCurveEvent(String uniqueId, int eventType, CurveEvent event) {
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return false;
        }
        ArrayList<CurveListener> listeners = null;
        boolean needDraw;
        if (eventType == 2) {
            listeners = curvePage.getCursorListeners();
            needDraw = false;
        } else if (eventType == 11) {
            listeners = curvePage.getIndexListeners();
            needDraw = true;
        } else if (eventType == 13) {
            // This event only goes to the page's main listener
            CurveListener mainListener = curvePage.getMainListener();
            if (mainListener != null) {
                mainListener.onCurveEvent(eventType, event);
            }
            return true;
        } else if (eventType == 5) {
            listeners = curvePage.getTouchListeners();
            needDraw = false;
        } else if (eventType == 6) {
            listeners = curvePage.getTechListeners();
            needDraw = true;
        } else {
            // Unknown event types leave listeners null, so the check below returns false.
            needDraw = false;
        }
        if (listeners == null) {
            return false;
        }
        for (CurveListener listener : listeners) {
            listener.onCurveEvent(eventType, event);
        }
        CurveView curveView = curvePage.getCurveView();
        if (curveView != null && needDraw) {
            curveView.notifyDraw();
            return true;
        }
        return false;
    }

    public void gotoStockPage(StockInfo stockInfo, boolean altPage) {
        // A missing market is looked up from the stock code and written back into the caller's
        // StockInfo. If it is still empty, nothing opens.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode)) {
            String market = stockInfo.marketId;
            if (TextUtils.isEmpty(market)) {
                market = MiddlewareProxy.getStockMarket(stockInfo.stockCode);
                stockInfo.marketId = market;
            }
            if (TextUtils.isEmpty(market)) {
                return;
            }
            StockPageState.reset();
            // altPage picks page 2225 over 2210. The action receives a new StockInfo built from
            // the name, code and resolved market.
            int pageId = altPage ? 2225 : 2210;
            StockAction action = new StockAction(1, pageId, (byte) 1, market);
            StockInfo targetStock = new StockInfo(stockInfo.stockName, stockInfo.stockCode, market);
            action.setActionData(new ActionPacket(1, targetStock));
            action.setRefresh(true);
            MiddlewareProxy.executorAction(action);
        }
    }

    public int getPageType() {
        return this.pageType;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }

    /**
     * When buildCfxfUrl returns null, the call only logs and opens nothing.
     */
    public void notifyGoCfxfPage(int stockMarket, int tableId) {
        String xfxgUrl = buildCfxfUrl(stockMarket, tableId);
        Logger.info(TAG_CURVE_VIEW, "notifyGoCFXFXGPage():xfxgUrl=" + xfxgUrl);
        if (xfxgUrl != null) {
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            actionRequest.setActionData(new ActionData(19, CommonBrowserLayout.createCommonBrowserEnity(HexinApplication.getInstance().getString(R.string.ths_cfxf), xfxgUrl, null)));
            actionRequest.jumpFlag = true;
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    /**
     * Returns null when the application is missing or when either lookup is absent or empty. The
     * condition string is only checked; the URL is formatted with the market and the raw tableId.
     */
    private String buildCfxfUrl(int stockMarket, int tableId) {
        String xuanguMarket;
        String xuanguCondition;
        Application application = HexinApplication.getInstance();
        String xuanguUrl = null;
        if (!(application == null || (xuanguMarket = ScreenOrientationUtil.xuanguMarketMap.get(stockMarket)) == null || (xuanguCondition = ScreenOrientationUtil.xuanguConditionMap.get(tableId)) == null)) {
            if (!(xuanguMarket.equals("") || xuanguCondition.equals(""))) {
                xuanguUrl = String.format(application.getString(R.string.cfxf_xuangu_url), xuanguMarket, Integer.valueOf(tableId));
            }
        }
        return xuanguUrl;
    }

    /**
     * Only runs when the first request belongs to a kline page. The count comes from the first
     * CurveModel receiver and replaces existing "klinecount" params in place; the key is never
     * added. A count of 300 becomes "300".
     */
    private void fillKlineCount(ArrayList<CurveRequestStruct> list) {
        if (list != null && list.size() > 0 && ScreenOrientationUtil.isKlinePage(list.get(0).getPageId())) {
            // Stays -1 when no request's receiver is a CurveModel, and then no params are touched.
            int klineCount = -1;
            Iterator<CurveRequestStruct> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    CurveRequestStruct data = it.next();
                    if (data.getDataReceiver() instanceof CurveModel) {
                        klineCount = ((CurveModel) data.getDataReceiver()).getKlineCount();
                        break;
                    }
                } else {
                    break;
                }
            }
            if (klineCount != -1) {
                for (CurveRequestStruct data2 : list) {
                    HashMap<String, String> map = data2.getParams();
                    if (map != null && map.containsKey("klinecount")) {
                        map.put("klinecount", String.valueOf(klineCount));
                    }
                }
            }
        }
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    /**
     * Adds the request to the page but sends only that one request, with type 1. It skips
     * fillKlineCount, unlike sendCurveRequest.
     */
    public int notifyTechChanged(String uniqueId, CurveRequestStruct requestStruct) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_notifyTechChanged:");
        CurvePage curvePage = this.curveMap.get(uniqueId);
        if (curvePage == null) {
            return -1;
        }
        curvePage.addRequest(requestStruct);
        ArrayList<CurveRequestStruct> list = new ArrayList<>();
        list.add(requestStruct);
        this.dataManager.sendRequest(curvePage.getUniqueId(), list, 1);
        return 0;
    }

    /**
     * Only releases the page in the data manager. The page stays in curveMap, unlike
     * onCurveRemove, which removes it from both.
     */
    public void releaseCurve(String uniqueId) {
        this.dataManager.releasePage(uniqueId);
    }

    @Override
    public void bindCurveView(CurveView curveView) {
        if (curveView != null) {
            Iterator<String> it = this.curveMap.keySet().iterator();
            boolean contained = false;
            CurvePage firstCurvePage = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // When the loop ends without a match, this holds the last page visited, but the
                // else branch below runs only after a match.
                firstCurvePage = this.curveMap.get(it.next());
                if (firstCurvePage.containsCurveView(curveView)) {
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                String uniqueId2 = UUID.randomUUID().toString();
                CurvePage curvePageIns = new CurvePage();
                curvePageIns.setUniqueId(uniqueId2);
                curvePageIns.setCurveView(curveView);
                this.curveMap.put(uniqueId2, curvePageIns);
                curveView.notifyCurveCtrlInitComplete(uniqueId2, this, true);
            } else if (firstCurvePage != null) {
                curveView.notifyCurveCtrlInitComplete(firstCurvePage.getUniqueId(), this, false);
            }
        }
    }

    @Override
    public void onCurveBound(String uniqueId, CurveView curveView) {
    }

    @Override
    public void onCurveRemove(String uniqueId, CurveView curveView) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_onCurveRemove:key=" + uniqueId + ",size=" + this.curveMap.size());
        if (this.curveMap != null) {
            this.curveMap.remove(uniqueId);
        }
        MiddlewareProxy.justClearTempRequestListForRealdata();
        this.dataManager.removePage(uniqueId);
    }

    @Override
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getDataSnapshot() {
        return this.dataManager.getDataSnapshot();
    }

    /**
     * Always returns the same fixed string.
     */
    @Override
    public String getUserLicense() {
        return "ctrlnew";
    }

    /**
     * Returns -1 for an unknown page, or when a result has no data series. Otherwise it stores the
     * cfq state globally and on the page first. Small-period results are recomputed locally; a
     * null result or a big period resends the page's requests.
     */
    public int onCfqKlineRequest(String pageKey, int cqfState, CurveRequestResult result) {
        Logger.debug(TAG_CURVE_CTRL, "curvectrl_notifyCFQKlineRequestSend:key=" + pageKey + ",state=" + cqfState);
        CurvePage curvePager = this.curveMap.get(pageKey);
        if (curvePager == null) {
            return -1;
        }
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().getCurveSetting().setCfqState(cqfState);
        }
        curvePager.setCfqState(cqfState);
        if (result != null) {
            CurveDataSeries dataSeries = result.getDataSeries();
            if (dataSeries == null) {
                return -1;
            }
            // Small periods are recalculated locally instead of requesting again
            if (!HexinUtils.isBigPeriod(dataSeries.getPeriod())) {
                // Kline CurveModel receivers are rebuilt from their source data and redrawn.
                // Minute receivers only get the data and the state, with no rebuild.
                if (!(curvePager.getRequestList() == null || curvePager.getRequestList().size() <= 0)) {
                    for (int i = 0; i < curvePager.getRequestList().size(); i++) {
                        CurveRequestStruct curveRequestStruct = curvePager.getRequestList().get(i);
                        if (curveRequestStruct.isKline() && (curveRequestStruct.getDataReceiver() instanceof CurveModel)) {
                            CurveModel klineDS = (CurveModel) curveRequestStruct.getDataReceiver();
                            CurveDataState dataState = klineDS.getDataState();
                            dataState.applyCfqData(dataState.getSourceData(), cqfState);
                            // The receiver's current range is reapplied after the cfq data
                            // replaces the series, so the visible window does not move.
                            dataState.setRange(klineDS.getRange().getStart(), klineDS.getRange().getEnd(), klineDS.getRange().getCount());
                            dataState.setCfqState(cqfState);
                            dataState.rebuild();
                            klineDS.refreshView();
                        } else if (!curveRequestStruct.isKline() && (curveRequestStruct.getDataReceiver() instanceof MinuteCurveData)) {
                            CurveDataBase minuteDS = (MinuteCurveData) curveRequestStruct.getDataReceiver();
                            CurveDataState dataState2 = minuteDS.getDataState();
                            dataState2.applyCfqData(dataState2.getSourceData(), cqfState);
                            dataState2.setRange(minuteDS.getRange().getStart(), minuteDS.getRange().getEnd(), minuteDS.getRange().getCount());
                            dataState2.setCfqState(cqfState);
                        }
                    }
                }
                // The check comes after the receivers were already updated, so -1 here still
                // leaves the data changed, but the view is not notified.
                if (MiddlewareProxy.getmRuntimeDataManager() == null) {
                    return -1;
                }
                CurveView curveView = curvePager.getCurveView();
                if (curveView != null) {
                    curveView.notifyCFQChanage();
                    curveView.notifyDraw();
                }
                return 0;
            }
        }
        if (this.dataManager != null) {
            // A copy of the page's list is sent with request type 4, so the manager never holds
            // the page's own list object.
            ArrayList<CurveRequestStruct> requestList = new ArrayList<>();
            if (!(curvePager.getRequestList() == null || curvePager.getRequestList().size() <= 0)) {
                requestList.addAll(curvePager.getRequestList());
            }
            this.dataManager.sendRequest(curvePager.getUniqueId(), requestList, 4);
        }
        return 0;
    }

    /**
     * Ignored until init has set dataManager.
     */
    public void setCurveParam(String clsName, Object coe, boolean isSave) {
        if (this.dataManager != null) {
            this.dataManager.setParam(clsName, coe, isSave);
        }
    }

    @Override
    public void onCurveRequestClick(int scodename, StockInfo stockInfo) {
        handleCurveClick(scodename, stockInfo);
    }

    private void handleCurveClick(int scodename, StockInfo stockInfo) {
        // A missing user or a temporary user goes to the login page before any code is checked.
        if (!(MiddlewareProxy.getUserInfo() == null || MiddlewareProxy.getUserInfo().isTempUser())) {
            switch (scodename) {
                case 7006:
                    // For 7006 a stat is sent, and then the cover page opens only if a cover
                    // config exists for that code.
                    showCoverDialog(scodename, 2780, stockInfo);
                    showCurveCover(scodename);
                    return;
                case 7030:
                case 7031:
                case 7032:
                case 7130:
                case 7131:
                case 7132:
                case 7134:
                case 7135:
                case 7136:
                case 7137:
                case 7138:
                case 7139:
                case 7140:
                    break;
                default:
                    // Any code not listed, 7133 included, goes through the login check and the
                    // config URL request.
                    checkLoginAndRequest(scodename, stockInfo);
                    return;
            }
            // Listed codes always send the stat and open action 2780 with the code as data, with
            // no config check.
            showCoverDialog(scodename, 2780, stockInfo);
            Action action = new ActionRequest(1, 2780);
            action.setActionData(new ActionData(20, Integer.valueOf(scodename)));
            MiddlewareProxy.executorAction(action);
        } else {
            LoginManager.getInstance().gotoLoginPage();
        }
    }

    /**
     * Despite its name, it shows nothing; it only sends a click stat. The stat is sent only when
     * the code has a name in the map and nextAction is not -1. For example, 7030 logs
     * "mar_all_207_fenshi_bbd" with action 2780.
     */
    private void showCoverDialog(int scodename, int nextAction, StockInfo stockInfo) {
        String zqdmTag = "zhedang.";

        if (this.codeToNameMap == null) {
            this.codeToNameMap = new HashMap<>();
            this.codeToNameMap.put(7031, "mar_all_207_fenshi_ddjl");
            this.codeToNameMap.put(7030, "mar_all_207_fenshi_bbd");
            this.codeToNameMap.put(7131, "mar_all_207_kxian_ddjl");
            this.codeToNameMap.put(7130, "mar_all_207_kxian_bbd");
            this.codeToNameMap.put(7032, "mar_all_207_fenshi_ddje");
            this.codeToNameMap.put(7132, "mar_all_207_kxian_ddje");
            this.codeToNameMap.put(7136, "mar_all_231_kxian_macdy");
            this.codeToNameMap.put(7137, "mar_all_231_kxian_kdjy");
            this.codeToNameMap.put(7138, "mar_all_231_kxian_wry");
            this.codeToNameMap.put(7139, "mar_all_231_kxian_rsiy");
            this.codeToNameMap.put(7134, "mar_all_115_kxian_sqdb");
            this.codeToNameMap.put(7135, "mar_all_115_kxian_dpqyb");
            this.codeToNameMap.put(7140, "mar_all_196_kxian_dxb");
            this.codeToNameMap.put(7133, "mar_all_207_kxian_zlmm");
            this.codeToNameMap.put(7006, "free_kaitong_fundfight");
        }
        String result = this.codeToNameMap.get(scodename);
        String zqdm = zqdmTag + StatLogger.getTechTag(scodename);

        if (!TextUtils.isEmpty(result) && nextAction != -1) {
            StatLogger.sendClickStat(1, zqdm, true, null, stockInfo, new RequestParam(String.valueOf(nextAction), (String) null, result));
        }
    }
}
