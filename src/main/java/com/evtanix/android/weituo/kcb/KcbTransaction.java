package com.evtanix.android.weituo.kcb;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListNew;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.ActionData;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.HexinKeyboard;
import unnamed.MarketChecker;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.StockInfo;
import unnamed.UiMessage;

/**
 * The STAR board order form (buy 3235, sell 3236, and the after-hours pages): a code typed on the
 * app's keyboard asks the quote (name, price, cash, sellable, lot), which gives the largest
 * volume; the order goes in two steps (reqctrl 2020, then 2021 after the confirm dialog) and the
 * result is shown. The page's holdings list sits below the form.
 */
public abstract class KcbTransaction extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        View.OnClickListener
{
    public int frameId;
    public EditText stockCodeEdit;
    public EditText priceEdit;
    public EditText quantityEdit;
    public TextView stockNameView;
    public TextView maxVolumeView;
    public WeiTuoChicangStockListNew weiTuoChicangStockList;
    public HexinKeyboard keyboard;
    public StockInfo stockInfo;
    public RequestHelper helper;
    public long lastRequestTime;
    /** From the last quote: available cash, sellable shares, lot. */
    public BigDecimal availableCash;
    public long sellable;
    public int lot = 1;

    public KcbTransaction(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public KcbTransaction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public KcbTransaction(Context context)
    {
        super(context);
    }

    public abstract int getPageIndex();

    public abstract boolean isBuyState();

    public abstract boolean isAfterTrading();

    public abstract boolean hasShowMarketOrder();

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initView();
    }

