/*
 * Base activity for the new account-opening screens. onCreate sets the subclass layout, then runs
 * findViews, initData, initViews, setListeners and initReceiver in that order. initData reads the
 * IntentTransformer from the intent. Its url picks the address whose web-view cookie is copied
 * into NetWorkService on every start, and its module name addresses messages sent back through
 * MessageManager. The class also manages a full-screen loading overlay with a spinner and animated
 * tips text, which is inflated on first use and reused after that, plus a session-timeout dialog
 * that reports to the module and then finishes the activity.
 */
package com.jalvirex.android.ui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.jalvirex.android.widget.CommonAlertDialog;
import com.jalvirex.android.widget.Titanic;
import com.jalvirex.android.widget.TitanicTextView;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: [ 新开户 - Base Activity]
 * 
 */
public abstract class OpenAcBaseNewActivity extends TKActivity {

	public static final int MSG_SELECT_SUCCESS = 0;
	public static final int MSG_SELECT_FAILED = 1;

	/**
	 * Kept so that tips set before the overlay exists are applied when showProgress first inflates
	 * it.
	 */
	public String tipsString; // 加载时提示信息
	/**
	 * 加载进度条
	 */
	public FrameLayout mProgress;
	/**
	 * 加载圈
	 * */
	public CircularProgressBar circularProgressBar;
	public CookieSyncManager syncManager;
	/**
	 * 加载时提示信息
	 */
	public TitanicTextView lockTips;
	public IntentTransformer transformer;

	public Titanic titanic;
	/**
	 * The stroke width is in dp and is converted by dpToPx. mSpeed is used for both sweep and
	 * rotation speed in updateValues.
	 */
	public int mStrokeWidth = 4;
	public float mSpeed = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		findViews();
		// Runs before initViews, so subclass views can read transformer. An override that skips
		// super leaves transformer null, and getCookieUrl then falls back to the stored serverUrl.
		initData();
		initViews();
		setListeners();
		initReceiver();
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void setListeners() {

	}

	@Override
	public void initData() {
		// Null when the intent has no such extra. getCookieUrl and postWitnessResultToH5 both
		// check for this.
		transformer = (IntentTransformer) getIntent().getSerializableExtra(Constant.INTENT_TRANS_PARAMS);
	}

	/**
	 * 添加广播监听
	 */
	public void initReceiver() {

	}

	@Override
	public void onStart() {
		super.onStart();
		syncMyCookies();
	}

