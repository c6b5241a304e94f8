package unnamed;

import android.content.Context;

import java.io.InputStream;

/**
 * A parser that can also keep the raw body in a cache file (path + file name) while parsing.
 * Subclasses override parse(InputStream) or parseAndCache.
 */
public abstract class DataParser extends BaseParser
{
    public Context context;
    public int type;

    public DataParser()
    {
    }

    public DataParser(Context context, int type)
    {
        this.context = context;
        this.type = type;
    }

    @Override
    public ParseResult parse(InputStream data)
    {
        return parseAndCache(data, null, null);
    }

    public ParseResult parse(InputStream data, String path, String fileName)
    {
        return parseAndCache(data, path, fileName);
    }

    /** Without a cache of its own, a subclass just parses. */
    public ParseResult parseAndCache(InputStream data, String path, String fileName)
    {
        return parse(data);
    }
}
