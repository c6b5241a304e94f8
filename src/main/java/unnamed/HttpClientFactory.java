package unnamed;

/**
 * Starts app GET requests.
 */
public class HttpClientFactory
{
    public static UrlParamsBuilder get(String url)
    {
        return new UrlParamsBuilder(null, url);
    }

    public static UrlParamsBuilder c(String url)
    {
        return get(url);
    }
}
