/*
 * Shows a remote image in an ImageView: Glide downloads the URL to a local file, which is decoded,
 * passed through ThemeManager.getTransformedBitmap and set on the view. loadWithCallbacks lets a
 * caller take over the final display and hear of failures; load2 passes neither callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.evtanix.android.theme.ThemeManager;

import java.io.File;

/**
 * Loads an image with Glide and shows the theme-transformed bitmap in an ImageView
 * 
 */
public class ImageLoader3 {

    public static void load2(String url, final ImageView view) {
        loadWithCallbacks(url, view, null, null);
    }

    public static void loadWithCallbacks(final String url, final ImageView view, final BitmapLoadErrorListener errorListener, final BitmapTransformCallback transformCallback) {
        // An empty URL or a null view never reaches Glide; the error listener, if any, receives a
        // new NullPointerException instead.
        if (!TextUtils.isEmpty(url) && view != null) {
            Glide.with(view.getContext()).load(url).downloadOnly(new ImageViewTarget<File>(view) {
                @Override
                public void setResource(File resource) {
                    try {
                        Bitmap tempBitmap = BitmapFactory.decodeFile(resource.getPath());
                        Bitmap bitmap = ThemeManager.getTransformedBitmap(tempBitmap);
                        // With no callback the bitmap is always set here; a callback that returns
                        // false has displayed the image itself.
                        boolean loadSuccess = transformCallback != null ? transformCallback.onBitmapLoadSuccess(url, view, tempBitmap, bitmap) : true;
                        if (loadSuccess) { // 如果在回调方法中没有自己设置bitmap，需要手动设置
                            view.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        if (errorListener != null) {
                            errorListener.onBitmapLoadError(url, view, e);
                        }
                    }
                }
            });
        } else if (errorListener != null) {
            errorListener.onBitmapLoadError(url, view, new NullPointerException());
        }
    }

    public interface BitmapLoadErrorListener {
        void onBitmapLoadError(String s, ImageView imageView, Exception ex);
    }

    public interface BitmapTransformCallback {
        /**
         * bitmap1 receives the bitmap decoded from the file, and bitmap2 the theme-transformed
         * one.
         */
        boolean onBitmapLoadSuccess(String s, ImageView imageView, Bitmap bitmap1, Bitmap bitmap2);
    }
}