    public void initView()
    {
        stockCodeEdit = findViewById(R.id.kcb_stockcode);
        stockNameView = findViewById(R.id.kcb_stockname);
        priceEdit = findViewById(R.id.kcb_price);
        quantityEdit = findViewById(R.id.kcb_volume);
        maxVolumeView = findViewById(R.id.kcb_max_volume);
        weiTuoChicangStockList = findViewById(R.id.kcb_chicang_list);
        weiTuoChicangStockList.setTransactionFrameId(isBuyState() ? 2682 : 2604);
        findViewById(R.id.kcb_order_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.kcb_order_btn)).setText(isBuyState() ? R.string.kcb_order_buy
                : R.string.kcb_order_sale);
        keyboard = new HexinKeyboard(getContext());
        final HexinKeyboard.InputFieldConfig price = new HexinKeyboard.InputFieldConfig(priceEdit, 1);
        final HexinKeyboard.InputFieldConfig quantity = new HexinKeyboard.InputFieldConfig(quantityEdit, 3);
        keyboard.addInputField(new HexinKeyboard.InputFieldConfig(stockCodeEdit, 0));
        keyboard.addInputField(price);
        keyboard.addInputField(quantity);
        keyboard.setKeyboardListener(new HexinKeyboard.KeyboardListener()
        {
            @Override
            public void onImeAction(int actionCode, View view)
            {
                if (actionCode != HexinKeyboard.ACTION_CONFIRM)
                {
                    return;
                }
                if (view == stockCodeEdit)
                {
                    keyboard.show(price);
                }
                else if (view == priceEdit)
                {
                    keyboard.show(quantity);
                }
                else
                {
                    keyboard.hide();
                }
            }
        });
        stockCodeEdit.addTextChangedListener(new Watcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                onCodeChanged(s.toString());
            }
        });
        priceEdit.addTextChangedListener(new Watcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                requestWithPrice();
            }
        });
    }

    /** A full code (6 digits) of this page's board asks its quote; any other clears the form. */
    public void onCodeChanged(String code)
    {
        if (code.length() < 6)
        {
            if (stockInfo != null)
            {
                clearStock();
            }
            return;
        }
        StockInfo info = new StockInfo(null, code, null);
        if (!isSupportedStock(info))
        {
            Toast.makeText(getContext(), R.string.kcb_not_supported, Toast.LENGTH_SHORT).show();
            stockCodeEdit.setText("");
            return;
        }
        stockInfo = info;
        requestStock(info);
    }

    private void clearStock()
    {
        stockInfo = null;
        availableCash = null;
        sellable = 0;
        stockNameView.setText("");
        priceEdit.setText("");
        quantityEdit.setText("");
        maxVolumeView.setText("");
    }

    public boolean isSupportedStock(StockInfo stockInfo)
    {
        return MarketChecker.isKcbStock(stockInfo);
    }

    public void requestStock(StockInfo info)
    {
        if (isBuyState())
        {
            requestBuyStock(info);
        }
        else
        {
            requestSaleStock(info);
            requestSearchChiCangInSale();
        }
    }

    public void requestBuyStock(StockInfo stockInfo)
    {
        MiddlewareProxy.request(frameId, 21881, getInstanceId(), RequestFactory.create().put(2102, stockInfo.stockCode)
                .build());
    }

    public void requestSaleStock(StockInfo stockInfo)
    {
        MiddlewareProxy.request(frameId, 21883, getInstanceId(), RequestFactory.create().put(2102, stockInfo.stockCode)
                .build());
    }

    /** The sellable shares of the holdings, for the sell pages; the quote carries them here. */
    public void requestSearchChiCangInSale()
    {
    }

    /** A price typed on a buy page changes the largest volume that the cash buys. */
    public void requestWithPrice()
    {
        showMaxVolume();
    }

    private void showMaxVolume()
    {
        if (stockInfo == null)
        {
            return;
        }
        long max = sellable;
        if (isBuyState())
        {
            BigDecimal price = parse(priceEdit.getText().toString());
            max = availableCash == null || price == null || price.signum() <= 0 ? 0 : availableCash.divide(price, 0,
                    RoundingMode.DOWN).longValue() / lot * lot;
        }
        maxVolumeView.setText(getResources().getString(isBuyState() ? R.string.kcb_max_buy : R.string.kcb_max_sale,
                max));
    }

    private static BigDecimal parse(String text)
    {
        try
        {
            return TextUtils.isEmpty(text) ? null : new BigDecimal(text);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (stockInfo == null || parse(priceEdit.getText().toString()) == null
                || TextUtils.isEmpty(quantityEdit.getText()))
        {
            Toast.makeText(getContext(), R.string.kcb_input_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        keyboard.hide();
        if (isBuyState())
        {
            sendBuyOrder();
        }
        else
        {
            sendSaleOrder();
        }
    }

    public void sendBuyOrder()
    {
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), orderPacket().build());
    }

    public void confirmBuyOrder()
    {
        MiddlewareProxy.request(frameId, 21882, getInstanceId(), RequestFactory.createWithParam(ParamEnum.Reqctrl, 2021)
                .build());
    }

    public void sendSaleOrder()
    {
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), orderPacket().build());
    }

    public void confirmSaleOrder()
    {
        MiddlewareProxy.request(frameId, 21884, getInstanceId(), RequestFactory.createWithParam(ParamEnum.Reqctrl, 2021)
                .build());
    }

    private RequestPacket orderPacket()
    {
        RequestPacket packet = RequestFactory.createWithParam(ParamEnum.Reqctrl, 2020);
        packet.put(2102, stockCodeEdit.getText().toString());
        packet.put(2127, priceEdit.getText().toString());
        packet.put(36615, quantityEdit.getText().toString());
        return packet;
    }

    @Override
    public void receive(final UiMessage message)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (message instanceof StuffTableStruct)
                {
                    onStockData((StuffTableStruct) message);
                }
                else if (message instanceof NoticeMessage)
                {
                    onNotice((NoticeMessage) message);
                }
            }
        });
    }

    /** The quote (or the holdings) of the typed stock: name, price, cash, sellable and lot. */
    private void onStockData(StuffTableStruct table)
    {
        String[] codes = table.getData(2102);
        int row = -1;
        for (int i = 0; stockInfo != null && codes != null && i < codes.length; i++)
        {
            if (stockInfo.stockCode.equals(codes[i]))
            {
                row = i;
            }
        }
        if (row < 0)
        {
            return;
        }
        String name = cell(table, 2103, row);
        if (name != null)
        {
            stockInfo.stockName = name;
            stockNameView.setText(name);
        }
        String price = cell(table, 2127, row);
        if (price != null && priceEdit.length() == 0)
        {
            priceEdit.setText(price);
        }
        BigDecimal cash = parse(cell(table, 36625, row));
        availableCash = cash != null ? cash : availableCash;
        BigDecimal shares = parse(cell(table, 2121, row));
        sellable = shares != null ? shares.longValue() : sellable;
        BigDecimal lotSize = parse(cell(table, 4001, row));
        lot = lotSize != null && lotSize.signum() > 0 ? lotSize.intValue() : lot;
        showMaxVolume();
    }

    private static String cell(StuffTableStruct table, int id, int row)
    {
        String[] column = table.getData(id);
        return column != null && row < column.length ? column[row] : null;
    }

    /** 3016/3020 ask to confirm the order; any other notice is the result. */
    private void onNotice(NoticeMessage notice)
    {
        final boolean confirm = notice.getId() == 3016 || notice.getId() == 3020;
        final Dialog dialog = confirm ? DialogFactory.createTwoButtonDialog(getContext(), notice.getCaption(),
                notice.getContent(), getResources().getString(R.string.button_cancel), getResources().getString(
                R.string.ok_str)) : DialogFactory.createOneButtonDialog(getContext(), notice.getCaption(),
                notice.getContent(), getResources().getString(R.string.ok_str));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (!confirm)
                {
                    return;
                }
                if (isBuyState())
                {
                    confirmBuyOrder();
                }
                else
                {
                    confirmSaleOrder();
                }
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
        if (notice.getId() == 3004)
        {
            quantityEdit.setText("");
            requestRefresh();
        }
    }

    /** The holdings and the quote of the stock shown again. */
    public void requestRefresh()
    {
        requestChiCangByRefresh();
        if (stockInfo != null)
        {
            requestStock(stockInfo);
        }
    }

    public void requestChiCang()
    {
        weiTuoChicangStockList.request();
    }

    public void requestChiCangByRefresh()
    {
        weiTuoChicangStockList.requestByRefresh();
    }

    @Override
    public void request()
    {
        requestChiCang();
    }

    public int getInstanceId()
    {
        return Dispatcher.getInstanceId(this);
    }

    @Override
    public void onForeground()
    {
        frameId = MiddlewareProxy.getCurrentPageId();
    }

    @Override
    public void onBackground()
    {
        keyboard.hide();
    }

    @Override
    public void onRemove()
    {
        keyboard.release();
        Dispatcher.removeInstance(this);
        Dispatcher.removeInstance(weiTuoChicangStockList);
    }

    /** A stock handed over (type 21, e.g. a holding tapped) fills the code, which asks its quote. */
    @Override
    public void parseRuntimeParam(ActionData data)
    {
        if (data != null && data.getType() == 21 && data.getData() instanceof StockInfo)
        {
            // After the page is shown, so that the quote goes out under its frame.
            final String code = ((StockInfo) data.getData()).stockCode;
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    stockCodeEdit.setText(code);
                }
            });
        }
    }

    /** The text of the after-hours guide. */
    public String getGuideDialogContent()
    {
        return getResources().getString(R.string.afterading_guide_tip_kcbonly);
    }

    /** Sends a request under this page's instance id, the latest one only after typing pauses. */
    public class RequestHelper
    {
        private Runnable pending;

        public void request(final int frameId, final int pageId, final String text)
        {
            removeCallbacks(pending);
            pending = new Runnable()
            {
                @Override
                public void run()
                {
                    MiddlewareProxy.request(frameId, pageId, getInstanceId(), text);
                }
            };
            postDelayed(pending, 300);
        }
    }

    private abstract static class Watcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }
}
