/*
 * Shows a checkable list of stock rows and hands every user action to the presenter: row checks,
 * price and number steps or edits, detail taps, select-all and submit. The presenter answers
 * through the View2 callbacks, which refill or rebind the adapter, toggle the empty view, and set
 * the select-all box and the submit button. The presenter is attached only on the first
 * onForeground, with the tradeType that parseRuntimeParam may have set, so the runtime parameter
 * has to arrive before the page first shows. Dialogs come back as Observables that emit the tapped
 * button's code, so the presenter can chain its next step on the user's answer.
 */
package com.evtanix.android.weituo.zxqygz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.kzz.base.BaseProcessDialogView;
import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.android.weituo.zxqygz.view.InquiryPriceListAdapter;
import com.evtanix.plat.android.R;

import io.reactivex.Observable;

import java.util.List;

import unnamed.ActionData;
import unnamed.ApplyItem;
import unnamed.CustomDialog;
import unnamed.DialogFactory;
import unnamed.InquiryPriceContract;
import unnamed.KzzApplyStatusAdapter;
import unnamed.OneKeyOrderPresenter;
import unnamed.PageComponent;

/**
 * The one-key inquiry (3361) or apply (3362) list under frame 3360: the rows of
 * {@link InquiryPriceListAdapter}, select-all and submit, driven by {@link OneKeyOrderPresenter}.
 */
