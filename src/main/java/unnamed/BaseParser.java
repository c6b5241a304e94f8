package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Parses a response body into a ParseResult.
 */
public abstract class BaseParser
{
    public abstract ParseResult parse(InputStream data);

    /** A gzip-encoded body is unpacked before it is parsed. */
    public ParseResult parseWithEncoding(InputStream data, String acceptEncoding, String encoding)
    {
        if (data != null && "gzip".equalsIgnoreCase(encoding))
        {
            try
            {
                data = new GZIPInputStream(data);
            } catch (IOException e)
            {
                LogUtil.printStackTrace(e);
                return null;
            }
        }
        return parse(data);
    }
}
