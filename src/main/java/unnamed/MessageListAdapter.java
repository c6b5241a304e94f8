/*
 * Feeds a list of MessageItem rows to a list view, each row showing the title and the formatted
 * time. A row view is inflated only when none is passed in for reuse, and a ViewHolder kept in the
 * view's tag is reused after that; setItems swaps the list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表
 */
public class MessageListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so the one-argument constructor gives an adapter with zero rows.
	 */
	public List<MessageItem> items = new ArrayList<MessageItem>();

	public LayoutInflater inflater;

	public MessageListAdapter(Context context) {
	
		this.inflater = LayoutInflater.from(context);
	}
	
	public MessageListAdapter(Context context, List<MessageItem> list) {
		// Stores the caller's list itself, so later changes to it appear after
		// notifyDataSetChanged.
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<MessageItem> list) {
		items = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public MessageItem getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_message_xinan_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.view_newsgroup_item_title);
			holder.sourceView = (TextView)convertView.findViewById(R.id.view_newsgroup_item_source);
			
			// Tagging the holder lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getTitle());
		holder.sourceView.setText(TimeFormatter.format(items.get(position).getTime()));

		return convertView;
	}

	public static class ViewHolder {
		public TextView titleView;
		public TextView sourceView;
	}	

}
