package unnamed;

/**
 * A stock of a search row with the texts shown for it (code, name, pinyin, with the searched part
 * highlighted).
 */
public class HighlightedStockItem extends StockInfo
{
    public CharSequence codeText;
    public CharSequence nameText;
    public CharSequence pinyinText;

    public HighlightedStockItem()
    {
    }

    public HighlightedStockItem(String stockName, String stockCode, String marketId)
    {
        super(stockName, stockCode, marketId);
        codeText = stockCode;
        nameText = stockName;
    }

    public void setCodeText(CharSequence text)
    {
        codeText = text;
        stockCode = text == null ? null : text.toString();
    }

    public void setNameText(CharSequence text)
    {
        nameText = text;
        stockName = text == null ? null : text.toString();
    }

    public void setPinyinText(CharSequence text)
    {
        pinyinText = text;
    }

    public void setExtra(String pinyin)
    {
        this.pinyin = pinyin;
        pinyinText = pinyin;
    }
}
