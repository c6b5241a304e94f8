/*
 * Loads an image URL into an ImageView with Glide, scaled with fitCenter, and shows
 * R.drawable.icon if loading fails.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.plat.android.R;

public class GlideImageLoader extends BaseImageLoader {
    @Override
    public void loadImage(IComponent component, ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .fitCenter()
                .error(R.drawable.icon)
                .into(imageView);
    }

}
