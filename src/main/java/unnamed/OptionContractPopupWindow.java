/*
 * Shows a dialog that lists option contracts fetched from the server and reports the one the user
 * picks. showAtLocation shows the dialog and then calls request, which sends the query tagged with
 * this object's Dispatcher instance id. The reply comes back through receive, which turns the
 * table into contracts and swaps them into the list on the view's thread. A tap passes the
 * contract on and closes the dialog. The dismiss callback then unregisters from Dispatcher and
 * tells the listener how the window closed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * The option contract picker: a list of the contracts the server offers (3616/22014; of the
 * given underlying when one is known: 36700 its code), columns 2102 code, 2103 name, 3956 C|P,
 * 3957 market type (1 Shanghai). A picked contract goes to the listener and the window closes
 * with type 1; closed without a pick, type 0. The window is a dialog at the given gravity.
 */
public class OptionContractPopupWindow implements DispatchOption, AdapterView.OnItemClickListener
{
    public static final int FRAME_ID = 3616;
    public static final int PAGE_ID = 22014;

    public interface OnContractSelectListener
    {
        void onQqhyPopupWindowItemClick(OptionContract contract);
    }

    public interface OnPopDismissListener
    {
        void onPopWindowDismiss(int type);
    }

    private final UnderlyingStock underlying;
    private final OnContractSelectListener selectListener;
    private OnPopDismissListener dismissListener;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's rows, so a tapped position indexes the matching
     * contract.
     */
    private final List<OptionContract> contracts = new ArrayList<OptionContract>();
    /**
     * Stays 0 until a row is tapped, and the dismiss callback reports whatever it holds at that
     * moment.
     */
    private int dismissType;
    private final Dialog dialog;

    public OptionContractPopupWindow(Context context, UnderlyingStock underlying, OnContractSelectListener listener)
    {
        this.underlying = underlying;
        this.selectListener = listener;
        listView = new ListView(context);
        listView.setId(com.evtanix.plat.android.R.id.option_contract_list);
        listView.setBackgroundColor(0xFFFFFFFF);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dialog = new Dialog(context);
        dialog.setTitle("选择合约");
        dialog.setContentView(listView);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(android.content.DialogInterface d)
            {
                // Unregisters this instance so replies that arrive after the window closed are no
                // longer routed to it.
                Dispatcher.removeInstance(OptionContractPopupWindow.this);
                if (dismissListener != null)
                {
                    dismissListener.onPopWindowDismiss(dismissType);
                }
            }
        });
    }

    public void setOnPopDismissListener(OnPopDismissListener listener)
    {
        dismissListener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        dialog.getWindow().setGravity(gravity);
        dialog.show();
        // The request goes out only after show(), so the list starts empty and fills in once the
        // reply arrives.
        request();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    @Override
    public void request()
    {
        // Without an underlying, the request is sent with an empty text that carries no 36700
        // code.
        MiddlewareProxy.request(FRAME_ID, PAGE_ID, Dispatcher.getInstanceId(this),
                underlying == null ? "" : RequestFactory.create().put(36700, underlying.code).build());
    }

    @Override
    public void receive(UiMessage message)
    {
        // Any reply other than a table is ignored and leaves the list as it was.
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) message;
        final List<OptionContract> rows = new ArrayList<OptionContract>();
        for (int r = 0; r < table.getRow(); r++)
        {
            // Each row r reads every column array at the same index. A market of 1 is labelled "上"
            // and any other value "深", so 2 gives "深".
            int market = Integer.parseInt(table.getData(3957)[r]);
            rows.add(new OptionContract(table.getData(2103)[r], table.getData(2102)[r], market, market == 1 ? "上" : "深",
                    table.getData(3956)[r]));
        }
        // The rows are parsed here but swapped into contracts and the adapter only inside post, so
        // both change together on the list's thread and stay index-aligned.
        listView.post(new Runnable()
        {
            @Override
            public void run()
            {
                contracts.clear();
                contracts.addAll(rows);
                adapter.clear();
                for (OptionContract c : rows)
                {
                    adapter.add(c.stockName + " " + c.stockCode);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        selectListener.onQqhyPopupWindowItemClick(contracts.get(position));
        // Set before dismiss() so the dismiss callback reports 1 for a pick rather than 0.
        dismissType = 1;
        dismiss();
    }
}
