/*
 * Adapts a list of points records to rows of hx_jfcentre_item, choosing the title text and the
 * color of the title and points from each record's type. setData replaces the list and refreshes
 * the rows. getView fills a recycled or newly inflated row from the record at its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.huaxin.JfCentrePage;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of points records (hx_jfcentre_item): earned points red, spent points blue.
 */
public class PointListAdapter extends BaseAdapter
{
    /** One record: type 1 earned, 2 spent; the state as text; bk and bk2 the remarks. */
    public static class PointRecord
    {
        public int type;
        public String points;
        public String date;
        public String state;
        public String bk;
        public String bk2;
    }

    private final Context context;
    /**
     * Starts empty so getCount is 0 before setData. setData keeps the passed list itself, not a
     * copy.
     */
    private List<PointRecord> data = new ArrayList<PointRecord>();

    public PointListAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(List<PointRecord> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public PointRecord getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, so every field below is set again on each call to
        // overwrite the previous record's values.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.hx_jfcentre_item, parent, false);
        PointRecord item = data.get(position);
        // Type 1 picks red and "获得积分", and type 2 picks blue and "消费积分". Any other type, such as
        // 0, gets black and "--".
        int color = context.getResources().getColor(item.type == 1 ? R.color.hx_jfcentre_red
                : item.type == 2 ? R.color.hx_jfcentre_blue : R.color.hx_jfcentre_black);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(item.type == 1 ? "获得积分" : item.type == 2 ? "消费积分" : "--");
        title.setTextColor(color);
        TextView points = (TextView) v.findViewById(R.id.points);
        points.setText(item.points);
        points.setTextColor(color);
        ((TextView) v.findViewById(R.id.date)).setText(JfCentrePage.formatDate(item.date));
        ((TextView) v.findViewById(R.id.state)).setText(item.state);
        ((TextView) v.findViewById(R.id.bk)).setText(item.bk);
        ((TextView) v.findViewById(R.id.bk2)).setText(item.bk2);
        // Hidden on every row, including recycled ones.
        v.findViewById(R.id.gotoButton).setVisibility(View.GONE);
        return v;
    }
}
