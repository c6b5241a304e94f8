/*
 * A drawable text box that keeps a string, its style and a bounds rectangle, and paints a dashed
 * border and the text onto a Canvas with one shared Paint. Scaling changes textSize within
 * TextDefaults limits and also scales padding and dash size. fitRectToText, setCenteredText,
 * alignTextBottom and fitWidth resize the bounds from measured text. Each paint setup resets the
 * shared Paint before configuring it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextElement extends ScreenElement {
    public String text;
    public int textSize = TextDefaults.DEFAULT_TEXT_SIZE;
    public int textColor = -65536;
    public int borderColor = -65536;
    public int dashSize = TextDefaults.DEFAULT_DASH_SIZE;
    public int padding = TextDefaults.DEFAULT_PADDING;

    public static final String CLASS_NAME = "TextElement";
    /**
     * Gravity values are bit flags, and GRAVITY_ALL is 1|2|4|8 = 15. Padding is applied to the
     * text position only when gravity equals exactly that value.
     */
    public static final int GRAVITY_TOP = 4;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;
    public static final int GRAVITY_BOTTOM = 8;
    public static final int GRAVITY_HORIZONTAL = GRAVITY_LEFT | GRAVITY_RIGHT;
    public static final int GRAVITY_VERTICAL = GRAVITY_TOP | GRAVITY_BOTTOM;
    public static final int GRAVITY_ALL = GRAVITY_HORIZONTAL | GRAVITY_VERTICAL;

    public int gravity = GRAVITY_ALL;
    public Typeface typeface = Typeface.DEFAULT;
    public float scale = 1.0f;

    public TextElement(Paint paint) {
        super(paint);
    }

    /**
     * The compound assignment truncates back to int; the result is then clamped into the
     * MIN_TEXT_SIZE to MAX_TEXT_SIZE range.
     */
    private void clampTextSize() {
        textSize *= scale;
        if (textSize > TextDefaults.MAX_TEXT_SIZE) {
            textSize = TextDefaults.MAX_TEXT_SIZE;
        }
        if (textSize < TextDefaults.MIN_TEXT_SIZE) {
            textSize = TextDefaults.MIN_TEXT_SIZE;
        }
    }

    private int getTextX() {
        int left = this.bounds.left;
        if (gravity == GRAVITY_ALL) {
            left += padding * scale;
        }
        return left;
    }

    /**
     * drawText takes a baseline, so the ascent height is added to the top. This reads font metrics
     * from the paint, which must already hold the text setup.
     */
    private int getTextY() {
        int top = this.bounds.top;
        if (gravity == GRAVITY_ALL) {
            top = (int) (top + Math.round(Math.abs(this.paint.getFontMetrics().ascent)) + padding * scale);
        }
        return top;
    }

    private void setupBorderPaint() {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(borderColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(dashSize * scale);
        // The dash pattern is on for twice the dash size and off for once, both scaled: dashSize 3
        // at scale 1 gives 6 on, 3 off.
        DashPathEffect border = new DashPathEffect(new float[]{(float) (dashSize * 2) * scale, (float) dashSize * scale}, 0.0f);
        this.paint.setPathEffect(border);
    }

    private void setupTextPaint() {
        // The paint is shared with the border setup, so it is reset to clear the stroke style and
        // dash effect.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize((float) this.textSize);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(this.typeface);
    }

    private void alignTextBottom() {
        setupTextPaint();
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        int textHeight = Math.round(metrics.descent - metrics.ascent);
        // Keeps the bottom fixed and moves the top so the box height is the text height plus
        // scaled padding on both sides.
        this.bounds.top = (int) (((float) this.bounds.bottom) - (((float) this.padding) * 2.0f) * this.scale - ((float) textHeight));
    }

    private void fitWidth() {
        setupTextPaint();
        int textWidth = Math.round(this.paint.measureText(text));
        this.bounds.right = (int) (((float) this.bounds.left) + (((float) this.padding) * 2.0f) * this.scale + ((float) textWidth));
    }

    @Override
    public void drawBackground(Canvas c) {
        if (isVisible()) {
            setupBorderPaint();
            c.drawRect(this.bounds, this.paint);
        }
    }

    @Override
    public void drawForeground(Canvas c) {
        setupTextPaint();
        int x = getTextX();
        int y = getTextY();
        c.drawText(this.text, (float) x, (float) y, this.paint);
    }

    public String getText() {
        return this.text;
    }

    public int getColor() {
        return this.textColor;
    }

    public void fitRectToText() {
        setupTextPaint();
        int textWidth = Math.round(this.paint.measureText(this.text));
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        int textHeight = Math.round(metrics.descent - metrics.ascent);
        // Half the size difference is applied to each side, so the box grows or shrinks around its
        // center. For example, text 100 wide, padding 5, scale 1 and bounds 50 wide give dW 30 and
        // a new width of 110. Integer truncation can leave an odd difference one pixel short.
        int dW = (int) (((((float) textWidth) + (((float) this.padding) * 2.0f) * this.scale) - ((float) this.bounds.width())) / 2.0f);
        int dH = (int) (((((float) textHeight) + (((float) this.padding) * 2.0f) * this.scale) - ((float) this.bounds.height())) / 2.0f);
        Rect rect = this.bounds;
        rect.left -= dW;
        rect = this.bounds;
        rect.right += dW;
        rect = this.bounds;
        rect.top -= dH;
        rect = this.bounds;
        rect.bottom += dH;
    }

    public void setColor(int color) {
        this.textColor = color;
    }

    /**
     * Picks a scale that keeps textSize*scale within the text size limits, then bakes it into
     * textSize. Scale is therefore relative to the size before the call: textSize 20 with desired
     * 1.5 gives 30 when 30 is allowed.
     */
    private void applyScale(float desiredScale) {
        float textSize = ((float) this.textSize) * desiredScale;
        if (textSize > ((float) TextDefaults.MAX_TEXT_SIZE)) {
            this.scale = (float) (((double) TextDefaults.MAX_TEXT_SIZE) * 1.0 / ((double) this.textSize));
        } else if (textSize < ((float) TextDefaults.MIN_TEXT_SIZE)) {
            this.scale = (float) (((double) TextDefaults.MIN_TEXT_SIZE) * 1.0 / ((double) this.textSize));
        } else {
            this.scale = desiredScale;
        }
        this.textSize = (int) (((float) this.textSize) * this.scale);
    }

    public void setText(String inText) {
        this.text = inText;
    }

    public void setScale(float inScale) {
        applyScale(inScale);
        fitRectToText();
    }

    public void setCenteredText(String value, int centerX, int centerY) {
        setText(value);
        setupTextPaint();
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        int textHeight = Math.round(metrics.descent - metrics.ascent);
        // The rounded width is halved by integer division, so an odd text width yields a box one
        // pixel narrower than text plus padding.
        int textWidthHalf = Math.round(this.paint.measureText(value)) / 2;
        this.bounds.left = (int) (((float) (centerX - textWidthHalf)) - ((float) this.padding) * this.scale);
        this.bounds.right = (int) (((float) (centerX + textWidthHalf)) + ((float) this.padding) * this.scale);
        int textHeightHalf = textHeight / 2;
        this.bounds.top = (int) (((float) (centerY - textHeightHalf)) - ((float) this.padding) * this.scale);
        this.bounds.bottom = (int) (((float) (centerY + textHeightHalf)) + ((float) this.padding) * this.scale);
    }

    public void setTextIfNotBlank(String value) {
        if (value != null && value.trim().length() != 0) {
            this.text = value;
            fitRectToText();
        }
    }

    /**
     * Expresses the size change as a ratio and then refits the box: delta 4 on textSize 20 gives
     * scale 1.2 and textSize 24.
     */
    public void growTextSize(int delta) {
        double num = (double) (delta + this.textSize);
        double den = (double) this.textSize;
        setScale((float) ((1.0d * num) / den));
    }

    /**
     * Moves the box by xpos and ypos relative to its current place rather than to absolute
     * coordinates.
     */
    @Override
    public void setPosition(int xpos, int ypos) {
        int left = this.bounds.left + xpos;
        int right = this.bounds.right + xpos;
        int top = this.bounds.top + ypos;
        this.bounds.set(left, top, right, this.bounds.bottom + ypos);
    }
}
