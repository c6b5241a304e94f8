package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActionData;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.HexinKeyboard;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.ResultMessage;
import unnamed.StockInfo;
import unnamed.TitleBarBuilder;
import unnamed.UiMessage;

/**
 * The buy/sell order form (the layout's tag says "buy" or "sale"): a code typed on the app's
 * keyboard asks its quote (name, price, cash, sellable, lot), which gives the largest volume; the
 * order (buy frame 2682, sell 2604) goes after a confirm dialog and its result is shown. A page
 * adds its own fields to the order through {@link #getRequestParams} and asks its own data (the
 * holdings) in {@link #requestData}.
 */
public class TransactionOld extends LinearLayout implements PageComponent, PageLifecycle, DispatchOption,
        View.OnClickListener
{
    public static final int QUOTE_PAGE_ID = 1260;
    public static final int ORDER_PAGE_ID = 1804;

    public int frameId;
    public EditText stockCodeEdit;
    public EditText priceEdit;
    public EditText quantityEdit;
    public TextView stockNameView;
    public TextView maxVolumeView;
    public HexinKeyboard keyboard;
    public StockInfo stockInfo;
    public TitleBarBuilder titleBuilder = new TitleBarBuilder();
    public View titleView;
    /** From the last quote: available cash, sellable shares, lot. */
    public BigDecimal availableCash;
    public long sellable;
    public int lot = 1;

    public TransactionOld(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public TransactionOld(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TransactionOld(Context context)
    {
        super(context);
    }

    public String getTAG()
    {
        return "TransactionOld";
    }

    public boolean isBuyState()
    {
        return "buy".equals(getTag());
    }

    /** The page's own order fields (request text lines, ctrl ids counted from 0). */
    public String getRequestParams(boolean isBuy)
    {
        return "";
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        initView();
    }

    public void initView()
    {
        stockCodeEdit = findViewById(R.id.trade_stockcode);
        stockNameView = findViewById(R.id.trade_stockname);
        priceEdit = findViewById(R.id.trade_price);
        quantityEdit = findViewById(R.id.trade_volume);
        maxVolumeView = findViewById(R.id.trade_max_volume);
        TextView orderButton = findViewById(R.id.trade_order_btn);
        orderButton.setOnClickListener(this);
        orderButton.setText(isBuyState() ? R.string.trade_order_buy : R.string.trade_order_sale);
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
        priceValueLayout = findViewById(R.id.trade_price_layout);
        strategyCheckBox = findViewById(R.id.trade_strategy);
        strategyText = strategyCheckBox != null ? strategyCheckBox.getText().toString() : "";
        initSoftKeyboard();
        initTheme();
    }

    /** A full code (6 digits) this page trades asks its quote; a shorter one clears the form. */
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
            Toast.makeText(getContext(), R.string.trade_not_supported, Toast.LENGTH_SHORT).show();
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
        return true;
    }

    public void requestStock(StockInfo info)
    {
        MiddlewareProxy.request(isBuyState() ? 2682 : 2604, QUOTE_PAGE_ID, getInstanceId(), RequestFactory.create()
                .put(2102, info.stockCode).build());
    }

    /** The page's own data (the holdings by default), asked when the page shows. */
    public void requestData()
    {
        MiddlewareProxy.request(2605, 1808, getInstanceId(), "");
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
        maxVolumeView.setText(getResources().getString(isBuyState() ? R.string.trade_max_buy : R.string.trade_max_sale,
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
        if (v.getId() != R.id.trade_order_btn)
        {
            return;
        }
        if (stockInfo == null || parse(priceEdit.getText().toString()) == null
                || TextUtils.isEmpty(quantityEdit.getText()))
        {
            Toast.makeText(getContext(), R.string.trade_input_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        keyboard.hide();
        if (isBuyState())
        {
            requestBuyOrder();
        }
        else
        {
            requestSaleOrder();
        }
    }

    /** Asks the user to confirm the order, then sends it. */
    public void submitOrder()
    {
        String content = getResources().getString(R.string.trade_confirm_content, getResources().getString(
                isBuyState() ? R.string.trade_order_buy : R.string.trade_order_sale), stockInfo.stockCode,
                stockNameView.getText(), priceEdit.getText(), quantityEdit.getText());
        showDialog(getResources().getString(R.string.trade_confirm_title), content, this::sendOrder);
    }

    /** The order fields (code, price, volume), then the page's own lines and fields. */
    public String buildOrderRequest()
    {
        RequestPacket packet = RequestFactory.create();
        packet.put(2102, stockCodeEdit.getText().toString());
        packet.put(2127, priceEdit.getText().toString());
        packet.put(36615, quantityEdit.getText().toString());
        Map<String, String> own = new LinkedHashMap<>();
        for (String line : getRequestParams(isBuyState()).split("\r?\n"))
        {
            int eq = line.indexOf('=');
            if (eq > 0)
            {
                own.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        for (Map.Entry<String, String> e : own.entrySet())
        {
            String key = e.getKey();
            if (key.startsWith("ctrlid_"))
            {
                packet.put(Integer.parseInt(e.getValue()), own.get("ctrlvalue_" + key.substring(7)));
            }
            else if (!key.startsWith("ctrlvalue_") && !key.equals("ctrlcount"))
            {
                packet.line(key, e.getValue());
            }
        }
        return packet.build();
    }

    public void sendOrder()
    {
        MiddlewareProxy.request(isBuyState() ? 2682 : 2604, ORDER_PAGE_ID, getInstanceId(), buildOrderRequest());
    }

    /** The second step of an order the server asks to confirm (notices 3016/3020). */
    public void confirmOrder()
    {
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
                    handleNotice((NoticeMessage) message);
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
        ResultMessage result = new ResultMessage();
        for (int id : table.getTableHeadId())
        {
            result.values.put(id, cell(table, id, row));
        }
        setOtherCtrl(result);
    }

    private static String cell(StuffTableStruct table, int id, int row)
    {
        String[] column = table.getData(id);
        return column != null && row < column.length ? column[row] : null;
    }

    /** 3016/3020 ask to confirm the order; any other notice is the result, 3004 a placed order. */
    private void onNotice(NoticeMessage notice)
    {
        boolean confirm = notice.getId() == 3016 || notice.getId() == 3020;
        showDialog(notice.getCaption(), notice.getContent(), confirm ? this::confirmOrder : null);
        if (notice.getId() == 3004)
        {
            quantityEdit.setText("");
            requestRefresh();
        }
    }

    /** A message; with an action on OK, a cancel button too. */
    public void showDialog(String title, String content, final Runnable onOk)
    {
        String ok = getResources().getString(R.string.ok_str);
        final Dialog dialog = onOk != null ? DialogFactory.createTwoButtonDialog(getContext(), title, content,
                getResources().getString(R.string.button_cancel), ok) : DialogFactory.createOneButtonDialog(
                getContext(), title, content, ok);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (onOk != null)
                {
                    onOk.run();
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
    }

    /** The page's data and the quote of the stock shown again. */
    public void requestRefresh()
    {
        requestData();
        if (stockInfo != null)
        {
            requestStock(stockInfo);
        }
    }

    @Override
    public void request()
    {
        requestData();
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

    /** Whether this is a buy form (the layout's tag says "buy"). */
    public boolean isBuyTransaction = isBuyState();
    /** The box around the price field, and the order strategy the user can add to the confirmation. */
    public View priceValueLayout;
    public CheckBox strategyCheckBox;
    public String strategyText = "";

    /** what 3: the code (obj) is asked again, as when it was typed. */
    public Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 3 && msg.obj instanceof String)
            {
                onCodeChanged((String) msg.obj);
            }
        }
    };

    /** The order button on a buy form: the confirm dialog, then the order. */
    public void requestBuyOrder()
    {
        submitOrder();
    }

    public void requestSaleOrder()
    {
        submitOrder();
    }

    /** The order request of the form (the arguments name nothing that it sends); null refuses the order. */
    public String buildOrderRequest(String stockcode, String price, boolean isBuy)
    {
        return buildOrderRequest();
    }

    /** A notice for this form: a confirm asked (3016/3020) or the order's result; null is no notice. */
    public void handleNotice(NoticeMessage notice)
    {
        if (notice != null)
        {
            onNotice(notice);
        }
    }

    /** The quote's values of the typed stock, for a form's own fields. */
    public void setOtherCtrl(ResultMessage resultMessage)
    {
    }

    /** The form's colours beyond its layout's; a form with its own fields sets theirs. */
    public void initTheme()
    {
    }

    /** The keyboard's fields beyond code, price and volume; a form with its own fields adds them. */
    public void initSoftKeyboard()
    {
    }

    public void hideSoftKeyboard()
    {
        keyboard.hide();
    }

    /** This form orders at a limit price only. */
    public boolean isShiJiaEnabled()
    {
        return false;
    }

    /** Empties the form; with resetLinkageData the stock's quote data (name, cash, sellable) goes too. */
    public void clear(boolean resetLinkageData)
    {
        // No stock is chosen once the code is empty; its shown quote data stays unless resetLinkageData.
        stockInfo = null;
        stockCodeEdit.setText("");
        quantityEdit.setText("");
        if (resetLinkageData)
        {
            clearStock();
        }
    }

    /** After an order: the strategy chosen for it is dropped. */
    public void resetOrderState()
    {
        if (strategyCheckBox != null)
        {
            strategyCheckBox.setChecked(false);
        }
    }
}
