/*
 * Image view that, once its width is fixed by the parent, sets its height to keep the aspect ratio
 * of the drawable it held when constructed.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 横向适配的ImageView
 * 
 */
public class AdjustHImageView extends ImageView {
    public int width;
    public int height;

    public AdjustHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bitmap size is read only once here, so a drawable set later does not change width or
        // height.
        getImageSize();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specsize = MeasureSpec.getSize(widthMeasureSpec);
        if (height != 0 && width != 0) {
            // Height scales with the given width, multiplying before dividing: a 300x150 bitmap in
            // a 600-pixel width spec measures 600x300.
            setMeasuredDimension(specsize, height * specsize / width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 获取图片尺寸
     */
    private void getImageSize() {
        Drawable d = this.getDrawable();
        if (d == null) {
            return;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        width = b.getWidth();
        height = b.getHeight();
    }
}
