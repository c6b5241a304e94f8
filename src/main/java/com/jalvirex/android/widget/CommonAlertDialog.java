/*
 * Builds and shows dialogs with a confirm and a cancel button, using shared static state. Callers
 * set the one-shot user listeners first and then call showDialog. showDialog wraps the given
 * content view in the common button layout, sizes the window to the screen, and shows it. When the
 * dialog is a common dialog, it is kept in messageDialog. Button clicks go through handleClick.
 * For common dialogs, the dismiss wrapper clears messageDialog and the user listeners, so the next
 * dialog starts clean.
 */
package com.jalvirex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.mobile.account.R;

public class CommonAlertDialog {
	public static final String TAG = "CommonDialog";
	public static final int MAX_WIDTH = 320;
	/**
	 * Holds the common dialog currently on screen. It is set only after show() and cleared by
	 * onDismissListener.
	 */
	public static Dialog messageDialog;
	/**
	 * These user listeners are static, so they are shared by every dialog. They must be set before
	 * showDialog is called, and most are cleared after they fire once.
	 */
	public static OnUserClickListener userListener;
	public static OnCancelListener userOnCancelListener;
	public static OnDismissListener userOnDismissListener;
	public static OnKeyListener userOnKeyListener;

	public interface OnUserClickListener {
		/**
		 * 是否自动消失，返回true消失，false不消失
		 */
		public boolean onClick(DialogInterface dialog, int clickId);
	}
	
	public interface OnUserClickListener2 {
		/**
		 * 是否自动消失，返回true消失，false不消失
		 */
		public boolean onClick(DialogInterface dialog, int clickId, View view);
	}

	public static void setOnCancelListener(OnCancelListener userOnCancelListener) {
		CommonAlertDialog.userOnCancelListener = userOnCancelListener;
	}

	public static void setOnClickListener(OnUserClickListener listener) {
		userListener = listener;
	}

	public static void setOnDismissListener(OnDismissListener userOnDismissListener) {
		CommonAlertDialog.userOnDismissListener = userOnDismissListener;
	}

	public static void setOnKeyListener(OnKeyListener onKeyListener) {
		CommonAlertDialog.userOnKeyListener = onKeyListener;
	}

	/**
	 * These values are stored as button tags. handleClick parses the tag back into the clickId
	 * that it passes to the user listener.
	 */
	public static final int btnCancelId = 19;
	public static final int btnConfirmId = 24;

	public static Dialog showDialog(Context context, String msg, String confirm, String cancel) {
		return showDialog(context, null, msg, confirm, cancel, true);
	}

	/**
	 * Fills the custom view: the title is shown only when it is non-empty, and msg is rendered as
	 * HTML. That view then becomes the content of the common two-button frame.
	 */
	public static Dialog showDialog(Context context, String title, String msg, String confirm, String cancel,
			boolean common) {
		if (context == null) {
			return null;
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.common_dialog_custom_view, null);
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		TextView contentView=((TextView) layout.findViewById(R.id.dialog_content));
		contentView.setText(Html.fromHtml(msg));
		return showDialog(context, layout, title, confirm, cancel, common, false, null);
	}

	/**
	 * @param isCommon
	 *            是否为公共对话框
	 * @param isSystemWindow
	 *            是否显示为系统窗口
	 * @param layoutParams
	 *            不为null时取其dimAmount和alpha
	 */
	public static Dialog showDialog(final Context context, View view, String title, String confirm,
			String cancel, boolean isCommon, boolean isSystemWindow, WindowManager.LayoutParams layoutParams) {
		if (context == null) {
			return null;
		}
		// 已有公共对话框在显示时，关闭它且不弹出新的
		if (isCommon && messageDialog != null) {
			// If messageDialog is set but no longer showing, this check falls through, and the new
			// dialog replaces it.
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
				messageDialog = null;
				return null;
			}
		}

