/*
 * Drives a page for subscribing to or buying into collective wealth-management products, with
 * business type 3011 using the 认购 labels and 3012 the 申购 labels. parseRuntimeParam picks the
 * business type, and request() then loads the product table, which parseStuffData reads and
 * updateView shows. The user picks a product from the bank row popup, enters an amount and taps
 * the option button, which sends the subscription built by getFunctionIdFor and getRequestParams.
 * Notice messages that come back open dialogs that can confirm a follow-up query, reset the form
 * or reload. The product names, codes, selectedIndex and productSelected are shared by all of
 * these steps and must stay in step with each other.
 */
package com.evtanix.android.weituo.jhlc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.RiskRequest;
import unnamed.RuntimeDataManager;
import unnamed.UiMessage;
import unnamed.DialogFactory;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.ConfigManager3;
import unnamed.ViewFactory;

/**
 * 集合理财产品认购申购页面
 * */
public class JhlcProductSubscription extends WeiTuoColumnDragableTable implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, HexinSpinnerExpandViewWeiTuo.OnHexinSpinnerItemClickListener,
        PopupWindow.OnDismissListener {
    /**
     * typeProduct: submit the subscription of the selected product;
     * typeOne / typeTwo: query request with flag 1 / 0
     */
    public static int typeProduct;
    /**
     * typeOne and typeTwo both differ from typeProduct, which defaults to 0, so getFunctionIdFor
     * gives them the same query function id; only getRequestParams tells them apart, sending 1 for
     * typeOne and 0 for anything else.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;

    /**
     * The three subscription prefixes are joined around the product code, the amount and the
     * product name, in that order, to form one three-control request body; queryPrefix starts a
     * one-control body for the follow-up query.
     */
    public static String productCodePrefix = "ctrlcount=3\r\n" + "ctrlid_0=36676\r\n" + "ctrlvalue_0=";
    public static String moneyPrefix = "\r\nctrlid_1=36677\r\n" + "ctrlvalue_1=";
    public static String productNamePrefix = "\r\n" + "ctrlid_2=36686\r\n" + "ctrlvalue_2=";
    public static String queryPrefix = "ctrlcount=1\r\n" + "ctrlid_0=36800\r\n" + "ctrlvalue_0=";

    /**
     * Filled from column 2607 of the product table, but replaced by one of the hint arrays
     * whenever the form is reset or no rows arrive, so it may hold a placeholder rather than real
     * names.
     */
    public String[] productNames;
    /**
     * Filled from column 2606 of the same table as productNames, so an index into one is taken to
     * point at the same product in the other.
     */
    public String[] productCodes;

    public String[] defaultProductHint = new String[] {"请选择产品" };
    public String[] noProductHint = new String[] {"没有可用产品" };

    public PopupWindow productPopup;
    public HexinSpinnerExpandViewWeiTuo productSpinner;
    public RelativeLayout bankRow;
    public TextView bankNameView;

    public static String[] subscriptionStatuses;
    public static String[] subscribeStatuses;
    public TextView moneyLabel;
    public EditText moneyInput;
    public Button optionButton;
    public LinearLayout smallestLayout;
    /**
     * Set to an empty string rather than null when the table has no balance entry, so once data
     * has arrived updateView always writes the balance row.
     */
    public String availableBalance;
    public RiskRequest riskRequest;

    /**
     * Five key and five value views; setStatusLabels indexes statusKeyIds directly, so a label
     * array longer than five would run past the end.
     */
    public int[] statusKeyIds = new int[] {R.id.status_key_1, R.id.status_key_2, R.id.status_key_3, R.id.status_key_4,
            R.id.status_key_5,};
    public int[] statusValueIds = new int[] {R.id.status_value_1, R.id.status_value_2, R.id.status_value_3,
            R.id.status_value_4, R.id.status_value_5,};

    // set the label according the type value
    public String moneyLabelText = null;
    public String actionText = null;
    /**
     * Stays -1 until parseRuntimeParam sets it to 3011 or 3012; getFunctionIdFor returns -1 and
     * getTitleStruct returns null for any other value.
     */
    public int businessType = -1;
    public int requestFunctionId = -1;
    /**
     * Row index passed in by a type 8 runtime parameter; updateView shows that row once enough
     * rows have loaded, then clears this back to -1.
     */
    public int pendingIndex = -1;

    // set value for checking whether selecting a product from product list
    public boolean productSelected = false;
    /**
     * -1 means no real product is chosen; the option button refuses to submit while this is
     * negative, even if productSelected is true.
     */
    public int selectedIndex = -1;

    /**
     * Construct
     * */
    public JhlcProductSubscription(Context context) {
        super(context);

    }

    /**
     * Construct
     * */
    public JhlcProductSubscription(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * reset the interface
     * */
    public static void resetForm(JhlcProductSubscription subscription) {
        subscription.clearData();
    }

    /**
     * The static accessors below let the anonymous dialog listeners in showDialog reach this
     * instance's state through an explicit reference.
     */
    public static int getBusinessType(JhlcProductSubscription subscription) {
        return subscription.businessType;
    }

    public static EditText getMoneyInput(JhlcProductSubscription subscription) {
        return subscription.moneyInput;
    }

    public static String getRequestParams(JhlcProductSubscription subscription, int requestType) {
        return subscription.getRequestParams(requestType);
    }

    public static int getFunctionIdFor(JhlcProductSubscription subscription, int businessType, int type) {
        return subscription.getFunctionIdFor(businessType, type);
    }

    public static int getTypeOne() {
        return typeOne;
    }

    public static int getTypeTwo() {
        return typeTwo;
    }

    /**
     * send request
     * */
    private void sendRequest(int type) {
        // The function id depends on both the business type and the request type, so this sends
        // nothing meaningful until parseRuntimeParam has set businessType.
        final int functionId = getFunctionIdFor(businessType, type);
        final String params = getRequestParams(type);
        MiddlewareProxy.request(businessType, functionId, getInstanceId(), params);
    }

    /**
     * clear data
     * */
    private void clearData() {
        // Empties all five value slots, including slot 1, which updateView fills with the
        // available balance.
        for (int id : statusValueIds) {
            ((TextView) findViewById(id)).setText("");
        }
        moneyInput.setText("");
        // Swapping in the hint array makes the bank row read the placeholder again, and it also
        // replaces productNames until parseStuffData runs again.
        setProductList(defaultProductHint);
        selectProduct(0);
        // selectProduct has just set productSelected to true for the placeholder, so selectedIndex
        // is reset here to keep the option button from submitting the hint entry.
        selectedIndex = -1;
    }

    /**
     * To show a dialog for all types
     * */
    private void showDialog(UiMessage message) {
        // Only NoticeMessage instances are shown; other message types, and notices with no
        // content, are dropped without a dialog.
        if (message == null) {
            return;
        }
        if (message instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) message;
            String name = notice.getCaption();
            String text = notice.getContent();
            if (text == null) {
                return;
            }
            if (name == null) {
                name = "提示:";
            }
            final Dialog dialogRef;
            Dialog dialog;
            final int id = notice.getId();

            // Notice 3016 asks for confirmation; OK sends the follow-up query with control value
            // 1, empties the amount field and closes the dialog.
            if (id == 3016) {
                dialog = DialogFactory.createTwoButtonDialog(getContext(), name, text,
                        getResources().getString(R.string.button_cancel),
                        getResources().getString(R.string.button_ok));

                dialogRef = dialog;
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {
                            // The function id comes from typeOne, which for 3011 gives 20203 and
                            // for 3012 gives 20207.
                            int businessTypeInt = getBusinessType(JhlcProductSubscription.this);
                            MiddlewareProxy.request(businessTypeInt
                                    , getFunctionIdFor(JhlcProductSubscription.this
                                            , getBusinessType(JhlcProductSubscription.this), getTypeOne())
                                    , JhlcProductSubscription.this.getInstanceId()
                                    , getRequestParams(JhlcProductSubscription.this, getTypeOne()));
                            getMoneyInput(JhlcProductSubscription.this).setText("");
                            dialogRef.dismiss();
                        }
                    }
                });
                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {
                            dialogRef.dismiss();
                        }
                    }
                });

            } else if (id == 3017) {
                // Notice 3017 works like 3016 but sends control value 0 through getTypeTwo and
                // leaves the amount field untouched.
                dialog = DialogFactory.createTwoButtonDialog(getContext(), name, text,
                        getResources().getString(R.string.button_cancel),
                        getResources().getString(R.string.button_ok));

                dialogRef = dialog;
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {

                            MiddlewareProxy.request(getBusinessType(JhlcProductSubscription.this)
                                    , getFunctionIdFor(JhlcProductSubscription.this
                                            , getBusinessType(JhlcProductSubscription.this), getTypeOne())
                                    , JhlcProductSubscription.this.getInstanceId()
                                    , getRequestParams(JhlcProductSubscription.this, getTypeTwo()));
                            dialogRef.dismiss();
                        }
                    }
                });

                ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {
                            dialogRef.dismiss();
                        }
                    }
                });

            } else if (id == 3004) {
                // Notice 3004 has a single OK button; the reset and reload hang on dismissal, so
                // they also run when the dialog is closed in other ways.
                dialog = DialogFactory.createOneButtonDialog(getContext(), name, text,
                        getResources().getString(R.string.button_ok));
                dialogRef = dialog;
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {
                            dialogRef.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the form first drops the old selection and amount before
                        // request() fetches a fresh product table.
                        resetForm(JhlcProductSubscription.this);
                        request();
                    }
                });

            } else {
                // Every other notice gets one OK button that reloads the product table before
                // closing.
                dialog = DialogFactory.createOneButtonDialog(getContext(), name, text,
                        getResources().getString(R.string.button_ok));

                dialogRef = dialog;
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialogRef != null) {
                            request();
                            dialogRef.dismiss();
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * Set the list of product and show its first entry
     * */
    private void setProductList(String[] productList) {
        // A null or empty list leaves the current names and selection unchanged; otherwise the
        // first entry is shown and selectedIndex becomes 0.
        if (productList != null && productList.length > 0) {
            selectedIndex = 0;
            bankNameView.setText(productList[selectedIndex]);
            productNames = productList;
        }
    }

    /**
     * Show the product while selected
     * */
    private void selectProduct(int position) {
        // With no names there is nothing to show; position must be a valid index into productNames
        // or the lookup below throws.
        if (productNames == null || "".equals(productNames)) {
            return;
        }
        bankNameView.setText(productNames[position]);
        // This is set even for a hint entry, which is why callers that show placeholders reset
        // selectedIndex afterwards.
        productSelected = true;
    }

    /**
     * Initialize the variables
     * */
    private void init() {
        // Loads the two sets of status labels; parseRuntimeParam later applies one set depending
        // on the business type.
        subscriptionStatuses = getResources().getStringArray(R.array.weituo_jhlc_product_subscription_status);
        subscribeStatuses = getResources().getStringArray(R.array.weituo_jhlc_product_subscribe_status);

        moneyLabel = (TextView) findViewById(R.id.subscription_money);
        moneyInput = (EditText) findViewById(R.id.subscription_money_value);
        optionButton = (Button) findViewById(R.id.button_option);
        // The option button and the bank row share this view's onClick, which tells them apart by
        // view id.
        optionButton.setOnClickListener(this);

        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        bankRow.setOnClickListener(this);

        bankNameView = (TextView) findViewById(R.id.bank_name);
        // show the default product list;
        setProductList(defaultProductHint);
        // Like clearData, the page starts on the placeholder with selectedIndex at -1, so nothing
        // can be submitted before a real product is chosen.
        selectProduct(0);
        selectedIndex = -1;

        smallestLayout = (LinearLayout) findViewById(R.id.rg_sg_smallest_layout);
        // A function setting of 10000 for jhlc_sgrg_small_layout hides the minimum-amount layout;
        // any other value, including the default 0, leaves it visible.
        if (MiddlewareProxy.getFunctionManager().getIntValue("jhlc_sgrg_small_layout", 0) == 10000) {
            smallestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Show the detail data of the product at the given row
     * */
    private void setDetailData(int position) {
        // Runs only when table data exists and the row is in range; for example, with 4 rows,
        // positions 0 to 3 are shown and 4 is ignored.
        if (model != null && model.rowCount > position) {
            if (position < -1) {
                return;
            }

            ((TextView) findViewById(statusValueIds[0])).setText(businessType == 3011
                    ? model.getValueById(position, 2611) : model.getValueById(position, 2610));
            ((TextView) findViewById(statusValueIds[2])).setText(model.getValueById(position, 2615));
            ((TextView) findViewById(statusValueIds[3])).setText(model.getValueById(position, 2630));
            ((TextView) findViewById(statusValueIds[4])).setText(model.getValueById(position, 2634));

            // The product name is read again from the row itself, so the bank row matches the
            // details shown rather than the spinner text.
            String bankName = model.getValueById(position, 2607);
            bankNameView.setText(bankName);

            // Recording the row here makes a later submission use the product whose details are on
            // screen.
            selectedIndex = position;
        }
    }

    /**
     * Set the status label
     * */
    private void setStatusLabels(String[] statusLabels) {
        // Each label is written into the key view at the same index and made visible; a null or
        // empty array leaves the keys as they are.
        if (statusLabels != null && statusLabels.length > 0) {
            for (int index = 0; index < statusLabels.length; index++) {
                ((TextView) findViewById(statusKeyIds[index])).setText(statusLabels[index]);
                ((TextView) findViewById(statusKeyIds[index])).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        // init must run before parseRuntimeParam and initTheme, because both use the views it
        // looks up.
        init();
    }

    @Override
    public void request() {
        // Loads the product table with an empty parameter body; requestFunctionId is 20200 for
        // 3011 and 20204 for 3012, and -1 before either is set.
        MiddlewareProxy.request(businessType, requestFunctionId, getInstanceId(), "");
    }

    /**
     * View data update
     */
    @Override
    public void updateView() {
        // Status slot 1 is kept for the available balance, which setDetailData never overwrites.
        if (availableBalance != null) {
            TextView keyLabel = (TextView) findViewById(statusKeyIds[1]);
            TextView valueLabel = (TextView) findViewById(statusValueIds[1]);
            keyLabel.setText("可用余额：");
            valueLabel.setText(availableBalance);
        }
        // A pending row is shown only once it exists; for example, with pendingIndex 2 and
        // rowCount 5 row 2 is shown and selected, while rowCount 2 keeps it pending.
        if (model.rowCount > 0 && model.rowCount > pendingIndex && pendingIndex != -1) {
            // Showing the list first resets selectedIndex to 0, and setDetailData then moves it to
            // the pending row.
            setProductList(productNames);
            productSelected = true;
            setDetailData(pendingIndex);
            pendingIndex = -1;
        } else if (model.rowCount <= 0) {
            // An empty table replaces the names with the no-product hint, so the popup then offers
            // only that entry.
            setProductList(noProductHint);
        }
    }

    @Override
    public String getNoDataTipStr() {
        return getResources().getString(R.string.no_record_return);
    }

    /**
     * Get the title string according transfered type value
     * */
    @Override
    public TitleStruct getTitleStruct() {
        String titleStr = null;
        // Only 3011 and 3012 have titles; for any other business type no title struct is returned.
        switch (businessType) {
        case 3011:
            titleStr = getResources().getString(R.string.jhlc_rengou);
            break;
        case 3012:
            titleStr = getResources().getString(R.string.jhlc_shengou);
            break;
        default:
            titleStr = null;
            break;
        }

        if (titleStr == null || "".equals(titleStr)) {
            return null;
        }
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), titleStr));
        return titleStruct;
    }

    /**
     * When page is paused, we need to checking whether system soft input is
     * need to hide
     */
    @Override
    public void onBackground() {
        // Hides the soft keyboard when the page goes to the background, so it does not stay open
        // over the next page.
        HexinUtils.hideSystemSoftInput();
    }

    /**
     * Handle clicks on the option button and on the product row
     * */
    @Override
    public void onClick(View view) {
        // Checks run in order, each stopping the submission: the risk assessment, an empty amount,
        // no real product chosen, then missing product data.
        if (view.getId() == R.id.button_option) {
            // Whether need to checking the risk valuation
            int riskValuationConfig = MiddlewareProxy.getFunctionManager().getIntValue("pass_judge_risk_level", 0);
            RuntimeDataManager dataManager = ConfigManager3.getInstance().getRuntimeDataManager();
            // When the function setting pass_judge_risk_level is 10000 and the user has no risk
            // assessment yet, a risk request is sent and the subscription waits for a later tap.
            if (riskValuationConfig == 10000 && !dataManager.isRiskEvaluated()) {
                riskRequest = new RiskRequest();
                riskRequest.request();
                return;
            }
            // The empty-amount message names the operation: 认购 for 3011, 申购 for 3012 and a general
            // buy message otherwise.
            if (moneyInput.getText().toString() == null || "".equals(moneyInput.getText().toString())) {
                if (businessType == 3011) {
                    showAlert("请输入认购金额!");
                } else if (businessType == 3012) {
                    showAlert("请输入申购金额!");
                } else {
                    showAlert("请输入买入金额!");
                }
                return;
            }

            if (selectedIndex < 0 || productSelected == false) {
                showAlert("请选择产品!");
                return;
            }
            // Both arrays are indexed by selectedIndex when the request body is built, so neither
            // may be null at that point.
            if (productCodes == null || productNames == null) {
                String titleStr = ((businessType == 3012) ? "无产品可申购" : "无产品可认购");
                Toast.makeText(getContext(), titleStr, Toast.LENGTH_LONG).show();
                return;
            }
            // send request
            sendRequest(typeProduct);
        } else if (view.getId() == R.id.bank_row) {
            // The bank row opens the product dropdown rather than a separate page.
            showProductPopup();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The adapter position is used directly as a table row index.
        setDetailData(arg2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void parseRuntimeParam(ActionData data) {
        // Type 5 carries menu data whose page id picks the business type; type 8 carries a row
        // index and always selects 3012.
        if (data != null && data.getType() == 5)
        {
            MenuListViewWeituo.MenuData menuEntity =
                    (MenuListViewWeituo.MenuData) data.getData();
            // Page ids other than 3011 and 3012 leave the labels, business type and function id
            // unchanged.
            int fid = menuEntity.pageId;
            switch (fid) {
            case 3011:
                businessType = 3011;
                moneyLabelText = "认购金额:";
                actionText = "认购";
                setStatusLabels(subscriptionStatuses);
                requestFunctionId = 20200;
                break;
            case 3012:
                businessType = 3012;
                moneyLabelText = "申购金额:";
                actionText = "申购";
                // Only 3012 sets a hint on the amount field.
                moneyInput.setHint("请输入申购金额");
                setStatusLabels(subscribeStatuses);
                requestFunctionId = 20204;
                break;
            default:
                break;
            }
            // Writes the chosen amount label and button text; the type 8 branch skips this, so the
            // labels keep what the layout or an earlier call set.
            setSubscriptionLabels(fid);
        } else if (data != null && data.getType() == 8) {
            // Shown later by updateView, once the table has loaded at least this many rows plus
            // one.
            pendingIndex = ((Integer) data.getData()).intValue();
            businessType = 3012;
            moneyLabelText = "申购金额:";
            actionText = "申购";
            setStatusLabels(subscribeStatuses);
            requestFunctionId = 20204;
        }
    }

    /**
     * Show the parameters of product list
     * */
    private void showProductPopup() {
        // Without names there is no popup; after an empty table the names are the single
        // no-product hint, so a one-entry popup still opens.
        if (productNames != null && productNames.length > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            productSpinner = (HexinSpinnerExpandViewWeiTuo) inflater.inflate(
                            R.layout.component_weituo_spinner_expand_list, null);

            // The spinner reports picks back through onHexinSpinnerItemClick on this instance.
            productSpinner.setAdapter(getContext(), productNames, 1, this);
            // Creating PopupWindow instance
            productPopup = new PopupWindow(bankRow);
            // Setting the popup parameters
            productPopup.setWidth(bankRow.getWidth());
            // The popup takes the bank row's current width and sizes its height to its content.
            productPopup.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that the outside-touchable and focusable settings
            // can close the popup when the user touches outside it.
            productPopup.setBackgroundDrawable(new BitmapDrawable());
            productPopup.setOutsideTouchable(true);
            productPopup.setFocusable(true);

            productPopup.setContentView(productSpinner);
            // Anchored just below the bank row with no offset.
            productPopup.showAsDropDown(bankRow, 0, 0);
            productPopup.setOnDismissListener(this);
        }
    }

    @Override
    public void onDismiss() {
    }

    /** 选择产品之后，把数据设置到对应的控件上，并关闭弹出框 */
    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout currentItem, int index, long id, int pos) {
        // The spinner index is also used as a table row index, which holds because names and table
        // rows come from the same table.
        selectedIndex = index;
        selectProduct(selectedIndex);
        setDetailData(index);
        // productPopup is the popup created by the most recent showProductPopup call, which is
        // what produced this click.
        productPopup.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Unlike the spinner path, this updates the details before recording the index, and leaves
        // the bank row text to setDetailData.
        setDetailData(arg2);
        selectedIndex = arg2;
        productSelected = true;
    }

    @Override
    public boolean parseStuffData(StuffTableStruct stuffTableStruct) {
        // Extra data 34054 holds the available balance; a missing entry becomes an empty string.
        Object balanceObj = stuffTableStruct.getExtData(34054);
        availableBalance = (String) ((balanceObj != null) ? balanceObj : "");
        // Names and codes are read as parallel columns of the same table, so index i refers to the
        // same product in both.
        productNames = stuffTableStruct.getData(2607);
        productCodes = stuffTableStruct.getData(2606);
        return false;
    }

    /**
     * return function ID
     * */
    private int getFunctionIdFor(int businessType, int type) {
        int functionId = -1;
        // Picks the function id from the business type and whether this is a subscription: 3011
        // gives 20202 or 20203 and 3012 gives 20206 or 20207; any other business type yields -1.
        switch (businessType) {
        case 3011:
            functionId = (type == typeProduct) ? 20202 : 20203;
            break;
        case 3012:
            functionId = (type == typeProduct) ? 20206 : 20207;
            break;
        }

        return functionId;
    }

    /**
     * Build the request parameters for the given request type
     * */
    private String getRequestParams(int type) {
        // Builds the newline-separated control body the middleware request takes.
        StringBuffer parameters = new StringBuffer();
        if (type == typeProduct) {
            parameters.append(productCodePrefix);
            // For example, code 000001, amount 5000 and name A give ctrlcount=3 with
            // ctrlid_0=36676 and value 000001, ctrlid_1=36677 and value 5000, then ctrlid_2=36686
            // and value A, each on its own line.
            parameters.append(productCodes[selectedIndex]);
            parameters.append(moneyPrefix);
            parameters.append(moneyInput.getText().toString());
            parameters.append(productNamePrefix);
            parameters.append(productNames[selectedIndex]);
        } else if (type == typeOne) {
            // typeOne produces ctrlcount=1, ctrlid_0=36800 and ctrlvalue_0=1.
            parameters.append(queryPrefix);
            parameters.append(1);
        } else {
            // Any type other than typeProduct or typeOne, typeTwo included, sends the same query
            // with value 0.
            parameters.append(queryPrefix);
            parameters.append(0);
        }
        return parameters.toString();
    }

    /**
     * Set the label value on the interface
     * */
    private void setSubscriptionLabels(int fid) {
        // Writes the label and button text that parseRuntimeParam chose, which are still null if
        // the page id was neither 3011 nor 3012.
        if (fid != -1) {
            moneyLabel.setText(moneyLabelText);
            optionButton.setText(actionText);
        }
    }

    @Override
    public void initTheme() {
        // Uses views looked up in init, so it must run after onPageFinishInflate.
        super.initTheme();
        int textColorDark = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textColorLight = ThemeManager.getColor(getContext(), R.color.text_light_color);

        int driver =
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg);
        int button = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg);

        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        bankRow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_normal));
        moneyInput.setTextColor(textColorDark);
        moneyInput.setHintTextColor(textColorLight);
        moneyInput.setBackgroundResource(driver);
        optionButton.setBackgroundResource(button);

        bankNameView.setTextColor(textColorDark);
        ImageView imageView = (ImageView) findViewById(R.id.arrow_image);
        imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        TextView textView = (TextView) findViewById(R.id.product_code);
        textView.setTextColor(textColorDark);
        textView = (TextView) findViewById(R.id.subscription_money);
        textView.setTextColor(textColorDark);
        // Status key 1 uses the dark text color and keys 2 to 5 the light one, while all five
        // value views are dark.
        textView = (TextView) findViewById(R.id.status_key_1);
        textView.setTextColor(textColorDark);
        textView = (TextView) findViewById(R.id.status_key_3);
        textView.setTextColor(textColorLight);
        textView = (TextView) findViewById(R.id.status_key_5);
        textView.setTextColor(textColorLight);
        textView = (TextView) findViewById(R.id.status_key_2);
        textView.setTextColor(textColorLight);
        textView = (TextView) findViewById(R.id.status_key_4);
        textView.setTextColor(textColorLight);

        ((TextView) findViewById(R.id.status_value_1)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.status_value_3)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.status_value_5)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.status_value_2)).setTextColor(textColorDark);
        ((TextView) findViewById(R.id.status_value_4)).setTextColor(textColorDark);
    }

    private void showAlert(String message) {
        // A null or empty message shows no alert.
        if (message == null || "".equals(message)) {
            return;
        }
        // The positive button has no extra action and the dialog closes on its own, so the alert
        // only informs the user.
        AlertDialog dialog =
                new AlertDialog.Builder(getContext()).setTitle("提示！").setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void onNoticeMessage(NoticeMessage noticeMessage) {
        // Every notice from the middleware is routed into showDialog, where its id picks the
        // dialog type.
        showDialog(noticeMessage);
    }
}
