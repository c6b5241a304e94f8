package unnamed;

import android.widget.ImageView;

import com.evtanix.android.component.databinding.IComponent;

/**
 * Loads the image at a URL into an ImageView for a bound component.
 */
public abstract class BaseImageLoader
{
    public abstract void loadImage(IComponent component, ImageView imageView, String imageUrl);
}