		final Dialog dialog = new Dialog(context);
		// Common dialogs use commonListener; other dialogs pass their own dialog to the click handling.
		OnClickListener clickListener = isCommon ? commonListener : new OnClickListener() {
			@Override
			public void onClick(View view) {
				handleClick(dialog, view);
			}
		};

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.common_dialog, null);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		Button btnCancel = (Button) layout.findViewById(R.id.btn_left);
		Button btnConfirm = (Button) layout.findViewById(R.id.btn_right);
		TextView commonLine = (TextView) layout.findViewById(R.id.dialog_common_line);

		// 确定
		if (!TextUtils.isEmpty(confirm)) {
			btnConfirm.setTag(btnConfirmId);
			btnConfirm.setText(confirm);
			btnConfirm.setOnClickListener(clickListener);
			btnConfirm.setVisibility(View.VISIBLE);
		}

		// 取消
		if (!TextUtils.isEmpty(cancel)) {
			btnCancel.setTag(btnCancelId);
			btnCancel.setText(cancel);
			btnCancel.setOnClickListener(clickListener);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			// With no cancel text, the divider and the cancel button are removed, and confirm
			// takes the single-button background.
			commonLine.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			// 单按钮背景
			btnConfirm.setBackgroundResource(R.drawable.dialog_singlebtn_normal_bg);
		}
		// 显示内容
		LinearLayout linear = (LinearLayout) layout.findViewById(R.id.linear_dialog_panel);
		// Android's addView throws if the view already has a parent, so each content view can be
		// used in only one dialog.
		linear.addView(view);
		dialog.setContentView(layout);

		// The cancel wrapper is installed for both kinds of dialog. It forwards to
		// userOnCancelListener once and then clears it.
		dialog.setOnCancelListener(onCancelListener);
		// 判断是否为公共对话框
		if (isCommon) {
			dialog.setOnDismissListener(onDismissListener);
		} else {
			// Non-common dialogs get the user's dismiss listener directly. In that case the shared
			// state is not reset and the listener is not cleared.
			dialog.setOnDismissListener(userOnDismissListener);
		}

		if (isCommon) {
			dialog.setOnKeyListener(onKeyListener);
		} else {
			dialog.setOnKeyListener(userOnKeyListener);
		}
		// 透明背景
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// 适配
		DisplayMetrics dm= context.getResources().getDisplayMetrics();
		
		int wc=dm.widthPixels;
		int hc=dm.heightPixels;
		// Uses the short side of the screen so the width is the same in both orientations. For
		// example, at 1440x2560 with density 3.5: w = 1440*8/9 = 1280, max = 320*3.5 = 1120, so
		// the width is 1120 px.
		int currWidth=wc>=hc?hc:wc;
		// 宽度取屏幕短边的8/9，不超过MAX_WIDTH dp
		int max=(int)(MAX_WIDTH*dm.density);
		int w=currWidth*8/9;
		Log.i(TAG," dm.density:"+dm.density+" dm.widthPixels:"+dm.widthPixels+" dm.heightPixels:"+dm.heightPixels+" max:"+max+" w:"+w);
			
		w=w>=max?max:w;
		dialog.getWindow().setLayout(w, LayoutParams.WRAP_CONTENT); 
		dialog.getWindow().getDecorView().requestLayout();

		// 系统对话框
		if (isSystemWindow) {
			// TYPE_SYSTEM_ALERT lets the dialog appear outside an activity, but it needs the
			// system alert window permission.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		// 自定义dialog，可自定义背景/透明度
		if (layoutParams != null) {
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.dimAmount = layoutParams.dimAmount;
			params.alpha = layoutParams.alpha;
			dialog.getWindow().setAttributes(params);
		}
		if (context instanceof Activity) {
			// 判断activity是否结束
			if (((Activity) context).isFinishing()) {
				// For a finishing activity, the dialog is returned without being shown, and it is
				// not recorded in messageDialog.
				return dialog;
			}
		}
		// 禁用掉返回关闭和触摸关闭
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

		if (isCommon) {
			// Recording the dialog only after show() is what lets commonListener and the toggle
			// check at the top reach it.
			messageDialog = dialog;
		}
		return dialog;
	}
	
	// 默认取消/确认监听器
	public static OnClickListener commonListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			handleClick(messageDialog, view);
		}
	};

	private static void handleClick(Dialog dialog, View view) {
		// Turns the button tag into 19 (cancel) or 24 (confirm). Without a user listener, every
		// click dismisses the dialog. A listener that returns true is cleared, so it serves one
		// close only. One that returns false keeps both the dialog and itself.
		int clickId = Integer.parseInt(view.getTag().toString());
		// 默认自动关闭
		boolean isClose = true;
		if (userListener != null) {
			isClose = userListener.onClick(dialog, clickId);
			if (isClose) {
				userListener = null;
			}
		}

		if (null != dialog && isClose) {
			dialog.dismiss();
		}
	}

	public static OnCancelListener onCancelListener = new OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (userOnCancelListener != null) {
				userOnCancelListener.onCancel(dialog);
				userOnCancelListener = null;
			}
		}
	};

	/**
	 * Resets all shared common-dialog state, then calls the user's dismiss listener once and drops
	 * it.
	 */
	public static OnDismissListener onDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			messageDialog = null;
			userListener = null;
			userOnCancelListener = null;
			if (userOnDismissListener != null) {
				userOnDismissListener.onDismiss(dialog);
				userOnDismissListener = null;
			}
		}
	};

	public static OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// The user key listener is never cleared here. Returning false passes the key to the
			// dialog's default handling.
			if (userOnKeyListener != null) {
				return userOnKeyListener.onKey(dialog, keyCode, event);
			}
			return false;
		}
	};

}