public class OneKeyInquiryPage extends LinearLayout implements PageComponent, InquiryPriceContract.View2,
        InquiryPriceListAdapter.OnInquiryItemListener
{
    public final OneKeyOrderPresenter presenter = new OneKeyOrderPresenter();
    /**
     * Defaults to the inquiry list 3361 when no menu item supplies a page id. Both attach and
     * gotoResultPage read it.
     */
    public int tradeType = 3361;
    /**
     * Guards attach so it runs once, while the presenter's onForeground runs each time the page
     * shows.
     */
    public boolean attached;
    public InquiryPriceListAdapter adapter;
    public RecyclerView list;
    public TextView noDataView;
    public CheckBox allCheck;
    public Button submitButton;

    public OneKeyInquiryPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        noDataView = (TextView) findViewById(R.id.tv_one_key_no_data);
        list = (RecyclerView) findViewById(R.id.rv_one_key_list);
        allCheck = (CheckBox) findViewById(R.id.cb_one_key_all);
        submitButton = (Button) findViewById(R.id.btn_one_key_submit);
        // The adapter reports row events back to this page, which turns each one into a presenter
        // call by position.
        adapter = new InquiryPriceListAdapter();
        adapter.setListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The box's state after the click is passed on, and the presenter then sets the box again
        // through updateAllSelectedBtnState, so the presenter's answer decides what the box
        // finally shows.
        allCheck.setOnClickListener(v -> presenter.setAllChecked(allCheck.isChecked()));
        submitButton.setOnClickListener(v -> presenter.onConfirmClick());
    }

    /** A menu item names the list by its page id (3361 or 3362). */
    @Override
    public void parseRuntimeParam(ActionData param)
    {
        // A null param, or data of another type, keeps the current tradeType.
        if (param != null && param.getData() instanceof MenuListViewWeituo.MenuData)
        {
            tradeType = ((MenuListViewWeituo.MenuData) param.getData()).pageId;
        }
    }

    @Override
    public void onForeground()
    {
        // Attaching here rather than in onFinishInflate means the tradeType from parseRuntimeParam
        // is already known. For example, a menu item with pageId 3362 attaches the presenter in
        // apply mode.
        if (!attached)
        {
            attached = true;
            presenter.attach(this, tradeType);
        }
        presenter.onForeground();
    }

    @Override
    public void onBackground()
    {
        presenter.onBackground();
    }

    @Override
    public void onRemove()
    {
        presenter.onRemove();
    }

    @Override
    public void updateSubmitState(boolean enabled)
    {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void updateStockList(List<InquiryPriceItemBean> items)
    {
        adapter.setData(items);
    }

    @Override
    public void updateStockList(int index)
    {
        // Rebinds a single row. For example, after increasePrice(2) only row 2 is redrawn.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void updateStockList()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateNoDataViewState(boolean noData)
    {
        noDataView.setVisibility(noData ? VISIBLE : GONE);
    }

    @Override
    public void updateAllSelectedBtnState(boolean enabled, boolean allSelected)
    {
        allCheck.setEnabled(enabled);
        allCheck.setChecked(allSelected);
    }

    @Override
    public void showToast(String text)
    {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Observable<Integer> showMsgDialog(String title, String message, String cancel, String ok)
    {
        // OK of a message dialog emits 1, OK of the confirm dialog emits 2, and cancel always
        // emits 0. This lets the presenter tell which dialog was answered and whether it was
        // accepted.
        return showDialog(title, message, cancel, ok, 1);
    }

    @Override
    public Observable<Integer> showConfirmDialog(List<InquiryPriceItemBean> items)
    {
        StringBuilder text = new StringBuilder();
        for (InquiryPriceItemBean item : items)
        {
            // Each line reads "code name: msg", and the final newline is trimmed away below.
            text.append(item.stockCode).append(' ').append(item.stockName).append(": ").append(item.msg).append('\n');
        }
        return showDialog(getResources().getString(R.string.dialog_alert_title), text.toString().trim(),
                getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok), 2);
    }

    /** Emits okCode when OK is tapped, 0 on cancel. */
    private Observable<Integer> showDialog(String title, String message, String cancel, String ok, int okCode)
    {
        // Observable.create runs this body once per subscription. The dialog therefore appears
        // only when the presenter subscribes, and each subscription shows a fresh dialog.
        return Observable.create(emitter -> {
            // A null cancel label selects the one-button dialog.
            final CustomDialog dialog = cancel == null ? DialogFactory.createOneButtonDialog(getContext(), title, message, ok)
                    : DialogFactory.createTwoButtonDialog(getContext(), title, message, cancel, ok);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
                // Dismissing before emitting means the dialog is already closed by the time the
                // subscriber reacts.
                dialog.dismiss();
                emitter.onNext(okCode);
                emitter.onComplete();
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                dialog.dismiss();
                emitter.onNext(0);
                emitter.onComplete();
            });
            dialog.show();
        });
    }

    @Override
    public void gotoDetailPage(InquiryPriceItemBean item)
    {
        // Puts the row's price and number ranges into one OK-only dialog, each as "label: min -
        // max" using the bean's own labels and strings.
        DialogFactory.createOneButtonDialog(getContext(), item.detailPageTitle, item.stockCode + " " + item.stockName + "\n"
                + item.priceLabel + ": " + item.priceMinStr + " - " + item.priceMaxStr + "\n" + item.numberLabel + ": "
                + item.numberMinStr + " - " + item.numberMaxStr, getResources().getString(R.string.button_ok)).show();
    }

    /** Each quote's result, one line each; an apply's in the apply process dialog. */
    @Override
    public void gotoResultPage(List<InquiryPriceItemBean> items)
    {
        // The apply list 3362 shows a state row per bond instead of plain text lines.
        if (tradeType == 3362)
        {
            showApplyResult(items);
            return;
        }
        StringBuilder text = new StringBuilder();
        // A null list is treated as empty, which gives a dialog with empty text.
        for (InquiryPriceItemBean item : items == null ? java.util.Collections.<InquiryPriceItemBean>emptyList() : items)
        {
            text.append(item.stockCode).append(' ').append(item.stockName).append(": ").append(item.msg).append('\n');
        }
        final CustomDialog dialog = DialogFactory.createOneButtonDialog(getContext(),
                getResources().getString(R.string.zxqygz_one_key_result_title), text.toString().trim(),
                getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The apply's result, a row per bond with its state (KzzApplyStatusAdapter): Tipid 0 done with its message, else refused for it. */
    private void showApplyResult(List<InquiryPriceItemBean> items)
    {
        List<ApplyItem> rows = new java.util.ArrayList<>();
        for (InquiryPriceItemBean item : items == null ? java.util.Collections.<InquiryPriceItemBean>emptyList() : items)
        {
            ApplyItem row = new ApplyItem();
            row.name = item.stockCode + " " + item.stockName;
            // code keeps the raw tradeResult for the status adapter.
            row.code = item.tradeResult;
            // Every row is marked done whatever its result. Success or refusal shows only through
            // which message field gets the text.
            row.status = ApplyItem.STATUS_DONE;
            if (item.tradeResult == 0)
            {
                row.enableTipsMsg = item.msg;
            }
            else
            {
                row.failedReason = item.msg;
            }
            rows.add(row);
        }
        // Inflated without a parent because the dialog hosts it as its body.
        BaseProcessDialogView body = (BaseProcessDialogView) LayoutInflater.from(getContext()).inflate(R.layout.view_process_dialog, null);
        body.setAdapter(new KzzApplyStatusAdapter(getContext(), rows, 0));
        final CustomDialog dialog = DialogFactory.createDialog(getContext(),
                getResources().getString(R.string.zxqygz_one_key_result_title), body, getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onCheckedChange(int position, boolean isChecked)
    {
        // The adapter callbacks pass the row position through unchanged. The presenter owns the
        // items and reports back which rows changed.
        presenter.setItemChecked(position, isChecked);
    }

    @Override
    public void onPriceSubClick(int position)
    {
        presenter.decreasePrice(position);
    }

    @Override
    public void onPriceInputChanged(int position, String priceInput)
    {
        presenter.onPriceChanged(position, priceInput);
    }

    @Override
    public void onPriceAddClick(int position)
    {
        presenter.increasePrice(position);
    }

    @Override
    public void onNumberSubClick(int position)
    {
        presenter.decreaseNumber(position);
    }

    @Override
    public void onNumberInputChanged(int position, String number)
    {
        presenter.onNumberChanged(position, number);
    }

    @Override
    public void onNumberAddClick(int position)
    {
        presenter.increaseNumber(position);
    }

    @Override
    public void onDetailClick(int position)
    {
        presenter.gotoDetailPage(position);
    }
}
