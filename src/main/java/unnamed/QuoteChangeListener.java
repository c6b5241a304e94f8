package unnamed;

/**
 * Receiver of latest-price and change updates. The change value comes as a string array.
 */
public interface QuoteChangeListener {

    /**
     * 最新现价，需格式化
     *
     * @param zuixinjiaStr 最新现价
     */
    void notifyZuiXinJiaChaned(String zuixinjiaStr);

    /**
     * 涨跌幅,需格式化
     *
     * @param zhangdieStr 涨跌幅
     */
    void notifyZhangDieChanged(String[] zhangdieStr);
}
