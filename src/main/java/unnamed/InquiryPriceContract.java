package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * The one-key inquiry/apply list (trade type 3361 inquiry, 3362 apply): its page, presenter and
 * data source.
 */
public interface InquiryPriceContract
{
    interface View2
    {
        Context getContext();

        void updateSubmitState(boolean enabled);

        void updateStockList(List<InquiryPriceItemBean> items);

        /** Redraws one row. */
        void updateStockList(int index);

        /** Redraws every row. */
        void updateStockList();

        void updateNoDataViewState(boolean noData);

        void updateAllSelectedBtnState(boolean enabled, boolean allSelected);

        void showToast(String text);

        /** A message with an OK and, when cancel is given, a cancel button: emits 1 for OK, 0 for cancel. */
        Observable<Integer> showMsgDialog(String title, String message, String cancel, String ok);

        /** The quotes to confirm: emits 2 for OK, 0 for cancel. */
        Observable<Integer> showConfirmDialog(List<InquiryPriceItemBean> items);

        void gotoDetailPage(InquiryPriceItemBean item);

        void gotoResultPage(List<InquiryPriceItemBean> items);
    }

    /** Also told of each finished authentication: the list is (re)loaded then. */
    interface Presenter extends AuthProcessListener
    {
        void attach(View2 view, int tradeType);

        void onRemove();

        void onPriceChanged(int index, String text);

        void onNumberChanged(int index, String text);

        void setItemChecked(int index, boolean isChecked);

        void onConfirmClick();

        void gotoDetailPage(int index);

        void setAllChecked(boolean isChecked);

        void showTip();

        void increaseNumber(int index);

        void decreaseNumber(int index);

        void increasePrice(int index);

        void decreasePrice(int index);

        void onRefresh(boolean isHand);

        void onBackground();

        void onForeground();

        @Override
        default void onResult(boolean reconnected)
        {
            onRefresh(false);
        }
    }

    interface Model
    {
        void setTradeType(int tradeType);

        /** The stocks open for inquiry/apply: a table reply. */
        Observable<UiMessage> loadStocks();

        /** Sends the quotes for checking: a frame (type 5, the quotes to confirm) or a notice. */
        Observable<UiMessage> submit(List<InquiryPriceItemBean> items);

        /** Places the confirmed quotes: a frame (type 5, each quote's result) or a notice. */
        Observable<UiMessage> placeOrders(List<InquiryPriceItemBean> items);
    }
}
