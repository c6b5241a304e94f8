/*
 * A login prompt bar that shows its background mostly transparent, passes close-icon taps to an
 * optional closeListener and sends login-button taps to MiddlewareProxy as an action request.
 * Callers combine isNeedShowTip and isClickCloseToday to decide whether to show it; both read
 * login or close state kept in SharedPrefsUtil or in the runtime data manager.
 */
package com.evtanix.android.component.hangqing

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.R
import com.evtanix.util.HexinUtils
import unnamed.ActionRequest
import unnamed.CloseClickListener
import unnamed.RuntimeDataManager
import unnamed.SharedPrefsUtil

class HangQingGgtLoginTip : RelativeLayout {
    var closeListener: CloseClickListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val background: Drawable = background
        // Alpha 60 on the 0–255 scale leaves the background roughly a quarter opaque.
        background.alpha = 60
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clicks are wired on attach, so the inflated layout must contain closeImg and loginBtn;
        // with no listener set, a close tap does nothing.
        findViewById<ImageView>(R.id.closeImg).setOnClickListener {
            closeListener?.onClose()
        }
        findViewById<TextView>(R.id.loginBtn).setOnClickListener {
            gotoLogin()
        }
    }

    fun gotoLogin() {
        MiddlewareProxy.executorAction(ActionRequest(0, 2602))
    }

    fun isNeedShowTip(): Boolean {
        // The tip is wanted only when no login is detected and the boolean resource is true.
        return !isLoggedIn() &&
                context.resources.getBoolean(R.bool.show_login_wt_kan_ggt_hq_tip)
    }

    fun isClickCloseToday(): Boolean {
        // Reads the long saved under the close-record key and lets HexinUtils.isToday decide
        // whether it falls on today.
        return HexinUtils.isToday(SharedPrefsUtil.getLong(context, "_sp_login_record_state", "show_ggt_login_tip"))
    }

    companion object {
        fun isLoggedIn(): Boolean {
            val runtimeDataManager: RuntimeDataManager? = MiddlewareProxy.getmRuntimeDataManager()
            // A runtime data manager that reports logged in wins; otherwise the stored last-login
            // record decides.
            if (runtimeDataManager != null && runtimeDataManager.isLoggedIn()) {
                return true
            }
            return HexinUtils.isToday(SharedPrefsUtil.getLong("_sp_login_record_state", "last_weituo_login"))
        }
    }
}
