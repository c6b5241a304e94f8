package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.StringUtil;
import unnamed.UiMessage;

/**
 * The capital panel of the holdings page (funds query 2605/1807): total worth (total assets plus
 * the wealth products) and available funds; tells its listener the stock and fund values.
 */
public class WeiTuoChichangPersonalCapitalHuaxin extends LinearLayout implements DispatchOption
{
    public interface DateListener
    {
        void setDate(String fetchGP, String fetchJJ);
    }

    private DateListener listener;
    private TextView totalWorth;
    private TextView available;
    /** Total assets of the last funds reply, to which the wealth products are added. */
    private BigDecimal totalAssets = BigDecimal.ZERO;
    /** RMB value of the wealth products last given to setTotalWorthDataRMB. */
    private BigDecimal wealthValue = BigDecimal.ZERO;

    public WeiTuoChichangPersonalCapitalHuaxin(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        totalWorth = (TextView) findViewById(R.id.chicang_total_worth);
        available = (TextView) findViewById(R.id.chicang_available);
    }

    /** Shown with its page: asks for the account's funds. */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        request();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        Dispatcher.removeInstance(this);
    }

    public void registerOnLister(DateListener listener)
    {
        this.listener = listener;
    }

    public void requestCurrentPageData()
    {
        request();
    }

    @Override
    public void request()
    {
        MiddlewareProxy.request(2605, 1807, Dispatcher.getInstanceId(this), "");
    }

    @Override
    public void receive(UiMessage message)
    {
        if (!(message instanceof StuffTableStruct))
        {
            return;
        }
        final StuffTableStruct table = (StuffTableStruct) message;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    totalAssets = new BigDecimal(first(table, 36628, "0").replace(",", ""));
                }
                catch (NumberFormatException e)
                {
                    totalAssets = BigDecimal.ZERO;
                }
                totalWorth.setText(StringUtil.format(totalAssets.add(wealthValue).toPlainString()));
                available.setText(first(table, 36625, ""));
                if (listener != null)
                {
                    listener.setDate(first(table, 36626, null), first(table, 36629, null));
                }
            }
        });
    }

    private static String first(StuffTableStruct table, int id, String none)
    {
        String[] column = table.getData(id);
        return column != null && column.length > 0 ? column[0] : none;
    }

    /** The RMB value of the wealth products: the total worth becomes total assets plus it. */
    public void setTotalWorthDataRMB(String value)
    {
        try
        {
            wealthValue = new BigDecimal(value);
            totalWorth.setText(StringUtil.format(totalAssets.add(wealthValue).toPlainString()));
        }
        catch (NumberFormatException e)
        {
            wealthValue = BigDecimal.ZERO;
            totalWorth.setText(StringUtil.format(totalAssets.toPlainString()));
        }
    }

    public void initTheme()
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }
}
