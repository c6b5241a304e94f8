package com.evtanix.android.weituo.kzz.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a dialog that follows a batch of requests (layout view_process_dialog): one row
 * per request (view_process_dialog_item: its name, a status icon and a tip), bound by a
 * ProcessAdapter.
 */
public class BaseProcessDialogView extends LinearLayout
{
    public ListView listView;

    public BaseProcessDialogView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.process_list);
    }

    public void setAdapter(ProcessAdapter<?> adapter)
    {
        listView.setAdapter(adapter);
    }

    /** The rows of a process dialog, inflated in the given theme; a subclass binds each item. */
    public abstract static class ProcessAdapter<T> extends BaseAdapter
    {
        public final Context context;
        public final List<T> data;

        public ProcessAdapter(Context c, int themeResId)
        {
            this(c, new ArrayList<T>(), themeResId);
        }

        public ProcessAdapter(Context c, List<T> data, int themeResId)
        {
            this.context = themeResId == 0 ? c : new ContextThemeWrapper(c, themeResId);
            this.data = data;
        }

        public abstract void bindItem(ViewHolder holder, T d, int position);

        /** A row's view. */
        public static class ViewHolder
        {
            private final View convertView;

            public ViewHolder(View convertView)
            {
                this.convertView = convertView;
            }

            public View getConvertView()
            {
                return convertView;
            }
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public T getItem(int position)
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
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_process_dialog_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            T item = getItem(position);
            ((TextView) convertView.findViewById(R.id.process_item_name)).setText(item == null ? "" : String.valueOf(item));
            bindItem(holder, item, position);
            return convertView;
        }

        /**
         * Shows a row's state: while applying the applying icon and text; done with code 0 the
         * success icon and text and the server's tip; otherwise the failure icon and text, then the
         * reason (after its label) or, with none, the refusal's tip. The tip goes into sb.
         */
        public void fillStatus(ImageView pic, TextView tipsText, int code, int status, String enableTipsMsg,
                               String disableTipsMsg, String failedReason, StringBuffer sb, String successText,
                               String failedText, String failedReasonText, String purchasingText)
        {
            if (status == 0)
            {
                pic.setImageResource(R.drawable.kzz_apply_status_applying);
                sb.append(purchasingText);
            }
            else if (code == 0)
            {
                pic.setImageResource(R.drawable.kzz_apply_status_success);
                sb.append(successText);
                if (!TextUtils.isEmpty(enableTipsMsg))
                {
                    sb.append(' ').append(enableTipsMsg);
                }
            }
            else
            {
                pic.setImageResource(R.drawable.kzz_apply_status_failed);
                sb.append(failedText);
                if (!TextUtils.isEmpty(failedReason))
                {
                    sb.append(' ').append(failedReasonText).append(failedReason);
                }
                else if (!TextUtils.isEmpty(disableTipsMsg))
                {
                    sb.append(' ').append(disableTipsMsg);
                }
            }
            tipsText.setText(sb.toString());
        }
    }
}
