/*
 * Binds ApplyItem rows in a process dialog list, showing a status image and a tips line. Both
 * constructors load four status strings from resources, and the setters can replace them before
 * binding.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.kzz.base.BaseProcessDialogView;
import com.evtanix.plat.android.R;

import java.util.List;

public class KzzApplyStatusAdapter extends BaseProcessDialogView.ProcessAdapter<ApplyItem> {
	public String successText;
	public String failedText;
	public String failedReasonText;
	public String purchasingText;

	public KzzApplyStatusAdapter(Context c, int themeResId) {
		super(c, themeResId);
		initTexts(c);
	}

	public KzzApplyStatusAdapter(Context c, List<ApplyItem> data, int themeResId) {
		super(c, data, themeResId);
		initTexts(c);
	}

	/**
	 * Called from both constructors after super, so each adapter starts with resource text that
	 * the setters may later replace.
	 */
	private void initTexts(Context context) {
		successText = context.getResources().getString(R.string.kzz_apply_success);
		failedText = context.getResources().getString(R.string.kzz_apply_failed);
		failedReasonText = context.getResources().getString(R.string.kzz_apply_failedreason);
		purchasingText = context.getResources().getString(R.string.kzz_apply_applypurchasing);
	}

	@Override
	public void bindItem(ViewHolder holder, ApplyItem d, int position) {
		ImageView pic = (ImageView) holder.getConvertView().findViewById(R.id.iv_status);
		TextView tipsText = (TextView) holder.getConvertView().findViewById(R.id.applypurcharsetips);
		// A null item leaves the row's image and tips text as they were.
		if (d != null) {
			int code = d.code;
			String enableTipsMsg = d.enableTipsMsg;
			int status = d.status;
			String disableTipsMsg = d.disableTipsMsg;
			String failedReason = d.failedReason;
			StringBuffer sb = new StringBuffer();
			// fillStatus receives the item's fields, the four current texts and an empty buffer;
			// whatever it appends becomes the tips text.
			fillStatus(pic, tipsText, code, status, enableTipsMsg, disableTipsMsg, failedReason, sb, successText, failedText, failedReasonText, purchasingText);
			tipsText.setText(sb.toString());
		}
	}

	public void setSuccessText(String successText) {
		this.successText = successText;
	}

	public void setFailedText(String failedText) {
		this.failedText = failedText;
	}

	public void setFailedReasonText(String failedReasonText) {
		this.failedReasonText = failedReasonText;
	}

	public void setPurchasingText(String purchasingText) {
		this.purchasingText = purchasingText;
	}
}
