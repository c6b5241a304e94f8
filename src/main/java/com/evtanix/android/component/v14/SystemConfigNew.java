/*
 * A settings page that builds its rows from a string array, shows them in a RecyclerView and turns
 * taps and switch changes into stored preferences, system settings, dialogs or page navigation.
 * Each row's itemType picks its behaviour, first in buildItems (initial value, visibility), then
 * in onItemClick or onChangedListener. Switches that touch system settings first ask for write
 * permission through SystemWriteHelper, and the ignoreNextChange flag consumes the change event
 * that follows a refusal. Logout (26) and account cancellation (27) share one pending-operation
 * state: a progress dialog and a ten-second failure timer, closed by resetPendingOperation from
 * the timeout, a failure callback or onNameChanged.
 */
package com.evtanix.android.component.v14;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.adapter.SystemConfigRecyclerViewAdapter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RecyclerViewDivider;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.ShowProtocolActivity;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionData;
import unnamed.FunctionConfig;
import unnamed.SelfStockManager;
import unnamed.NodeConfigManager;
import unnamed.SystemConfigItem;
import unnamed.LoginManager;
import unnamed.SharedPrefsUtil;
import unnamed.ServiceLauncher;
import unnamed.RuntimeDataManager;
import unnamed.ScreenManager;
import unnamed.UserInfo;
import unnamed.ProgressDialog2;
import unnamed.Action;
import unnamed.SelfStockListener;
import unnamed.DownloadController;
import unnamed.UserStateManager;
import unnamed.SdkInitializer;
import unnamed.DialogFactory;
import unnamed.PageBridge;
import unnamed.ConfigDataListener;
import unnamed.ConfigManager3;
import unnamed.SettingsStore;
import unnamed.SystemWriteHelper;
import unnamed.ActionRequest;
import unnamed.ThreadUtils;
import unnamed.UserInfoListener;
import unnamed.UserInfoReader;
import unnamed.CustomDialog;
import com.evtanix.android.component.FontSettingLayout;
import unnamed.DataCenter;
import unnamed.PageNaviAction;
import unnamed.ActionPacket;
import unnamed.Logger4;
import unnamed.PageComponent;
import unnamed.SelfStockCodeStore;

/**
 * Listens to its own adapter for row taps and switch changes, and to user, self-stock and
 * push-registration callbacks for the outcome of the account operations it starts.
 */
public class SystemConfigNew extends FrameLayout implements PageComponent, SystemConfigRecyclerViewAdapter.OnItemChangedListener, SystemConfigRecyclerViewAdapter.OnItemClickListener, SelfStockListener, PageBridge, ConfigDataListener, UserInfoListener {
    public static final int ITEM_CANCEL_ACCOUNT = 27;
    public static final int ITEM_CHICANG_REFRESH = 22;
    public static final int ITEM_CODE_10 = 10;
    public static final int ITEM_CODE_11 = 11;
    public static final int ITEM_CODE_12 = 12;
    public static final int ITEM_CODE_13 = 13;
    public static final int ITEM_CODE_17 = 17;
    public static final int ITEM_CODE_20 = 20;
    public static final int ITEM_CODE_23 = 23;
    public static final int ITEM_CODE_24 = 24;
    public static final int ITEM_CODE_25 = 25;
    public static final int ITEM_CODE_2 = 2;
    public static final int ITEM_CODE_1 = 1;
    public static final int ITEM_SELF_STOCK = 14;
    public static final int ITEM_CODE_3 = 3;
    public static final int ITEM_CODE_5 = 5;
    public static final int ITEM_VERSION_INFO = 15;
    public static final int ITEM_CUSTOMER_SERVICE = 16;
    public static final int ITEM_CODE_6 = 6;
    public static final int ITEM_CODE_7 = 7;
    public static final int ITEM_LOGOUT = 26;
    public static final int ITEM_YIDONG = 18;
    public static final int ITEM_ROTATION = 19;
    public static final int ITEM_ACCOUNT = 8;
    public static final int ITEM_CODE_9 = 9;
    public static final int ITEM_SECURITY_APP_2 = 21;
    public static final int ITEM_TRANS_KEEP_ALIVE = 4;
    /**
     * Same number that getVersionInfo compares the system_config_version_rule value against,
     * though that method uses the literal 10000 rather than this constant.
     */
    public static final int RULE_SKIP_VALUE = 10000;
    public SystemConfigRecyclerViewAdapter listAdapter;
    public CustomDialog mConfirmDialog;
    public RecyclerView mRecyclerView;
    /**
     * Screen-off timeout in milliseconds. It starts at 12000, which is not one of the six dialog
     * options, so if the system value cannot be read the dialog opens with nothing preselected.
     */
    public int mScreenTimeoutMs;
    public ProgressDialog2 progressDialog;
    /**
     * Timeout values whose positions match quit_weituo_timeout_names and the rows of the timeout
     * picker. Only buildItems assigns it, when it builds an item 3 row, and
     * showQuitWeituoTimeoutDialog relies on that having happened.
     */
    public ArrayList<Integer> quitWeituoTimeoutOptions;
    /**
     * Option index that the screen-timeout dialog's dismiss listener applies. Minus one means
     * nothing is written.
     */
    public int selectedScreenTimeoutIndex;
    // Swallows the switch change that follows a denied system write permission
    public boolean ignoreNextChange = true;
    /**
     * 26 while a logout is running, 27 while an account cancellation is running. It picks the
     * success and failure texts and the branch in notifyPushRegister, and resetPendingOperation
     * does not clear it.
     */
    public int pendingOperation;
    /**
     * Ten-second failure timer for the running account operation; null when none is scheduled.
     */
    public Timer timer;
    /**
     * True only during an account cancellation, so the self-stock callbacks clear data only for
     * that flow and not for a logout.
     */
    public boolean accountCancelPending = false;

