/*
 * Image-loader displayer that shows bitmaps as rounded drawables with a radial overlay that
 * darkens toward the edges. display wraps the bitmap using this displayer's corner radius and
 * margin. Each bounds change rebuilds the paint shader by composing the superclass's bitmap shader
 * with a gradient sized from the current rect.
 */
package unnamed;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class ReflectionDisplayer extends RoundedBitmapDisplayer
{
  public ReflectionDisplayer(int cornerRadius, int margin)
  {
    super(cornerRadius, margin);
  }

  @Override
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom)
  {
    // Only ImageView-backed targets are accepted; any other ImageAware throws.
    if (!(imageAware instanceof ImageViewAware))
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    imageAware.setImageDrawable(new ReflectionDrawable(bitmap, this.cornerRadius, this.margin));
  }

  public static class ReflectionDrawable extends RoundedBitmapDisplayer.RoundedDrawable
  {
    public ReflectionDrawable(Bitmap bitmap, int cornerRadius, int margin)
    {
      super(bitmap, cornerRadius, margin);
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
      super.onBoundsChange(bounds);
      // Radial darkening toward the edges, composed over the bitmap shader
      float[] positions = { 0.0F, 0.7F, 1.0F };
      // The centre y is divided by 0.7 and the local matrix then scales y by 0.7, so the centre
      // returns to the rect centre and the circle becomes an ellipse 0.7 times as tall. For a
      // 200x200 rect this gives centre (100,100), 130 wide and 91 tall. The colours stay
      // transparent to 70% of the radius, then fade to the last colour.
      RadialGradient gradient = new RadialGradient(this.mRect.centerX(), this.mRect.centerY() * 1.0F / 0.7F, 1.3F * this.mRect.centerX(), new int[] { 0, 0, 2130706432 }, positions, Shader.TileMode.CLAMP);
      Matrix matrix = new Matrix();
      matrix.setScale(1.0F, 0.7F);
      gradient.setLocalMatrix(matrix);
      // SRC_OVER draws the gradient on top of the bitmap colours.
      this.paint.setShader(new ComposeShader(this.bitmapShader, gradient, PorterDuff.Mode.SRC_OVER));
    }
  }
}
