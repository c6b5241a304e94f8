/*
 * Builds a TitleStruct whose right view is a RelativeLayout with the id right_menu_container,
 * holding a centred refresh image with the id right_refresh. Separately it makes a spin animation
 * for that image; the two methods share no state, and each call returns new objects.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.R;

/**
 * A page title whose right side is a refresh button (right_menu_container holding right_refresh)
 * and the spinning animation of that button.
 */
public class TitleBuilder
{
    public TitleStruct build(Context context)
    {
        RelativeLayout container = new RelativeLayout(context);
        container.setId(R.id.right_menu_container);
        ImageView refresh = new ImageView(context);
        refresh.setId(R.id.right_refresh);
        refresh.setImageResource(R.drawable.hk_refresh_img);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(refresh, params);
        TitleStruct struct = new TitleStruct();
        struct.setRightView(container);
        return struct;
    }

    public RotateAnimation createRefreshAnimation()
    {
        // The pivot is half the view's own width and height, so the image turns about its centre.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn each second at constant speed, repeated until the animation is cancelled.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