    @Override
    public void onBackground() {
    }

    public SystemConfigNew(Context context) {
        super(context);
        // All three constructors give the timeout the same starting value, because the dialog
        // reads it when the system setting is missing.
        this.mScreenTimeoutMs = 12000;
    }

    public SystemConfigNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mScreenTimeoutMs = 12000;
    }

    public SystemConfigNew(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mScreenTimeoutMs = 12000;
    }

    @Override
    public void onItemClick(final SystemConfigItem systemConfigItem, final int position) {
        // Ignores rapid repeated taps, so a double tap cannot open two dialogs or start an
        // operation twice.
        if (HexinUtils.isDoubleClick()) {
            return;
        }
        final int itemType = systemConfigItem.itemType;
        if (3 == itemType) {
            showQuitWeituoTimeoutDialog();
        } else if (5 == itemType) {
        } else if (29 == itemType) {
            showFontSizeDialog();
        } else {
            // A missing or temporary user switches login type straight away. A real user is asked
            // to confirm first, because switching leaves the current account.
            if (8 == itemType) {
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if (userInfo == null || userInfo.isTempUser()) {
                    changeLoginType();
                    return;
                } else {
                    showClearConfirmDialog(getResources().getString(R.string.revise_notice), "是否切换账号");
                    return;
                }
            } else if (9 == itemType) {
                showNoticeDialog();
                return;
            } else if (12 == itemType) {
                // Starts DownloadController with false; what it downloads is decided there.
                DownloadController.getInstance().start(false);
                return;
            } else if (16 == itemType) {
                // The number comes from a resource. resolveActivity returning null means no app
                // can dial, and then nothing happens instead of startActivity throwing
                // ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getResources().getString(R.string.phone_customer_service_qs)));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                // called from a context that is not an Activity.
                intent.setFlags(268435456);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                    return;
                }
                return;
            } else if (20 == itemType) {
                // Items 20 and 21 both open the installed-app details for the same package. Item
                // 20's value is read again in onForeground, so a change made there shows on
                // return.
                HexinUtils.showInstalledAppDetails(getContext(), "com.evtanix.plat.android.HuafuSecurity");
                return;
            } else if (21 == itemType) {
                HexinUtils.showInstalledAppDetails(getContext(), "com.evtanix.plat.android.HuafuSecurity");
                return;
            } else if (17 == itemType) {
                MiddlewareProxy.executorAction(new ActionRequest(1, 2942));
                return;
            } else if (23 == itemType) {
                ScreenManager.getInstance().open(getContext());
                return;
            } else if (24 == itemType) {
                ScreenManager.getInstance().openWithFlag(getContext(), true);
                return;
            } else if (25 == itemType) {
                MiddlewareProxy.executorAction(new ActionRequest(1, 5055, false));
                return;
            } else if (26 == itemType) {
                // Logout: after confirmation, startAccountOperation shows progress and arms the
                // timeout, then the login state is fetched. The result is reported through
                // notifyPushRegister, onNameChanged or the timer.
                showConfirmDialog(getResources().getString(R.string.account_loginout_title), getResources().getString(R.string.account_loginout_tip), getResources().getString(R.string.account_loginout_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemConfigNew.this.mConfirmDialog != null) {
                            SystemConfigNew.this.mConfirmDialog.dismiss();
                        }
                        // Without a network no operation starts and the failure message shows at
                        // once, so no progress dialog is left open.
                        if (HexinUtils.isNetWorking()) {
                            SystemConfigNew.this.startAccountOperation(26);
                            // On success this page registers as a UserStateManager listener, so
                            // notifyPushRegister can finish the logout; resetPendingOperation
                            // removes it again. On failure the user's data is cleared directly.
                            SettingsStore.fetchLoginState(success -> {
                                if (success) {
                                    UserStateManager.getInstance().addListener(SystemConfigNew.this);
                                    if (UserStateManager.getInstance().isEnabled()) {
                                        ServiceLauncher.launch();
                                    }
                                    SdkInitializer.release();
                                    return;
                                }
                                MiddlewareProxy.clearUserAllMsg();
                            });
                            return;
                        }
                        SystemConfigNew.this.showMessageDialog(SystemConfigNew.this.getResources().getString(R.string.account_loginout_failed_tip));
                    }
                });
                return;
            } else if (28 == itemType) {
                // The privacy policy, where the consent given at the start can be withdrawn.
                getContext().startActivity(new Intent(getContext(), ShowProtocolActivity.class)
                        .putExtra(ShowProtocolActivity.EXTRA_TITLE, systemConfigItem.title)
                        .putExtra(ShowProtocolActivity.EXTRA_URL, getResources().getString(R.string.privacy_policy_url))
                        .putExtra(ShowProtocolActivity.EXTRA_BACK_PRIVACY, true));
                return;
            } else if (27 == itemType) {
                // Cancellation needs two confirmations: this dialog leads to
                // showCancelAccountConfirmDialog, and only that one starts the operation.
                showConfirmDialog(getResources().getString(R.string.text_cancel_account_title), getResources().getString(R.string.system_config_cancel_account_tip), getResources().getString(R.string.system_config_cancel_account_okbtn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemConfigNew.this.mConfirmDialog != null) {
                            SystemConfigNew.this.mConfirmDialog.dismiss();
                        }
                        SystemConfigNew.this.showCancelAccountConfirmDialog();
                    }
                });
                return;
            } else {
                // Any other row navigates if it has a page. pageId 0 means the row is not
                // tappable, which covers the header rows as well.
                int pageId = systemConfigItem.pageId;
                if (pageId == 0) {
                    return;
                }
                // A non-zero frameId sends a PageNaviAction for that frame and page; otherwise a
                // plain ActionRequest for the page. For example, frameId 0, pageId 1234 and param
                // 7 give ActionRequest(1, 1234) carrying ActionData(5, 7).
                Action action = systemConfigItem.frameId != 0 ? new PageNaviAction(1, systemConfigItem.frameId, pageId) : new ActionRequest(1, pageId);
                int param = systemConfigItem.paramValue;
                if (param != 0) {
                    action.setParam(new ActionData(5, Integer.valueOf(param)));
                }
                MiddlewareProxy.executorAction(action);
            }
        }
    }

    @Override
    public void onForeground() {
        // Re-reads the push state each time the page comes back, since it can change outside the
        // app.
        int pushPosition = this.listAdapter.getPositionByType(20);
        if (pushPosition >= 0) {
            setPushNotificationState(this.listAdapter.getItem(pushPosition));
            this.listAdapter.notifyItemChanged(pushPosition);
        }
        // The masked phone goes on only the first row found among types 8, 26 and 27, in that
        // order. A temporary user gets an empty value.
        if (getResources().getBoolean(R.bool.system_item_show_phone)) {
            int accountPosition = this.listAdapter.getPositionByType(8);
            if (accountPosition >= 0) {
                this.listAdapter.getItem(accountPosition).setValue(!MiddlewareProxy.isUserInfoTemp() ? HexinUtils.mixPhone(MiddlewareProxy.getUserId()) : "");
                this.listAdapter.notifyItemChanged(accountPosition);
            } else {
                int logoutPosition = this.listAdapter.getPositionByType(26);
                if (logoutPosition >= 0) {
                    this.listAdapter.getItem(logoutPosition).setValue(!MiddlewareProxy.isUserInfoTemp() ? HexinUtils.mixPhone(MiddlewareProxy.getUserId()) : "");
                    this.listAdapter.notifyItemChanged(logoutPosition);
                } else {
                    int cancelPosition = this.listAdapter.getPositionByType(27);
                    if (cancelPosition >= 0) {
                        this.listAdapter.getItem(cancelPosition).setValue(!MiddlewareProxy.isUserInfoTemp() ? HexinUtils.mixPhone(MiddlewareProxy.getUserId()) : "");
                        this.listAdapter.notifyItemChanged(cancelPosition);
                    }
                }
            }
        }
        // Registered on every foreground and removed in onRemove.
        MiddlewareProxy.addSelfStockChangeListener(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onChangedListener(final SystemConfigItem systemConfigItem, final int position, final boolean checked) {
        int itemType = systemConfigItem.itemType;
        // Plain preference switches (4, 18, 22) write their key at once and mirror the new state
        // on the row object, so a rebind shows it.
        if (4 == itemType) {
            SharedPrefsUtil.saveBoolean(getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", checked);
            systemConfigItem.setChecked(checked);
        } else if (5 == itemType) {
            // A change consumed by the flag does nothing, not even a permission request. The flag
            // starts true, so the first such change after creation is consumed as well.
            if (this.ignoreNextChange) {
                this.ignoreNextChange = false;
            } else {
                // Item 5 stores nothing itself: once permission is granted, the chosen value is
                // written by the screen-timeout dialog.
                showSystemWriteDeniedNotice(new SystemWriteHelper.Callback() {
                    @Override
                    public void onGranted() {
                        SystemConfigNew.this.showScreenTimeoutDialog();
                    }

                    @Override
                    public void onDenied() {
                        SystemConfigNew.this.ignoreNextChange = true;
                    }
                });
            }
        } else if (14 == itemType) {
            if (this.ignoreNextChange) {
                this.ignoreNextChange = false;
            } else {
                // The self-stock switch is written only after write permission is granted. The
                // preference and the runtime manager both take the new value, so the next
                // buildItems and the current session agree.
                showSystemWriteDeniedNotice(new SystemWriteHelper.Callback() {
                    @Override
                    public void onGranted() {
                        RuntimeDataManager runtimeDataManager = ConfigManager3.getDataCenter().getRuntimeDataManager();
                        systemConfigItem.setChecked(checked);
                        SharedPrefsUtil.saveBoolean(SystemConfigNew.this.getContext(), "sp_key_add_selfStock", "sp_add_selfstock_when_buy", checked);
                        runtimeDataManager.setAddSelfStockWhenBuy(checked);
                    }

                    @Override
                    public void onDenied() {
                        // On refusal the row goes back to its old state and is rebound. If the
                        // rebind reports that state through onChangedListener, the flag set here
                        // consumes the call instead of asking for permission again.
                        SystemConfigNew.this.ignoreNextChange = true;
                        systemConfigItem.setChecked(!checked);
                        SystemConfigNew.this.listAdapter.notifyItemChanged(position);
                    }
                });
            }
        } else if (18 == itemType) {
            SharedPrefsUtil.saveBoolean(getContext(), "_sp_show_yidong_state", "sp_key_yidong", checked);
            systemConfigItem.setChecked(checked);
        } else if (19 == itemType) {
            if (this.ignoreNextChange) {
                this.ignoreNextChange = false;
            } else {
                showSystemWriteDeniedNotice(new SystemWriteHelper.Callback() {
                    @Override
                    public void onGranted() {
                        systemConfigItem.setChecked(checked);
                        // The system rotation flag is stored as 1 for on and 0 for off, the same
                        // form getSystemRotateState reads.
                        SystemConfigNew.this.putSettingInt("accelerometer_rotation", checked ? 1 : 0);
                    }

                    @Override
                    public void onDenied() {
                        SystemConfigNew.this.ignoreNextChange = true;
                        systemConfigItem.setChecked(!checked);
                        SystemConfigNew.this.listAdapter.notifyItemChanged(position);
                    }
                });
            }
        } else if (22 == itemType) {
            SharedPrefsUtil.saveBoolean(getContext(), "_sp_config_transaction", "is_chicang_real_time_refresh", checked);
            systemConfigItem.setChecked(checked);
        }
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onRemove() {
        // Dismisses any open confirmation or progress dialog before the view goes away, so neither
        // stays attached to a detached page.
        CustomDialog customDialog = this.mConfirmDialog;
        if (customDialog != null && customDialog.isShowing()) {
            this.mConfirmDialog.dismiss();
        }
        ProgressDialog2 progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Undoes the registrations made in onForeground and onPageFinishInflate.
        MiddlewareProxy.removeSelfStockChangeListener(this);
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.removeUserInfoListener(this);
        }
    }

    private void applyThemeColors() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.login_background_color));
        this.mRecyclerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_while));
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {
    }

    @Override
    public void onPageFinishInflate() {
        // The user-info listener is added before the list is built, so onNameChanged can rebuild
        // it from then on.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addUserInfoListener(this);
        }
        initRecyclerView();
        // Must follow initRecyclerView, because applyThemeColors colours mRecyclerView, which is
        // assigned there.
        applyThemeColors();
    }

    private void initRecyclerView() {
        this.mRecyclerView = (RecyclerView) findViewById(R.id.system_config_list);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows come from the system_config_data array through buildItems. This same call is
        // repeated in onNameChanged and showChoices to rebuild the list.
        this.listAdapter = new SystemConfigRecyclerViewAdapter(buildItems(getResources().getStringArray(R.array.system_config_data)), getContext());
        this.listAdapter.setOnItemChangedListener((SystemConfigRecyclerViewAdapter.OnItemChangedListener) this);
        this.listAdapter.setOnItemClickListener((SystemConfigRecyclerViewAdapter.OnItemClickListener) this);
        this.mRecyclerView.setAdapter(this.listAdapter);
        this.mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext()));
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public String getUserLicense() {
        return "SystemConfigNew";
    }

    /**
     * Parses each colon-separated entry into a row. Rows other than view type 3 need at least nine
     * fields, in the order viewType, itemType, value, pageId, param, iconName, title, frameId,
     * visible; fewer throws ArrayIndexOutOfBoundsException. Some rows get their value or checked
     * state from stored or system state, and rows that are hidden are left out.
     */
    public List<SystemConfigItem> buildItems(String[] strArr) {
        // Node 28 gates item 17 and node 10008 gates item 18. Both are read once per build, so a
        // change shows only on the next rebuild.
        boolean node28Enabled = NodeConfigManager.getInstance().isNodeEnabled(28);
        boolean node10008Enabled = NodeConfigManager.getInstance().isNodeEnabled(10008);
        List<SystemConfigItem> arrayList = new ArrayList<>();
        for (int i = 0; i < strArr.length; i++) {
            String[] split = strArr[i].split(":");
            SystemConfigItem systemConfigItem = new SystemConfigItem();
            systemConfigItem.setViewType(split[0]);
            // A view type 3 row keeps only its first field and is always added, with no visibility
            // check.
            if (systemConfigItem.viewType == 3) {
                arrayList.add(systemConfigItem);
            } else {
                systemConfigItem.setItemType(split[1]);
                systemConfigItem.setValue(split[2]);
                systemConfigItem.setPageId(split[3]);
                systemConfigItem.setParam(split[4]);
                systemConfigItem.setIconName(split[5]);
                systemConfigItem.setTitle(split[6]);
                systemConfigItem.setFrameId(split[7]);
                systemConfigItem.setVisible(split[8]);
                int itemType = systemConfigItem.itemType;
                // Switch states default to on when no preference has been stored yet.
                if (4 == itemType) {
                    systemConfigItem.setChecked(SharedPrefsUtil.getBoolean(getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", true));
                } else if (14 == itemType) {
                    systemConfigItem.setChecked(SharedPrefsUtil.getBoolean(getContext(), "sp_key_add_selfStock", "sp_add_selfstock_when_buy", true));
                    // Copies the stored switch into the runtime manager on every build, so the
                    // setting takes effect even if the user never touches the switch.
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setAddSelfStockWhenBuy(systemConfigItem.checked);
                    }
                } else if (18 == itemType) {
                    // A hidden item 18 also removes the header just above it, but only if item 17
                    // is hidden too. For a header followed by 17 and 18 with both nodes off:
                    // skipping 17 removes the header, and skipping 18 then finds no header to
                    // remove.
                    if (!node10008Enabled) {
                        // Drop the preceding header as well when the neighbouring item is hidden too
                        if (!arrayList.isEmpty() && arrayList.get(arrayList.size() - 1).viewType == 3 && !node28Enabled) {
                            arrayList.remove(arrayList.size() - 1);
                        }
                        continue;
                    }
                    systemConfigItem.setChecked(SharedPrefsUtil.getBoolean(getContext(), "_sp_show_yidong_state", "sp_key_yidong", true));
                } else if (15 == itemType) {
                    systemConfigItem.setValue(getVersionInfo());
                } else if (16 == itemType) {
                    systemConfigItem.setValue(getResources().getString(R.string.phone_customer_service_qs));
                } else {
                    // Mirror of the item 18 rule: item 17 is dropped when node 28 is off, and the
                    // header goes with it only if node 10008 is off as well.
                    if (17 == itemType && !node28Enabled) {
                        if (!arrayList.isEmpty() && arrayList.get(arrayList.size() - 1).viewType == 3 && !node10008Enabled) {
                            arrayList.remove(arrayList.size() - 1);
                        }
                        continue;
                    }
                    if (19 == systemConfigItem.itemType) {
                        systemConfigItem.setChecked(getSystemRotateState());
                    } else if (20 == systemConfigItem.itemType) {
                        setPushNotificationState(systemConfigItem);
                    } else if (ITEM_CODE_3 == systemConfigItem.itemType) {
                        // Rebuilt on every build. buildItems is the only place that assigns it.
                        this.quitWeituoTimeoutOptions = new ArrayList<Integer>() {
                            {
                                add(15);
                                add(30);
                                add(180);
                                add(-1);
                            }
                        };
                        // The stored value (default 180) is looked up among the options and its
                        // index names the row. A stored 30 gives index 1, the second name; a value
                        // not in the list gives -1, and choiceName returns an empty string.
                        systemConfigItem.setValue(choiceName(R.array.quit_weituo_timeout_names, this.quitWeituoTimeoutOptions.indexOf(
                                SharedPrefsUtil.getInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 180))));
                    } else if (29 == systemConfigItem.itemType) {
                        // The font choice is stored as an index into the names, not as a size; the
                        // default 1 selects the second name.
                        systemConfigItem.setValue(choiceName(R.array.news_font_size_names,
                                SharedPrefsUtil.getInt(getContext(), "_sp_font_size", "news_font_size", 1)));
                    } else if (ITEM_CHICANG_REFRESH == systemConfigItem.itemType) {
                        systemConfigItem.setChecked(getChiCangRefreshState());
                    } else if (ITEM_LOGOUT == systemConfigItem.itemType || ITEM_CANCEL_ACCOUNT == systemConfigItem.itemType) {
                        // Logout and cancellation rows are shown only for a non-temporary user,
                        // whatever the config's visible field says.
                        systemConfigItem.visible = !MiddlewareProxy.isUserInfoTemp();
                    }
                }
                if (systemConfigItem.visible) {
                    arrayList.add(systemConfigItem);
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        // Rebuilds the rows on the calling thread and notifies the adapter on the UI thread. A
        // progress dialog still showing means an account operation is waiting, so it is reported
        // as succeeded and the pending state is cleared.
        this.listAdapter.setData(buildItems(getResources().getStringArray(R.array.system_config_data)));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemConfigNew.this.listAdapter.notifyDataSetChanged();
                if (SystemConfigNew.this.progressDialog != null && SystemConfigNew.this.progressDialog.isShowing()) {
                    SystemConfigNew.this.showMessageDialog(SystemConfigNew.this.pendingOperation == 26 ? SystemConfigNew.this.getResources().getString(R.string.account_loginout_success_tip) : SystemConfigNew.this.getResources().getString(R.string.account_cancel_success_tip));
                    SystemConfigNew.this.resetPendingOperation();
                }
            }
        });
    }

    private String getVersionInfo() {
        // Entries with qsid 113 or 13, or a version rule of 10000, show order_version_qs, falling
        // back to the app version when that is empty. qsid 35 shows it with a "V" prefix and no
        // fallback. Everyone else gets the app version.
        UserInfoReader userInfoReader = new UserInfoReader(getContext());
        String qsId = userInfoReader.getValue("qsid");
        FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
        int versionRule = functionManager != null ? functionManager.getIntValue("system_config_version_rule", 0) : 0;
        if (!"113".equals(qsId) && !"13".equals(qsId) && versionRule != 10000) {
            if ("35".equals(qsId)) {
                return "V" + userInfoReader.getValue("order_version_qs");
            }
            return getVersionName();
        }
        String orderVersion = userInfoReader.getValue("order_version_qs");
        return TextUtils.isEmpty(orderVersion) ? getVersionName() : orderVersion;
    }

    private String getVersionName() {
        // Prefers the runtime manager's version. Without it, the package's versionName is used,
        // and an empty string if the package lookup fails.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            return runtimeDataManager.getVersion();
        }
        try {
            return String.valueOf(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void showSystemWriteDeniedNotice(SystemWriteHelper.Callback callback) {
        // Every permission-gated switch goes through this helper. It calls onGranted or onDenied
        // on the callback, and the denied-notice text is passed along.
        SystemWriteHelper.requestWritePermission(getContext(), getContext().getString(R.string.permission_system_write_denied_notic), callback);
    }

    private void showScreenTimeoutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.screen_timeout_title));
        ContentResolver contentResolver = getContext().getContentResolver();
        try {
            // When the setting is missing, the previous mScreenTimeoutMs stays, so the dialog may
            // show no selection.
            this.mScreenTimeoutMs = Settings.System.getInt(contentResolver, "screen_off_timeout");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        final ArrayList arrayList = new ArrayList();
        // Options in milliseconds, from 15 seconds to 30 minutes, in the same order as the
        // screen_time_out names.
        arrayList.add(15000);
        arrayList.add(30000);
        arrayList.add(60000);
        arrayList.add(120000);
        arrayList.add(600000);
        arrayList.add(1800000);
        // Preselects the current timeout. A current value of 60000 gives index 2; a value not in
        // the list gives -1 and nothing is checked.
        final int indexOf = arrayList.indexOf(Integer.valueOf(this.mScreenTimeoutMs));
        this.selectedScreenTimeoutIndex = indexOf;
        builder.setSingleChoiceItems(getContext().getResources().getStringArray(R.array.screen_time_out), indexOf, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A tap only records the index and dismisses; the dismiss listener does the
                // writing.
                SystemConfigNew.this.selectedScreenTimeoutIndex = which;
                dialogInterface.dismiss();
            }
        });
        // The button labelled cancel also triggers the dismiss listener, which writes the
        // preselected index again. That rewrites the current value unchanged, or writes nothing
        // when it was -1.
        builder.setPositiveButton(getContext().getResources().getString(R.string.button_cancel), (DialogInterface.OnClickListener) null);
        AlertDialog create = builder.create();
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Only an index inside the option list is written. Minus one, from an unmatched
                // current value, leaves the system setting alone.
                if (-1 < SystemConfigNew.this.selectedScreenTimeoutIndex && SystemConfigNew.this.selectedScreenTimeoutIndex < arrayList.size()) {
                    SystemConfigNew systemConfigNew = SystemConfigNew.this;
                    systemConfigNew.mScreenTimeoutMs = ((Integer) arrayList.get(systemConfigNew.selectedScreenTimeoutIndex)).intValue();
                    try {
                        SystemConfigNew.this.putSettingInt("screen_off_timeout", SystemConfigNew.this.mScreenTimeoutMs);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
        create.show();
    }

    private void putSettingInt(String name, int value) {
        // A null or empty name writes nothing.
        if (name == null || "".equals(name)) {
            return;
        }
        try {
            // Settings.System.putInt needs system write permission. A refusal or any other failure
            // is logged, not thrown.
            Settings.System.putInt(getContext().getContentResolver(), name, value);
        } catch (Exception e) {
            Logger4.logException(e);
        }
    }

    private void showQuitWeituoTimeoutDialog() {
        // Uses the same default, 180, as buildItems, so dialog and row agree when nothing is
        // stored yet.
        int timeout = SharedPrefsUtil.getInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 180);
        int indexOf = this.quitWeituoTimeoutOptions.indexOf(Integer.valueOf(timeout));
        final SystemSettingLoginLength systemSettingLoginLength = (SystemSettingLoginLength) LayoutInflater.from(getContext()).inflate(R.layout.component_login_length, null);
        systemSettingLoginLength.changeImageState(indexOf);
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), "选择时长", systemSettingLoginLength, "取消", "确定", true);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's position indexes quitWeituoTimeoutOptions, so the picker must have
                // as many rows as that list.
                int intValue = SystemConfigNew.this.quitWeituoTimeoutOptions.get(systemSettingLoginLength.getCurrentPisiont()).intValue();
                SharedPrefsUtil.saveInt(SystemConfigNew.this.getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", intValue);
                // The application restarts its timer so the new value applies at once. showChoices
                // then rebuilds the rows so the new name shows.
                HexinApplication.getInstance().resetQuitWeituoTimer();
                SystemConfigNew.this.showChoices();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is built but not shown once the host activity has finished.
        if (HexinUtils.isHexinActivityFinished()) {
            return;
        }
        dialog.show();
    }

    /** The name of a row's stored choice (items 3 and 29) at its index among the names; none for another value. */
    private String choiceName(int namesId, int index) {
        // Index checks cover both -1 from indexOf and a stored index beyond the array.
        String[] names = getResources().getStringArray(namesId);
        return index >= 0 && index < names.length ? names[index] : "";
    }

    /** The rows built again, so a row shows the choice just stored. */
    private void showChoices() {
        // A full rebuild rather than a single-row update, because the row text is derived inside
        // buildItems.
        this.listAdapter.setData(buildItems(getResources().getStringArray(R.array.system_config_data)));
        this.listAdapter.notifyDataSetChanged();
    }

    /** The news font size (item 29): the choice is stored on OK. */
    private void showFontSizeDialog() {
        // Storing the choice is left to FontSettingLayout.saveFontData on OK; cancel discards it.
        final FontSettingLayout fontSetting = (FontSettingLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_font_setting, null);
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), "资讯字体大小", fontSetting, "取消", "确定", true);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(view -> {
            fontSetting.saveFontData();
            showChoices();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Posts to the UI thread, since it is also called from the timer thread and from login-state
     * callbacks.
     */
    public void showMessageDialog(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CustomDialog dialog = DialogFactory.createDialog(SystemConfigNew.this.getContext(), SystemConfigNew.this.getResources().getString(R.string.revise_notice), message, SystemConfigNew.this.getResources().getString(R.string.button_ok));
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void showClearConfirmDialog(String title, String message) {
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the login-type switch before closing the dialog.
                SystemConfigNew.this.changeLoginType();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void changeLoginType() {
        int loginType;
        // A change_login_type value of 0, or no function manager, just opens the login page. Any
        // other value sends a request and then navigates to page 2602.
        FunctionConfig functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            loginType = functionManager.getIntValue("change_login_type", 0);
        } else {
            loginType = 0;
        }
        if (loginType == 0) {
            LoginManager.getInstance().gotoLoginPage();
            return;
        }
        MiddlewareProxy.request(2602, 20307, 10000, 1310720, "");
        DataCenter dataCenter = ConfigManager3.getDataCenter();
        boolean hasLoginPageParam = false;
        if (dataCenter != null) {
            RuntimeDataManager runtimeDataManager = dataCenter.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                hasLoginPageParam = runtimeDataManager.hasLoginPageParam();
            }
        }
        ActionRequest actionRequest = new ActionRequest(0, 2602);
        // The extra ActionPacket is attached only when the runtime manager reports a login-page
        // parameter.
        if (hasLoginPageParam) {
            actionRequest.setParam(new ActionPacket(0, Integer.valueOf(2021)));
        }
        MiddlewareProxy.executorAction(actionRequest);
    }

    @Override
    public void callback(boolean result) {
        // Self-stock callbacks act only during an account cancellation, so ordinary sync traffic
        // on this listener changes nothing.
        if (this.accountCancelPending) {
            clearSelfStockCodes();
        }
    }

    @Override
    public void selfStockChange(boolean changed, String code) {
    }

    @Override
    public void syncSelfStockSuccess() {
        // Once the self-stock sync started by the cancellation has finished, the user's data is
        // cleared.
        if (this.accountCancelPending) {
            MiddlewareProxy.clearUserAllMsg();
        }
    }

    private void clearSelfStockCodes() {
        // Clears the self codes in MiddlewareProxy and in SelfStockCodeStore, leaving both empty.
        MiddlewareProxy.clearSelfCodeList();
        SelfStockCodeStore.getInstance().setCodes("");
    }

    private void setPushNotificationState(SystemConfigItem systemConfigItem) {
        if (systemConfigItem == null) {
            return;
        }
        // The row's value is one of two fixed strings, chosen from HexinUtils.checkOp with 11.
        if (HexinUtils.checkOp(getContext(), 11)) {
            systemConfigItem.setValue("已开启");
        } else {
            systemConfigItem.setValue("未开启");
        }
    }

    private boolean getSystemRotateState() {
        boolean rotationEnabled;
        try {
            // A missing rotation setting is treated as enabled.
            rotationEnabled = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            rotationEnabled = true;
        }
        return rotationEnabled;
    }

    private boolean getChiCangRefreshState() {
        // Defaults to on when nothing is stored, like the other transaction switches.
        return SharedPrefsUtil.getBoolean(getContext(), "_sp_config_transaction", "is_chicang_real_time_refresh", true);
    }

    private void showCancelAccountConfirmDialog() {
        // The final confirmation that starts the cancellation. Its confirm button is coloured red
        // and its cancel button blue.
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), getResources().getString(R.string.cancel_account_confirm_title), (CharSequence) getResources().getString(R.string.system_config_cancel_account_confirm_tip), getResources().getString(R.string.button_cancel), getResources().getString(R.string.system_config_cancel_account_confirm_okbtn));
        Button button = (Button) dialog.findViewById(R.id.ok_btn);
        if (button != null) {
            button.setOnClickListener(view -> {
                if (HexinUtils.isNetWorking()) {
                    // Set before the operation starts, so the self-stock callbacks see it during
                    // the cancellation.
                    this.accountCancelPending = true;
                    startAccountOperation(27);
                    // On success the result comes through notifyPushRegister. On failure, pending
                    // self-stock changes are synced first, and syncSelfStockSuccess clears the
                    // user's data; with nothing to sync, codes and data are cleared at once.
                    SettingsStore.fetchLoginState(success -> {
                        if (success) {
                            UserStateManager.getInstance().addListener(this);
                            if (UserStateManager.getInstance().isEnabled()) {
                                ServiceLauncher.launch();
                            }
                            SdkInitializer.release();
                        } else if (SelfStockManager.getInstance().needSync()) {
                            SelfStockManager.getInstance().syncSelfStock(this);
                        } else {
                            clearSelfStockCodes();
                            MiddlewareProxy.clearUserAllMsg();
                        }
                    });
                } else {
                    // Offline, the cancellation never starts and only the failure message shows.
                    showMessageDialog(getResources().getString(R.string.account_cancel_failed_tip));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            button.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
        }
        Button button2 = (Button) dialog.findViewById(R.id.cancel_btn);
        if (button2 != null) {
            button2.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            button2.setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void showNoticeDialog() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        String userId = userInfo != null ? userInfo.getUserId() : "";
        // The notice is read from a preferences file named after the user id; with no user it is
        // just "_wxts_text". The default text shows when no notice is stored.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences(userId + "_wxts_text", 0);
        final CustomDialog dialog = DialogFactory.createDialog(getContext(), getResources().getString(R.string.dialog_alert_title), sharedPreferences.getString("wxts_content", "暂无公告"), "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showConfirmDialog(String title, String message, String okText, View.OnClickListener onClickListener) {
        // Only one confirmation dialog at a time: a second request while one is showing is ignored
        // rather than stacked.
        CustomDialog customDialog = this.mConfirmDialog;
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }
        // Replaces any earlier dismissed dialog. onRemove and the logout and cancellation handlers
        // refer to this field.
        this.mConfirmDialog = DialogFactory.createDialog(getContext(), title, (CharSequence) message, getResources().getString(R.string.button_cancel), okText);
        Button button = (Button) this.mConfirmDialog.findViewById(R.id.ok_btn);
        if (button != null) {
            button.setOnClickListener(onClickListener);
            button.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
        }
        Button button2 = (Button) this.mConfirmDialog.findViewById(R.id.cancel_btn);
        if (button2 != null) {
            button2.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            button2.setOnClickListener(view -> {
                CustomDialog confirmDialog = this.mConfirmDialog;
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            });
        }
        this.mConfirmDialog.show();
    }

    @Override
    public void notifyPushRegister(boolean success) {
        // For a logout, success clears the user's data and failure shows a message and clears the
        // pending state. Any other pending value follows the cancellation path: sync self-stock if
        // needed, otherwise clear codes and data.
        if (this.pendingOperation == 26) {
            if (success) {
                MiddlewareProxy.clearUserAllMsg();
                return;
            } else {
                showMessageDialog(getResources().getString(R.string.account_loginout_failed_tip));
                resetPendingOperation();
                return;
            }
        }
        if (SelfStockManager.getInstance().needSync()) {
            SelfStockManager.getInstance().syncSelfStock(this);
        } else {
            clearSelfStockCodes();
            MiddlewareProxy.clearUserAllMsg();
        }
    }

    public void resetPendingOperation() {
        // Shared by the timeout, onNameChanged and the logout failure. It may run more than once
        // for one operation, so each step checks before acting.
        ProgressDialog2 progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            this.progressDialog.dismiss();
            // The reference is dropped only when the dialog was showing, so a dialog that was
            // never shown is kept and reused by startAccountOperation.
            this.progressDialog = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            // Cancelling stops a timeout that has not fired yet. A cancelled Timer takes no new
            // task, so it is discarded.
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        // Also detaches from UserStateManager, so later user-state callbacks no longer reach this
        // page.
        this.accountCancelPending = false;
        UserStateManager.getInstance().removeListener(this);
    }

    private void startAccountOperation(int operation) {
        // Records which operation is running, then arms the timeout and shows the progress dialog.
        // Calling it again restarts the ten seconds.
        this.pendingOperation = operation;
        Timer timer = this.timer;
        if (timer == null) {
            this.timer = new Timer();
        } else {
            timer.cancel();
            this.timer.purge();
            // A cancelled Timer takes no new task
            this.timer = new Timer();
        }
        // Report failure if no result arrives within ten seconds
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SystemConfigNew systemConfigNew = SystemConfigNew.this;
                // Runs on the timer's thread. showMessageDialog posts the failure text to the UI
                // thread, and the pending state is then cleared.
                systemConfigNew.showMessageDialog(systemConfigNew.pendingOperation == 26 ? SystemConfigNew.this.getResources().getString(R.string.account_loginout_failed_tip) : SystemConfigNew.this.getResources().getString(R.string.account_cancel_failed_tip));
                SystemConfigNew.this.resetPendingOperation();
            }
        }, 10000L);
        // A progress dialog that is already showing is kept, so a restarted operation does not
        // open a second one.
        ProgressDialog2 progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            return;
        }
        this.progressDialog = new ProgressDialog2(MiddlewareProxy.getHexin(), R.style.HXProgressBarDialogStyle);
        // The same progress text is used for logout and for cancellation.
        this.progressDialog.setMessageText(getResources().getString(R.string.cancel_account_progress_content));
        this.progressDialog.setCloseVisibility(8);
        this.progressDialog.show();
    }
}
