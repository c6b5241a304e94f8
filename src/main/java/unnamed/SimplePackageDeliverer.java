/*
 * Routes UI messages and reports whether they were handled. Without a dispatch option, notice
 * messages are handled here by text id. With an option, frame packets go to the DeliveryManager
 * singleton, and anything else returns false. Handling by text id changes the self-stock list
 * through MiddlewareProxy and RuntimeDataManager, shows toasts or dialogs through UiManager,
 * resets app and account state, or opens a configured first page. A pending flag on
 * RuntimeDataManager suppresses the toast for the first self-stock change while it is unset.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.weituo.component.WeituoFirstPageForSpecial;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class SimplePackageDeliverer implements Deliverer {
    @Override
    public boolean deliver(UiMessage response, DispatchOption option) {
        // A null option means local handling; a non-null option is honoured only for FramePacket
        // responses.
        if (option == null) {
            return dispatchSimple(response);
        } else {
            if (response instanceof FramePacket) {
                return DeliveryManager.getInstance().deliver((FramePacket) response, option);
            }
        }

        return false;
    }


    private boolean dispatchSimple(final UiMessage response) {
        if (response instanceof NoticeMessage) {
            // Defaults to true, so a recognised text id counts as handled unless a branch returns
            // or resets it; unknown ids and non-notice messages yield false.
            boolean result = true;
            int textId = ((NoticeMessage) response).getTextId();
            if (Logger4.isDebugEnabled()) {
                Logger4.trace("info", -1, -1, -1, "SimplePackageDeliverer_dispatch::textId=" + textId);
            }
            // Adds the runtime's current stock to the self-stock database, and a non-empty local
            // string resource replaces the server text for the toast.
            if (1000 == textId) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                String showMsg = ((NoticeMessage) response).getMessage();
                if (runtimeDataManager != null) {
                    MiddlewareProxy.addSelfStockToDB(runtimeDataManager.getStockCode(),
                            runtimeDataManager.getStockName(), runtimeDataManager.getMarketId());
                    String defaultMsg = HexinApplication.getInstance().getResources().getString(R.string.self_code_add_success_tip);
                    if (!TextUtils.isEmpty(defaultMsg)) {
                        showMsg = defaultMsg;
                    }
                    // The first time, with the guide setting on and pending not yet set, pending
                    // is set and true is returned without a toast; while pending is already set,
                    // the toast is shown.
                    if (!runtimeDataManager.isPending() && SettingManager.getInstance().isSelfStockGuideEnabled()) {
                        runtimeDataManager.setPending(true);
                        return true;
                    }
                }
                // Also reached when RuntimeDataManager is null, in which case the server message
                // is shown unchanged.
                showToast(showMsg);
            } else if (1012 == textId) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                String showMsg = ((NoticeMessage) response).getMessage();
                if (runtimeDataManager != null) {
                    String string = HexinApplication.getInstance().getString(R.string.stockgroup_stock_info_already_in_zx_bankuai);
                    // Acts only when the server text equals the local string resource and the
                    // stock is not yet a self stock; then the stock is added, and the toast is
                    // skipped once through the pending flag.
                    if (string.equals(showMsg)) {
                        String code = runtimeDataManager.getStockCode();
                        String market = runtimeDataManager.getMarketId();
                        boolean selfStock = MiddlewareProxy.isSelfStock(code, market);
                        if (!selfStock) {
                            MiddlewareProxy.addSelfStockToDB(code, runtimeDataManager.getStockName(), market);
                            if (!runtimeDataManager.isPending()) {
                                runtimeDataManager.setPending(true);
                                return true;
                            }
                        }
                    }
                }
                showToast(showMsg);

            } else if (1013 == textId) {
                showToast(((NoticeMessage) response).getMessage());
            } else if (1001 == textId) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                String showMsg = ((NoticeMessage) response).getMessage();

                if (runtimeDataManager != null) {
                    // Removes the current stock from the self list, with the same pending and
                    // guide rule as the add case.
                    MiddlewareProxy.deleteSelfStock(runtimeDataManager.getStockCode(), runtimeDataManager.getMarketId());
                    if (!runtimeDataManager.isPending() && SettingManager.getInstance().isSelfStockGuideEnabled()) {
                        runtimeDataManager.setPending(true);
                        return true;
                    }
                }
                showToast(showMsg);
            } else if (3000 == textId) {
                // The resource flag chooses between clearing app and account state outright and
                // the configurable path below.
                if (HexinApplication.getInstance().getResources().getBoolean(R.bool.hq_change_clear_wt_state)) {
                    AppManager.getInstance().clearState();
                    AccountStateManager.getInstance().reset();
                } else {
                    // Resets state and opens the custom first page only when custom pages are
                    // enabled and the function flag dynamic_weituo_firstpage_two is 0; otherwise
                    // the notice is posted to EventCenter for other subscribers.
                    if (ConfigManager2.isCustomPageEnabled() && MiddlewareProxy.getFunctionManager().getInt("dynamic_weituo_firstpage_two", 0) == 0) {
                        AppManager.getInstance().resetState(MiddlewareProxy.getmRuntimeDataManager());
                        openFirstPage();
                    } else {
                        EventCenter.getInstance().post((NoticeMessage) response);
                    }
                }
            } else if (2014 == textId) {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                // Handled only when a UiManager exists to show the dialog, but user info is
                // cleared either way.
                result = uiManager != null;
                if (uiManager != null) {
                    String title = ((NoticeMessage) response).getCaption();
                    String msg = ((NoticeMessage) response).getMessage();
                    uiManager.showDialog(title, msg, 10);
                }
                MiddlewareProxy.clearUserInfo();
            } else if (3051 == textId || textId == 3050) {
                if (textId == 3051) {
                    FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
                    // 3051 is handled only when the function flag
                    // rzrq_reconnnection_dialog_optimization is non-zero, and otherwise returns
                    // false. A detected double click is swallowed by returning true with no
                    // dialog.
                    if (functionConfig != null && functionConfig.getInt("rzrq_reconnnection_dialog_optimization", 0) != 0) {
                        if (HexinUtils.isDoubleClick()) {
                            return true;
                        }
                        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                        if (runtimeDataManager != null) {
                            // The runtime's dialog-showing flag is reset before the new dialog is
                            // shown.
                            if (runtimeDataManager.isDialogShowing()) {
                                runtimeDataManager.setDialogShowing(false);
                            }
                        }
                    } else
                        return false;
                }
                UiManager uiManager = MiddlewareProxy.getUiManager();
                // 3050 and the allowed 3051 both end here and report unhandled when no UiManager
                // is available.
                if (uiManager == null) return false;
                String title = ((NoticeMessage) response).getCaption();
                String msg = ((NoticeMessage) response).getMessage();
                uiManager.showDialog(title, msg, 39);
            } else {
                result = false;
            }
            return result;
        }
        return false;
    }


    private void showToast(String msg) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Without a UiManager the message is silently not shown.
        if (uiManager != null) {
            uiManager.showMessage(msg, true, false);
        }
    }

    private void openFirstPage() {
        // Does nothing when the current controller's view is already a WeituoFirstPageForSpecial.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentController().getView() instanceof WeituoFirstPageForSpecial)
            return;
        final ActionRequest request = new ActionRequest(0, ConfigManager2.getCustomPageId());
        ActionPacket page = new ActionPacket(5, Integer.valueOf(3474));
        request.setData(page);
        // The request clears the page stack, so the custom page replaces the current navigation
        // history.
        request.setClearStack(true);
        // Navigation is posted to the main looper so it runs on the UI thread whatever thread
        // delivered the notice. UiManager is fetched again inside because it may be null by then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (uiManager != null) {
                    uiManager.onNavigate(request);
                }
            }
        });
    }


}
