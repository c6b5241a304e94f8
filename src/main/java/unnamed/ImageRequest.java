package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yolanda.nohttp.RequestMethod;

/**
 * A request whose reply is an image, decoded within a maximum size in a colour config.
 */
public class ImageRequest extends RestRequest<Bitmap>
{
    private final RequestHelper.Converter<Bitmap> decoder;

    public ImageRequest(String url, RequestMethod method, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType)
    {
        super(url, method);
        decoder = RequestHelper.bitmap(new ImageRequestOptions(maxWidth, maxHeight, decodeConfig, scaleType));
    }

    @Override
    public Bitmap parse(ResponseHeaders headers, byte[] bytes) throws Throwable
    {
        return decoder.convert(headers, bytes);
    }
}
