/*
 * Lets the user pick three price options from one shared list and enter a split-order volume, then
 * saves those choices. It also shows a notice built from a unit value that the server sends back.
 * Views are bound and the saved setting is restored when the page finishes inflating, in
 * initViews; the setting is written back only when the page is removed, in saveSetting. The
 * spinners share one popup flow: a row click opens a popup tagged with a spinner type, and the
 * item callback uses that tag to choose which label to update. Saved state is kept as indexes into
 * priceOptions, so labels and indexes convert through getSpinnerSelection.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.PageLifecycle;
import unnamed.Dispatcher;
import unnamed.SettingManager;
import unnamed.SavedSetting;
import unnamed.DispatchOption;
import unnamed.AppManager;
import unnamed.UiMessage;
import unnamed.ResultMessage;
import unnamed.TitleStruct;
import unnamed.PageComponent;

/**
 * 环境信息设置
 */
public class StockOptionSystemSetting extends LinearLayout implements PageComponent, PageLifecycle, View.OnClickListener,
        HexinSpinnerExpandViewWeiTuo.OnHexinSpinnerItemClickListener, DispatchOption {

    /**
     * The spinner type tags are passed into the popup adapter and come back in
     * onHexinSpinnerItemClick, where they decide which of the three labels gets the picked text.
     */
    public static final int SPINNER_TYPE_1 = 1;

    public static final int SPINNER_TYPE_2 = 2;

    public static final int SPINNER_TYPE_3 = 3;
    
    /**
     * This index into priceOptions is shown on all three labels when no setting has been saved
     * yet.
     */
    public static final int DEFAULT_SELECTION = 1;

    public StockOptionSystemSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout spinnerLayout1;

    public RelativeLayout spinnerLayout2;

    public RelativeLayout spinnerLayout3;

    /**
     * This one option list feeds all three spinners, and every saved type index points into it.
     */
    public String[] priceOptions;

    public TextView spinnerText1;

    public TextView spinnerText2;

    public TextView spinnerText3;
    
    /**
     * 拆单提示文本
     */
    public TextView noticeText;

    /** 
     * 拆单数量输入框
     */
    public EditText volumeEdit;

    /**
     * This holds the setting loaded at inflate time, or null if none was loaded; saveSetting
     * compares against it so that unchanged values are not written again.
     */
    public SavedSetting savedSetting;

    public SettingManager settingManager;

    /**
     * 显示弹出页面
     */
    public HexinSpinnerExpandViewWeiTuo spinnerExpandView = null;

    /**
     * This is set by showSpinnerPopup and cleared on item click, so it is non-null only while a
     * popup opened by this view is in use.
     */
    public PopupWindow popupWindow = null;

    public StockOptionSystemSetting(Context context) {
        super(context);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void parseRuntimeParam(ActionData data) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {
        // Leaving the page is the only point where the current selections and volume are saved.
        saveSetting();
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    private void initViews() {
        priceOptions = getResources().getStringArray(R.array.ggqq_setting_price_data);
        spinnerLayout1 = (RelativeLayout) findViewById(R.id.spinner_layout1);
        spinnerLayout2 = (RelativeLayout) findViewById(R.id.spinner_layout2);
        spinnerLayout3 = (RelativeLayout) findViewById(R.id.spinner_layout3);
        spinnerText1 = (TextView) findViewById(R.id.tv1);
        spinnerText2 = (TextView) findViewById(R.id.tv2);
        spinnerText3 = (TextView) findViewById(R.id.tv3);
        noticeText = (TextView) findViewById(R.id.notice_chandan);
        spinnerLayout1.setOnClickListener(this);
        spinnerLayout2.setOnClickListener(this);
        spinnerLayout3.setOnClickListener(this);
        volumeEdit = (EditText) findViewById(R.id.et_cd_volum);
        // Focusing the volume field when the page opens lets the user type the split volume
        // straight away.
        volumeEdit.requestFocus();
        volumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drop a leading zero from the entered volume
                String first = s.toString();
                // Removing the first char makes Android call this watcher again, so all leading
                // zeros are stripped one at a time: "007" becomes "07" and then "7", and "0"
                // becomes empty.
                if (first.length() > 0 && '0' == first.toCharArray()[0]) {
                    s.delete(0, 1);
                }
            }
        });
        // The setting is read once at inflate time, and its indexes decide the labels shown below.
        settingManager = SettingManager.getInstance(getContext());
        savedSetting = settingManager.loadSetting();
        if (savedSetting != null) {
            // The stored indexes are used directly as positions in priceOptions, so they must stay
            // inside the bounds of that array resource.
            spinnerText1.setText(priceOptions[savedSetting.type1Index]);
            spinnerText2.setText(priceOptions[savedSetting.type2Index]);
            spinnerText3.setText(priceOptions[savedSetting.type3Index]);
            if (!TextUtils.isEmpty(savedSetting.volume)) {
                volumeEdit.setText(savedSetting.volume);
            }
        }else{
            // With no saved setting, every label shows the entry at DEFAULT_SELECTION, which is
            // index 1 of priceOptions.
            spinnerText1.setText(priceOptions[DEFAULT_SELECTION]);
            spinnerText2.setText(priceOptions[DEFAULT_SELECTION]);
            spinnerText3.setText(priceOptions[DEFAULT_SELECTION]);
        }
    }

    /**
     * The labels are mapped back to indexes and the volume is read; these are saved as a new
     * record, as an update to the loaded one, or not at all if nothing changed.
     */
    private void saveSetting() {
        int index1 = getSpinnerSelection(spinnerText1.getText().toString());
        int index2 = getSpinnerSelection(spinnerText2.getText().toString());
        int index3 = getSpinnerSelection(spinnerText3.getText().toString());
        String volume = volumeEdit.getText().toString();
        if (savedSetting == null) {
            // A first save is skipped only when all three indexes are 0 and the volume is empty.
            // Untouched default labels map to index 1, so they are still saved.
            if (index1 == 0 && index2 == 0 && index3 == 0 && TextUtils.isEmpty(volume)) {
                return;
            }
            // A new record is tied to the id of the current user.
            String account = AppManager.getInstance().getUserInfo().getUserId();
            savedSetting = new SavedSetting();
            savedSetting.account = account;
            savedSetting.type1Index = index1;
            savedSetting.type2Index = index2;
            savedSetting.type3Index = index3;
            savedSetting.volume = volume == null ? "" : volume;
        } else if (index1 != savedSetting.type1Index || index2 != savedSetting.type2Index
                || index3 != savedSetting.type3Index 
                || !savedSetting.volume.equals(volume == null ? "" : volume)) {
            savedSetting.type1Index = index1;
            savedSetting.type2Index = index2;
            savedSetting.type3Index = index3;
            savedSetting.volume = volume == null ? "" : volume;
        } else {
            return;
        }
        // The write happens only when a manager was obtained in initViews.
        if (settingManager != null) {
            settingManager.saveSetting(savedSetting);
        }
    }

    /**
     * Returns the position of the first option equal to the text. Empty text or text that matches
     * no option also gives 0, so a result of 0 cannot tell "first option" apart from "not found".
     */
    public int getSpinnerSelection(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < priceOptions.length; i++) {
            if (value.equals(priceOptions[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        // All three rows open the same options and differ only by anchor and type tag.
        switch (v.getId()) {
        case R.id.spinner_layout1:
            showSpinnerPopup(spinnerLayout1, priceOptions, SPINNER_TYPE_1);
            break;
        case R.id.spinner_layout2:
            showSpinnerPopup(spinnerLayout2, priceOptions, SPINNER_TYPE_2);
            break;
        case R.id.spinner_layout3:
            showSpinnerPopup(spinnerLayout3, priceOptions, SPINNER_TYPE_3);
            break;
        default:
            break;
        }
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout clickView,
            final int pos, long id, final int type) {
        // Dismissing the popup runs its dismiss listener, which clears the list view's data; the
        // fields are nulled after that.
        popupWindow.dismiss();
        popupWindow = null;
        spinnerExpandView = null;
        // The label takes the text of the clicked row rather than looking up pos in priceOptions.
        final String tvProgram = ((TextView) clickView.findViewById(R.id.yyb_text)).getText().toString();
        switch (type) {
        case SPINNER_TYPE_1:
            spinnerText1.setText(tvProgram);
            break;
        case SPINNER_TYPE_2:
            spinnerText2.setText(tvProgram);
            break;
        case SPINNER_TYPE_3:
            spinnerText3.setText(tvProgram);
            break;
        default:
            break;
        }
    }

    /**
     * 显示下拉列表
     */
    private void showSpinnerPopup(final View anchor, final String[] spinnerData, int type) {
        // A null or empty option list opens nothing.
        if (spinnerData == null || spinnerData.length <= 0) {
            return;
        }

        spinnerExpandView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_spinner_expand_list, null);
        spinnerExpandView.setAdapter(getContext(), spinnerData, type, this);

        popupWindow = new PopupWindow(anchor);
        float leftMargin = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
        float topMargin = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
        // The popup is 2×leftMargin wider than its anchor and is shifted left by leftMargin, so it
        // hangs over both sides equally. For example, a 300px anchor with a 10px margin gives a
        // 320px popup starting 10px left of the anchor.
        popupWindow.setWidth(anchor.getWidth() + (int) (2 * leftMargin));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background lets an outside-touchable, focusable PopupWindow be dismissed by
        // touching outside it or by pressing back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(spinnerExpandView);
        popupWindow.showAsDropDown(anchor, -(int) leftMargin, -(int) topMargin);
        // Every dismissal path, including item clicks, outside touches and back, releases the
        // list's data through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (spinnerExpandView != null) {
                    spinnerExpandView.clearData();
                    spinnerExpandView = null;
                }
            }
        });
    }
    
    /**
     * Returns -1 when the dispatcher throws QueueFullException, and the request below is still
     * sent with that id.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = Dispatcher.getInstanceId(this);
        }
        catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void request() {
        // The reply to this fixed control string comes back through receive for this instance id.
        MiddlewareProxy.request(3616, 22010,
                getInstanceId(), "ctrlcount=1\nctrlid_0=36656\nctrlvalue_0=getChaiDanUnit");
    }

    @Override
    public void receive(UiMessage message) {
        // Only a ResultMessage is handled; any other message type is ignored.
        if (message instanceof ResultMessage) {
            final String unit = ((ResultMessage) message).getField(3887);
            // The notice text is set through post, which runs it on the view's UI thread. The unit
            // value fills all three placeholders in the format string.
            post(new Runnable() {
                @Override
                public void run() {
                    noticeText.setText(String.format("温馨提示：拆单单笔上限为%s张，设置超过%s张将以%s张为准"
                            ,unit,unit,unit));
                    noticeText.setVisibility(VISIBLE);
                }
            });
        }
    }
   
}
