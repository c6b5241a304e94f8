/*
 * Home-page top bar that shows the current user's display name, opens the user zone or the
 * settings on tap, and tells a login listener when a real name is shown. It subscribes to the
 * middleware user info after inflation and again on attach, and unsubscribes on detach. Both
 * user-info callbacks post WHAT_NAME_CHANGE to a Handler, so updateUserName runs on that handler's
 * looper thread. updateUserName chooses the label from the user id prefix, the nickname or the
 * e-mail address, and shortens long names with truncateName.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.ForegroundAware;
import unnamed.LoginManager;
import unnamed.SharedPrefsUtil;
import unnamed.RuntimeDataManager;
import unnamed.UserInfo;
import unnamed.UserInfoListener;

/**
 * 首页顶部
 * 
 */
public class FirstPageNaviBarHuaxin extends RelativeLayout implements ForegroundAware,
        View.OnClickListener, UserInfoListener, UserInfo.ChangeListener {

    public TextView usernameText;

    public RelativeLayout usernameBar;

    public ImageButton settingButton;

    /**
     * Both user-info callbacks use this message code, and onDetachedFromWindow removes pending
     * messages by it.
     */
    public static final int WHAT_NAME_CHANGE = 0;

    public ViewSearch viewSearch;

    public LoginListener loginListener;

    /**
     * The home page implements this so it can enable the username bar's drawer action once a real
     * name is shown.
     */
    public interface LoginListener {
        public void setNameOnClick();
    }

    public FirstPageNaviBarHuaxin(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public FirstPageNaviBarHuaxin(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FirstPageNaviBarHuaxin(Context context) {
        super(context);
    }

    public void changeBackgrund() {
        usernameBar.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(),
                R.drawable.title_bar_search));
        usernameText.setTextColor(ThemeManager.getColor(getContext(), R.color.username));
        viewSearch.changeBackground();
    }

    /**
     * 进入我的空间
     */
    public void gotoZone() {
        // Allowed for temporary user info, or when the application allows zone access; otherwise
        // the tap does nothing further.
        if (MiddlewareProxy.isUserInfoTemp()
                || HexinApplication.getInstance().canGotoZone()) {
            LoginManager.getInstance().gotoZone();
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the name marks the runtime data as changed before going to the zone.
        if (v == usernameBar) {
            markDataChanged();
            gotoZone();
        } else if (v == settingButton) {
            MiddlewareProxy.executorAction(new ActionRequest(1, 2282));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 修改登录用户名的字体颜色
        usernameText = (TextView) findViewById(R.id.navi_title_username);
        usernameText.setTextColor(ThemeManager.getColor(getContext(), R.color.username));
        usernameBar = (RelativeLayout) findViewById(R.id.navi_title_username_bar);
        // 修改登录bar背景
        usernameBar.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(),
                R.drawable.title_bar_search));
        usernameBar.setOnClickListener(this);
        // A stored activation flag hides the username bar completely.
        if (SharedPrefsUtil.getBoolean(this.getContext(), "is_sywg_login_activated",
                "_key_sywg_activate", false)) {
            usernameBar.setVisibility(View.GONE);// 隐藏
        }
        viewSearch = (ViewSearch) findViewById(R.id.viewsearch_layout);
        setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        // Registration is repeated in onAttachedToWindow; the detach path removes this view from
        // both listener lists.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addListener((UserInfoListener) this);
            userInfo.addListener((UserInfo.ChangeListener) this);
            updateUserName();
        }
        settingButton = (ImageButton) findViewById(R.id.navi_title_setting);
        // The settings button is optional in the layout, so a missing one is skipped.
        if (settingButton != null) {

            settingButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.addListener((UserInfoListener) this);
            userInfo.addListener((UserInfo.ChangeListener) this);
            updateUserName();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            userInfo.removeUserInfoListener(this);
            userInfo.changeListeners.remove(this);
        }
        // Unsubscribing and dropping queued name-change messages keeps the handler from updating a
        // detached view.
        handler.removeMessages(WHAT_NAME_CHANGE);
    }

    @Override
    public void onLoadUserInfoFinish() {
        handler.sendEmptyMessage(WHAT_NAME_CHANGE);
    }

    @Override
    public void onNameChanged(String oldValue, String newValue) {
        // The new name travels in msg.obj, but the handler ignores it and reads the user info
        // again.
        Message msg = new Message();
        msg.what = WHAT_NAME_CHANGE;
        msg.obj = newValue;
        msg.setTarget(handler);
        msg.sendToTarget();
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NAME_CHANGE:
                    refreshUserName(FirstPageNaviBarHuaxin.this);
                    break;
                default:
                    break;
            }
        }
    };

    public static void refreshUserName(FirstPageNaviBarHuaxin firstPageNavibar) {
        // Static helper the handler uses to reach the enclosing view.
        firstPageNavibar.updateUserName();
    }

    private void markDataChanged() {
        RuntimeDataManager dataManager = MiddlewareProxy
                .getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setChanged(true);
        }
    }

    /**
     * 注册登录回调
     */
    public void registerOnLoginLister(LoginListener loginListener) {
        // A null listener is ignored, so an earlier registration stays in place.
        if (loginListener != null)
            this.loginListener = loginListener;
    }

    /**
     * Label rules by user id: an empty id or an "mt_" prefix shows the login prompt; "mx_" shows
     * the nickname, otherwise the part of the e-mail before @ if the address validates, otherwise
     * a generic logged-in string; any other id is shown shortened. Only the "mx_" branch and the
     * plain-id branch notify the login listener.
     */
    private void updateUserName() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            String name = userInfo.getUserId();
            if (!name.equals("")) {
                if (name.startsWith("mt_")) {
                    usernameText.setText("登录");
                } else if (name.startsWith("mx_")) {
                    name = userInfo.getNickName();
                    if (name != null && name.length() > 0) {
                        usernameText.setText(name);
                    } else {
                        String email = userInfo.getEmail();
                        if (email != null && email.length() > 0) {
                            boolean emailOk = HexinUtils.checkEmail(email);
                            if (emailOk) {
                                name = getNameBeforeAt(email);
                                name = truncateName(name);
                                usernameText.setText(name);
                            } else {
                                usernameText.setText(getResources().getString(
                                        R.string.btn_signin_logined));
                            }
                        } else {
                            usernameText.setText(getResources().getString(
                                    R.string.btn_signin_logined));
                        }
                    }
                    if (null != loginListener) {
                        loginListener.setNameOnClick();
                    }
                } else {
                    name = truncateName(name);
                    usernameText.setText(name);
                    if (null != loginListener) {
                        loginListener.setNameOnClick();
                    }
                }
            } else {
                usernameText.setText("登录");
            }
        }
    }

    // 超过8个英文的账号长度, 截取前8个英文, 后跟...
    private String truncateName(String name) {
        if (name == null) {
            return null;
        }
        String ret = name;
        char[] cs = name.toCharArray();
        int len = 0;
        boolean tooLong = false;
        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];
            // Characters in this CJK ideograph range count as two units, all others as one.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                len += 2;
            } else {
                len++;
            }

            // The cut falls before the character that takes the count past 8: four ideographs
            // reach 8, and a following letter makes 9, so the result is the four ideographs plus
            // "...".
            if (len > 8 && i < cs.length) {
                ret = name.substring(0, i) + "...";
                tooLong = true;
                break;
            }
        }
        if (tooLong) {
            return ret;
        } else {
            return name;
        }
    }

    private String getNameBeforeAt(String email) {
        // Without an @ the whole address is returned.
        int at = email.indexOf("@");
        if (at != -1) {
            return email.substring(0, at);
        } else {
            return email;
        }
    }

    @Override
    public String getUserLicense() {
        return "FirstPageNaviBar";
    }

    @Override
    public void onSidChanged(String newSid, String oldSid) {}

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        
    }
}
