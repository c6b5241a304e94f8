/*
 * Adapts a list of FilterItem rows to a list widget. Callers fill the list that getItems returns,
 * and each row shows the name, two spaces and the code in a platform single-line layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The held stocks offered on the sell side of the HK/US order form: rows of name (2103) and
 * code (2102).
 */
public class HistoryAdapter extends BaseAdapter
{
    private final Context context;
    /**
     * There is no setter, so callers change this list directly and then notify the adapter so the
     * view redraws.
     */
    private final ArrayList<FilterItem> items = new ArrayList<FilterItem>();

    public HistoryAdapter(Context context)
    {
        this.context = context;
    }

    public ArrayList<FilterItem> getItems()
    {
        return items;
    }

    public String getStockCode(int position)
    {
        return items.get(position).get(2102);
    }

    public String getStockName(int position)
    {
        return items.get(position).get(2103);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses the recycled view when one is given; the cast holds because simple_list_item_1 is
        // a single TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getStockName(position) + "  " + getStockCode(position));
        return view;
    }
}
