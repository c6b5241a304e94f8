package unnamed;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns a news feed stream into a ParseResult; news times are shown as dateFormat.
 */
public abstract class BaseNewsProcessor
{
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public abstract ParseResult parseStream(InputStream is);

    public ParseResult parseStreamWithParams(InputStream is, String param, String extraParam)
    {
        return parseStream(is);
    }

    /** The stream as it is read; the url and parameter name where it came from. */
    public InputStream prepareStream(InputStream is, String url, String param)
    {
        return is;
    }

    public ParseResult loadStream(InputStream is, String url, String param)
    {
        return parseStreamWithParams(prepareStream(is, url, param), url, param);
    }
}
