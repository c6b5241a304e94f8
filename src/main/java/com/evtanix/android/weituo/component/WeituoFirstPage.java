package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.AccountStateManager;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.FrameAction;
import unnamed.OpenAccountManager;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.UiMessage;

/**
 * The trade home's base: the account's capital panel (funds, page 1807 on the home's frame: five
 * figures, each its caption and value), the taps on its views, the logout and the action the page
 * was opened for. A subclass shows the entries and the login state.
 */
public class WeituoFirstPage extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        View.OnClickListener
{
    public static final int FRAME_ID = 4036;
    public static final int CAPITAL_PAGE_ID = 1807;

    /** The action waiting for the login (a tap before it), and the page id waiting for it. */
    public FrameAction pendingFrameAction;
    public int pendingPageId;
    public boolean hasLoaded;
    public boolean isTradeEnabled = true;
    public boolean useDynamicAccounts;
    public int requestType;

    public View menuItemView;
    public TextView labelView1;
    public TextView labelView2;
    public TextView labelView3;
    public TextView labelView4;
    public TextView labelView5;
    public TextView[] valueViews;
    public TextView valueView;
    public View loadingView;
    public ImageView refreshButton;
    public View loginHintView;

    public WeituoFirstPage(Context context)
    {
        super(context);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        menuItemView = findViewById(R.id.wt_firstpage_capital_layout);
        labelView1 = (TextView) findViewById(R.id.capital_label1);
        labelView2 = (TextView) findViewById(R.id.capital_label2);
        labelView3 = (TextView) findViewById(R.id.capital_label3);
        labelView4 = (TextView) findViewById(R.id.capital_label4);
        labelView5 = (TextView) findViewById(R.id.capital_label5);
        valueViews = new TextView[] {(TextView) findViewById(R.id.capital_value1), (TextView) findViewById(R.id.capital_value2),
                (TextView) findViewById(R.id.capital_value3), (TextView) findViewById(R.id.capital_value4),
                (TextView) findViewById(R.id.capital_value5)};
        valueView = valueViews[0];
        refreshButton = (ImageView) findViewById(R.id.capital_refresh);
        loginHintView = findViewById(R.id.capital_login_hint);
        menuItemView.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public boolean isWtFirstPageReady()
    {
        return hasLoaded;
    }

    public void applyThemeColors()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    public boolean isScrollable()
    {
        return true;
    }

    public void onPageShow()
    {
    }

    public void onPause()
    {
    }

    public void onReset()
    {
    }

    /** A tap: the refresh asks the capital again; another view opens its page. */
    @Override
    public void onClick(View view)
    {
        if (view == refreshButton)
        {
            refreshView();
            return;
        }
        FrameAction action = getActionForId(view.getId());
        if (action != null)
        {
            MiddlewareProxy.executorAction(action);
        }
    }

    /** The page a view opens: the capital panel the holdings with their capital (2605). */
    public FrameAction getActionForId(int viewId)
    {
        if (viewId == R.id.wt_firstpage_capital_layout)
        {
            return new FrameAction(1, 2605);
        }
        return null;
    }

    public void gotoPage(int pageId)
    {
        MiddlewareProxy.executorAction(new FrameAction(1, pageId));
    }

    /** The trade account logs out (20307) and the home shows its login entry again. */
    public void logout()
    {
        MiddlewareProxy.request(2602, 20307, 10000, 1310720, "");
        MiddlewareProxy.resetWeituoStatte();
        onForeground();
    }

    /** The account opening (the open-account SDK's online account flow). */
    public void gotoOpenAccount()
    {
        OpenAccountManager.getInstance().startZxwt(getContext());
    }

    /** Runs the page the runtime keeps for after the login; true when it went there. */
    public boolean handleRuntimeJump(RuntimeDataManager runtimeDataManager)
    {
        return false;
    }

    public boolean handleRuntimeAction(RuntimeDataManager runtimeDataManager)
    {
        return false;
    }

    /** The figures show "--" until the capital arrives. */
    public void initCapitalViews()
    {
        for (TextView value : valueViews)
        {
            setViewText(value, "--");
        }
    }

    public void requestCapitalData()
    {
        MiddlewareProxy.request(FRAME_ID, CAPITAL_PAGE_ID, Dispatcher.getInstanceId(this), "");
    }

    public void setViewText(TextView view, String text)
    {
        if (view != null)
        {
            view.setText(text);
        }
    }

    public void refreshView()
    {
        requestCapitalData();
    }

    public void createLoadingView()
    {
        loadingView = findViewById(R.id.capital_loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Logs the trade account out when the runtime asks the trade pages to start over. */
    public void resetWeituo()
    {
        AccountStateManager.getInstance().reset();
    }

    @Override
    public void request()
    {
        requestCapitalData();
    }

    /** The capital: each of the first five columns as its caption and its value of row 0. */
    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct) || ((StuffTableStruct) message).getRow() == 0)
        {
            return;
        }
        final StuffTableStruct table = (StuffTableStruct) message;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                TextView[] labels = {labelView1, labelView2, labelView3, labelView4, labelView5};
                for (int c = 0; c < labels.length && c < table.getTableHeadId().length; c++)
                {
                    setViewText(labels[c], table.getTableHead()[c]);
                    setViewText(valueViews[c], table.getData(table.getTableHeadId()[c])[0]);
                }
                if (loadingView != null)
                {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRemove()
    {
        Dispatcher.removeInstance(this);
    }

    @Override
    public void parseRuntimeParam(ActionData actionData)
    {
        if (actionData != null && actionData.getType() == 5 && actionData.getData() instanceof Integer)
        {
            pendingPageId = (Integer) actionData.getData();
        }
    }
}
