/*
 * Shows a stock's name and code in a plain dialog and passes its show and dismiss events to
 * listeners. On dismissal the state listener is told first and the edit-finished listener second,
 * so every dismissal ends the edit.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Shows the stock being filed into the self-stock groups; closing it ends the edit.
 */
public class StockEditDialog extends Dialog
{
    public interface OnEditFinishedListener
    {
        void onEditFinished();
    }

    public interface OnDialogStateListener
    {
        void onShow();

        void onDismiss();
    }

    private OnDialogStateListener stateListener;

    public StockEditDialog(Context context, StockInfo stockInfo, Object group, final OnEditFinishedListener listener)
    {
        super(context);
        TextView text = new TextView(context);
        text.setText(stockInfo.stockName + " " + stockInfo.stockCode);
        setContentView(text);
        // The state listener is read when the event fires, so setOnDialogStateListener may be
        // called after construction as long as it comes before show.
        setOnShowListener(d -> {
            if (stateListener != null)
            {
                stateListener.onShow();
            }
        });
        setOnDismissListener(d -> {
            if (stateListener != null)
            {
                stateListener.onDismiss();
            }
            if (listener != null)
            {
                listener.onEditFinished();
            }
        });
    }

    public void setOnDialogStateListener(OnDialogStateListener listener)
    {
        stateListener = listener;
    }
}
