package unnamed;

/**
 * Starts app GET and POST requests.
 */
public class HttpClientFactory
{
    public static UrlParamsBuilder get(String url)
    {
        return new UrlParamsBuilder(null, url);
    }

    public static PostRequest post(String url)
    {
        return new PostRequest(url);
    }
}
