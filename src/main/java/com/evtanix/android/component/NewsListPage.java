package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NewsListParser;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.ParseResult;
import unnamed.StringArrayCache;

/**
 * The news tab: GETs the news list (R.string.news_list_url) when shown, parses it with
 * NewsListParser and lists each item's title and time.
 */
public class NewsListPage extends ListView implements PageComponent, PageLifecycle
{
    public NewsListPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onForeground()
    {
        final String url = getResources().getString(R.string.news_list_url);
        new Thread(() ->
        {
            String text = HexinUtils.requestJsonString(url);
            final ParseResult result = text == null ? null
                    : new NewsListParser().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            post(() -> show(result));
        }).start();
    }

    void show(ParseResult result)
    {
        List<Map<String, String>> rows = new ArrayList<>();
        if (result instanceof StringArrayCache)
        {
            StringArrayCache cache = (StringArrayCache) result;
            String[] titles = cache.getArray("title");
            String[] times = cache.getArray("ctime");
            for (int i = 0; i < cache.getRowCount(); i++)
            {
                Map<String, String> row = new HashMap<>();
                row.put("title", titles[i]);
                row.put("ctime", times[i]);
                rows.add(row);
            }
        }
        setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[] {"title", "ctime"}, new int[] {android.R.id.text1, android.R.id.text2}));
    }
}
