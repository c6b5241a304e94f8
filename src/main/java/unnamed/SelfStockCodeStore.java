package unnamed;

/**
 * The self-stock codes as last synced for the user ("code|code|…").
 */
public class SelfStockCodeStore
{
    private static final SelfStockCodeStore instance = new SelfStockCodeStore();

    public String codes = "";

    public static SelfStockCodeStore getInstance()
    {
        return instance;
    }

    public void setCodes(String codes)
    {
        this.codes = codes;
    }
}