	@Override
	public void onDestroy() {
		dismissProgress();
		if(CommonAlertDialog.messageDialog != null) {
			// Clears the static dialog reference held by CommonAlertDialog so it does not keep
			// pointing at a dialog from this activity.
			CommonAlertDialog.messageDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * 获取布局文件ID
	 *
	 * @return int -> 布局文件ID
	 */
	public abstract int getLayoutId();

	/**
	 * 获取需要同步cookie的地址，优先使用传入参数中的地址，否则使用存储的serverUrl
	 * */
	public String getCookieUrl() {
		// Order of choice: a non-empty transformer url, otherwise the stored serverUrl, which may
		// itself be empty.
		if (transformer != null && !TextUtils.isEmpty(transformer.getUrl()))
			return transformer.getUrl();
		else
			return new MemoryStorage().loadData("serverUrl");
	}

	/********* cookie 同步 *************/
	private void syncMyCookies() {
		syncManager = CookieSyncManager.createInstance(this);
		syncManager.sync();

		CookieManager cookieManager = CookieManager.getInstance();
		String serverUrl = getCookieUrl();
		// With no address there is nothing to look up, so NetWorkService is left untouched.
		if (TextUtils.isEmpty(serverUrl))
			return;

		String cookie = cookieManager.getCookie(serverUrl);
		Log.e("asos", "serverUrl == " + serverUrl);
		if (!TextUtils.isEmpty(cookie)) {
			NetWorkService.getInstance().setCookie(serverUrl, cookie);
		}
	}

	/**
	 * 是否需要染色状态栏
	 * */
	@Override
	public boolean enableStatusBarColor() {
		return false;
	}

	/**
	 * 设置加载时提示信息
	 */
	public void setLockTips(String tipsHorizontal) {
		// lockTips is null until the overlay is first inflated, so the text is also stored in
		// tipsString for later.
		if (lockTips != null) {
			lockTips.setText(tipsHorizontal);
		}
		tipsString = tipsHorizontal;
	}

	/**
	 * 显示加载进度条带提示信息
	 */
	public void showProgress() {
		// If the overlay is already on screen, a second call returns here, so the animations are
		// not restarted.
		if (isLocked()) {
			return;
		}

		// The work is posted to the UI thread, so this may be called from any thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reuse path: when the overlay was built earlier, this only restarts the spinner
				// and the tips animation and shows the overlay again.
				if (mProgress != null && circularProgressBar != null && lockTips != null) {
					((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).start();
					titanic.start(lockTips);
					mProgress.setVisibility(View.VISIBLE);
					return;
				}

				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				mProgress = (FrameLayout) inflater.inflate(R.layout.fxc_kh_frame_lock, null);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				circularProgressBar = (CircularProgressBar) mProgress.findViewById(R.id.progressbar_circular);
				// Must come after circularProgressBar is looked up, because updateValues replaces
				// that bar's drawable.
				updateValues();
				lockTips = (TitanicTextView) mProgress.findViewById(R.id.fxc_kh_lock_tips);
				if (!TextUtils.isEmpty(tipsString)) {
					lockTips.setText(tipsString);
				}
				// addContentView layers the overlay over the existing layout at full size instead
				// of replacing it.
				addContentView(mProgress, params);
				((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).start();
				// titanic is created only here, so the reuse path above relies on it being set
				// whenever lockTips is.
				titanic = new Titanic();
				titanic.start(lockTips);
				mProgress.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 取消加载进度条
	 */
	public void dismissProgress() {
		// Does nothing if the overlay was never inflated. Otherwise it stops both animations and
		// hides the overlay on the UI thread.
		if (mProgress != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (titanic != null) {
						titanic.cancel();
					}
					if (circularProgressBar != null) {
						((CircularProgressDrawable) circularProgressBar.getIndeterminateDrawable()).progressiveStop();
					}
					mProgress.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * True only when the overlay exists and isShown reports it visible. Any exception is logged
	 * and treated as not locked.
	 */
	public boolean isLocked() {
		try {
			if (mProgress != null) {
				return mProgress.isShown();
			}
		} catch (Exception e) {
			Log.e("asos", "get lock status error: " + e.getMessage());
		}

		return false;
	}

	/**
	 * Example: 4 dp at density 2.0 gives 8 px. The cast truncates, so 3 dp at density 1.5 gives
	 * 4.5, which becomes 4.
	 */
	public int dpToPx(int dps) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Builds a fresh drawable from gplus_colors, mSpeed and mStrokeWidth. Changes to those fields
	 * only show after the next call, and in this class it is called only when the overlay is first
	 * inflated.
	 */
	public void updateValues() {
		int[] colors;

		// fill colors
		colors = getResources().getIntArray(R.array.gplus_colors);

		CircularProgressDrawable.Builder b = new CircularProgressDrawable.Builder(OpenAcBaseNewActivity.this)
				.colors(colors).sweepSpeed(mSpeed).rotationSpeed(mSpeed).strokeWidth(dpToPx(mStrokeWidth))
				.style(1);

		b.sweepInterpolator(new FastOutSlowInInterpolator());

		circularProgressBar.setIndeterminateDrawable(b.build());
	}

	public void showLogoutNoticeDialog(final String msg) {
		CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {

			@Override
			public boolean onClick(DialogInterface dialog, int which) {
				// Only a click reported with which equal to 24 reports "-999" with the message and
				// closes the activity. Every click returns true.
				if (which == 24) {
					postWitnessResultToH5("-999", msg);
					OpenAcBaseNewActivity.this.finish();
				}
				return true;
			}
		});
		CommonAlertDialog.showDialog(OpenAcBaseNewActivity.this, "因为客户端长时间没有操作，您需要重新登陆!", "确定", null);
	}

	private void postWitnessResultToH5(final String result, final String rejectReason){
		// Posted to the framework handler. It returns without sending anything when transformer is
		// null, since the module name comes from it.
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

			@Override
			public void run() {
				JSONObject param = new JSONObject();
				if (transformer == null) {
					return;
				}
				AppMessage message = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60051, param);
				try {
					// The message is sent only when result is non-empty. A JSONException is
					// printed and nothing is sent.
					if (!TextUtils.isEmpty(result)) {
						param.put("videoFlag", result);
						param.put("rejectReason", rejectReason);
						MessageManager.getInstance(OpenAcBaseNewActivity.this).sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
