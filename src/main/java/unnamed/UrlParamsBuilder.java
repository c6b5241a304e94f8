/*
 * Builds a GET request by appending query parameters to its URL string one call at a time,
 * returning itself for chaining. Every typed add method converts its value to text and passes it
 * to addParam, which picks the separator before appending.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.yolanda.nohttp.RequestMethod;

import java.util.Map;

public class UrlParamsBuilder extends RequestWithCache<UrlParamsBuilder> {
    @Override
    public UrlParamsBuilder addIfTrue(boolean addValue, String name, String value) {
        if (addValue) {
            addIfNotEmpty(name, value);
        }
        return this;
    }

    @Override
    public UrlParamsBuilder addIfNotEmpty(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            addParam(name, value);
        }
        return this;
    }

    @Override
    public UrlParamsBuilder addIntParam(String name, int value) {
        addParam(name, Integer.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addLongParam(String name, long value) {
        addParam(name, Long.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addBooleanParam(String name, boolean value) {
        addParam(name, Boolean.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addCharParam(String name, char value) {
        addParam(name, String.valueOf(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addDoubleParam(String name, double value) {
        addParam(name, Double.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addShortParam(String name, short value) {
        // Short and byte values are widened to int, so -1 becomes "-1" rather than an unsigned
        // form.
        addParam(name, Integer.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addByteParam(String name, byte value) {
        addParam(name, Integer.toString(value));
        return this;
    }

    @Override
    public UrlParamsBuilder addParam(String name, String value) {
        // With a null or empty URL no parameter is added at all.
        if (!TextUtils.isEmpty(this.url)) {
            int paramsIndex = this.url.indexOf("?");
            if (paramsIndex < 0) {
                this.url += "?";
            } else if (paramsIndex != this.url.length() - 1) {
                this.url += "&";
            }
            // Name and value are percent-encoded before being appended.
            this.url += Uri.encode(name) + "=" + Uri.encode(value);
        }
        return this;
    }

    @Override
    public UrlParamsBuilder addParams(Map<String, String> paramMap) {
        // A null or empty map is a no-op; entries are added in the map's iteration order.
        if (paramMap != null && paramMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public UrlParamsBuilder(Object object, String urlString) {
        super(RequestMethod.GET);
        this.url = urlString;
        this.tag = object;
    }
}
