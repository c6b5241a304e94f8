/*
 * Gson-mapped holder for one quote item. Fields with @SerializedName are filled from those JSON
 * keys, and the unannotated fields are matched by field name or set directly by code. stateType
 * holds one of the three STATE_TYPE constants.
 */
package com.evtanix.android.weituo.zxqygz.bean;

import com.google.gson.annotations.SerializedName;

public class InquiryPriceItemBean {
    /**
     * 未参与报价
     */
    public static final String STATE_TYPE_NOT_JOIN = "0";
    /**
     * 报价并中标
     */
    public static final String STATE_TYPE_JOIN_AND_PASS = "1";
    /**
     * 报价未中标
     */
    public static final String STATE_TYPE_JOIN_BUT_FAIL = "2";
    /**
     * 股票代码
     */
    @SerializedName("zqdm")
    public String stockCode;
    @SerializedName("zqmc")
    public String stockName;
    /**
     * Has no annotation, so Gson's default naming reads it from a key of the same name.
     */
    public String zgStockCode;
    /**
     * 交易市场
     */
    public String tradeMarket;
    @SerializedName("zqmc_text")
    public String stockNameLabel;
    @SerializedName("zqdm_text")
    public String stockCodeLabel;
    /**
     * 报价数量text
     */
    @SerializedName("amount_text")
    public String numberLabel;
    /**
     * 报价数量输入框数据
     */
    @SerializedName("amount")
    public String numberInputStr;
    public String numberMaxStr;
    public String numberMinStr;
    public String numberUnit;

    /**
     * 报价text
     */
    @SerializedName("price_text")
    public String priceLabel;

    /**
     * tip内容
     */
    @SerializedName("Msg")
    public String msg;

    /**
     * 报价输入框数据
     */
    @SerializedName("price")
    public String priceInputStr;
    public String priceMaxStr;
    public String priceMinStr;
    public String priceUnit;
    /**
     * Reads the JSON key "Tipid" as an int, so a non-numeric value fails parsing.
     */
    @SerializedName("Tipid")
    public int tradeResult;
    /**
     * StateType：0（未参与报价），1（报价并中标） 2（报价未中标）
     */
    public String stateType;
    public String detailPageTitle;
    public boolean isShowReason;
    public boolean showNumberHint;
    public boolean showPriceHint;
    public int beanType;
    public boolean isShowResult;
    /**
     * The only flag that defaults to true. The other booleans start false, beanType starts at 0
     * and the strings start null.
     */
    public boolean isEnable = true;
    public boolean isChecked;
}
