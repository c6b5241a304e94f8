/*
 * A blank landscape page that stores navigation requests arriving through runtime parameters and
 * replays them the next time it comes to the foreground. parseRuntimeParam records one of three
 * things: a landscape frame with stock fields (type 91), an Intent to start (type 92), or a
 * portrait frame id from an extra. onForeground reads those fields and either runs a frame action
 * after a delay, starts the stored Intent, or sends the user back to a portrait frame. The pending
 * flags are cleared when they are consumed, so each stored request is replayed only once.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import unnamed.ActionData;
import unnamed.BundleUtils;
import unnamed.ExecutableAction;
import unnamed.FrameAction;
import unnamed.RuntimeDataManager;
import unnamed.SecondaryUiManager;
import unnamed.StockInfo;
import unnamed.TabUIManager;
import unnamed.UiAction;

/**
 * 横屏白板
 */
public class CommonBlankLandPage extends CommonBlankPage {
    /**
     * -1 means no landscape frame. It is set only from a type-91 bundle, and Bundle.getInt returns
     * 0 when the key is absent, which still passes the -1 check in onForeground.
     */
    public int landscapeFrameId = -1;
    /**
     * Stays -1 unless a parameter that is not type 91 or 92 carries a "portraitFrameId" extra.
     */
    public int portraitFrameId = -1;
    /**
     * Comes from a type-1 payload or is rebuilt from the type-91 bundle's name, code and market
     * strings.
     */
    public StockInfo stockInfo;
    public static final long START_ACTIVITY_DELAY_MS = 10;
    public static final long FUNCTION_DELAY_MS = 220;
    /** startActivity用到的Intent是否停留住 */
    public boolean intentPending = false;
    /** startActivity要用到的Intent */
    public Intent pendingIntent = null;
    /** Action的param是否停留住 */
    public boolean landscapeParamsPending = false;
    /** action中showFunctionNow参数 */
    public boolean showFunctionNow = false;
    /** action中landFunctionType参数 */
    public int landFunctionType = -1;

    public CommonBlankLandPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonBlankLandPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBlankLandPage(Context context) {
        super(context);
    }

    /**
     * Two branches, checked in order. Under SecondaryUiManager with params from a type-91 call, the
     * stored landscape action is replayed after FUNCTION_DELAY_MS (220 ms) and nothing else runs.
     * Under TabUIManager, either the pending Intent starts or the portrait fallback runs, never
     * both.
     */
    @Override
    public void onForeground() {
        // The superclass paints the theme background before any replay is scheduled.
        super.onForeground();
        if (MiddlewareProxy.getUiManager() instanceof SecondaryUiManager
                && landscapeFrameId != -1 && landscapeParamsPending) {
            // The runnable reads the fields when it runs, 220 ms later, so a new parseRuntimeParam
            // in between changes what gets sent.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExecutableAction executeAction = new FrameAction(1, landscapeFrameId);
                    ActionData data = new ActionData(1, stockInfo);
                    data.putExtra("showFunctionNow", showFunctionNow);
                    data.putExtra("landFunctionType", landFunctionType);
                    executeAction.setActionData(data);
                    MiddlewareProxy.executorAction(executeAction);
                }
            }, FUNCTION_DELAY_MS);
            // The flag is cleared at once, not inside the runnable, and the return skips the
            // TabUIManager branch entirely.
            landscapeParamsPending = false;
            return;
        }
        if (MiddlewareProxy.getUiManager() instanceof TabUIManager) {
            // Stays false when no runtime data manager exists.
            Boolean isUserLogin = false;
            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
            if (manager != null) {
                isUserLogin = manager.isLoggedIn();
            }
            // pendingIntent itself is never cleared. With a logged-in user, the same Intent starts
            // again on every later foreground even after intentPending drops to false.
            if (getContext() instanceof Hexin
                    && pendingIntent != null
                    && (intentPending || isUserLogin)) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Hexin) getContext()).startActivity(pendingIntent);
                    }
                }, START_ACTIVITY_DELAY_MS);
                intentPending = false;
            } else if (getContext() instanceof Hexin
                    && MiddlewareProxy.getmRuntimeDataManager() != null
                    && MiddlewareProxy.getmRuntimeDataManager().isLandscapeRequested()) {
                // The landscape request is reset before dispatching, so it is handled once.
                MiddlewareProxy.getmRuntimeDataManager().setLandscapeRequested(false);
                // The portrait frame is used only when both its id and a stock are known.
                // Otherwise UiAction(1) is sent without any extras.
                if (portraitFrameId != -1 && stockInfo != null) {
                    ExecutableAction action = new FrameAction(1, portraitFrameId);
                    ActionData data = new ActionData(1, stockInfo);
                    data.putExtra("showFunctionNow", showFunctionNow);
                    data.putExtra("landFunctionType", landFunctionType);
                    action.setActionData(data);
                    MiddlewareProxy.executorAction(action);
                } else {
                    MiddlewareProxy.executorAction(new UiAction(1));
                }
            }
        }
    }

    /**
     * Types 91 and 92 return early, so their "portraitFrameId" extra is ignored. Type 1 stores the
     * stock and still reaches the extra check.
     */
    @Override
    public void parseRuntimeParam(ActionData param) {
        super.parseRuntimeParam(param);
        if (param != null) {
            if (param.getType() == 1) {
                stockInfo = (StockInfo) param.getData();
            }
            if (param.getType() == 91) {
                Bundle bundle = (Bundle) param.getData();
                if (bundle != null) {
                    // A missing key yields 0, not -1.
                    landscapeFrameId = bundle.getInt("landscapeFrameId");
                    String stockCode = bundle.getString("stockCode");
                    String stockName = bundle.getString("stockName");
                    String stockMarket = bundle.getString("stockMarket");
                    showFunctionNow = BundleUtils.getBoolean(bundle, "showFunctionNow");
                    landFunctionType = BundleUtils.getInt(bundle, "landFunctionType");
                    stockInfo = new StockInfo(stockName, stockCode, stockMarket);
                    // Arms the one-time replay in onForeground.
                    landscapeParamsPending = true;
                }
                return;
            }
            if (param.getType() == 92) {
                pendingIntent = (Intent) param.getData();
                // Marks the Intent to be started on the next foreground whatever the login state.
                intentPending = true;
                return;
            }
            if (param.getExtra("portraitFrameId") != null) {
                // The cast unboxes the extra, so it must be an Integer or a ClassCastException is
                // thrown.
                portraitFrameId = (int) param.getExtra("portraitFrameId");
            }
        }
    }
}
