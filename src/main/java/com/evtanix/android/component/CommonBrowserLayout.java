package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ItemModel;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * The in-app browser page (2804); it is opened with a browser entity (ActionData type 19) and
 * shows its URL (the `browser` view of its layout) under its title.
 */
public class CommonBrowserLayout extends LinearLayout implements PageComponent, PageLifecycle
{
    public Browser browser;
    public String title;
    public String url;

    public CommonBrowserLayout(Context context)
    {
        super(context);
    }

    public CommonBrowserLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** The entity of a page to browse: title, URL and flag ("no" keeps the page's own title bar off). */
    public static ItemModel createCommonBrowserEnity(String title, String url, String flag)
    {
        return new ItemModel(title, url, flag);
    }

    /** The browser entity of a page with a label (the title where the entity has none). */
    public static ItemModel createCommonBrowserEnity(String title, String url, String flag, String label)
    {
        return createCommonBrowserEnity(title == null ? label : title, url, flag);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        if (param != null && param.getType() == 19 && param.getData() instanceof ItemModel)
        {
            ItemModel model = (ItemModel) param.getData();
            title = model.title;
            url = model.url;
        }
    }

    @Override
    public void onForeground()
    {
        if (browser != null && url != null && !url.equals(browser.getCustomerUrl()))
        {
            browser.loadCustomerUrl(url);
        }
    }

    @Override
    public void onRemove()
    {
        if (browser != null)
        {
            browser.destroy();
        }
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        if (!TextUtils.isEmpty(title))
        {
            titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), title));
        }
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }
}
