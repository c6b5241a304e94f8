package unnamed;

/**
 * One stock of the search log: code and market (name and pinyin when known).
 */
public class SearchLogItem
{
    public String code;
    public String name;
    public String pinyin;
    public int market;

    public SearchLogItem(String code, String name, String pinyin, int market)
    {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.market = market;
    }
}
