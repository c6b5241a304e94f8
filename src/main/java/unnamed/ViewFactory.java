package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the small views pages put in the title bar: an image button (callers name it
 * createImageView, createTitleImageView, createIconView, createView, ...) and a title text.
 */
public class ViewFactory
{
    public static View createImageView(Context context, int drawableRes)
    {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        view.setClickable(true);
        return view;
    }

    public static View createTitleImageView(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View createIconView(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View createImageButton(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View createView(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View createRefreshView(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View createTitleBarImage(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    public static View inflateView(Context context, int drawableRes)
    {
        return createImageView(context, drawableRes);
    }

    /** The title bar's search button. */
    public static View createSearchView(Context context)
    {
        TextView view = new TextView(context);
        view.setText(android.R.string.search_go);
        view.setClickable(true);
        return view;
    }

    public static View createTitleView(Context context, String title)
    {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        // pages size it before the title bar takes it
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static String createTitle(Context context, String title)
    {
        return title;
    }

    public static String getLocalizedText(Context context, String text)
    {
        return text;
    }

    /** A title-bar text button. */
    public static View createTitleTextView(Context context, android.app.Activity activity, String text,
            View.OnClickListener listener)
    {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(listener);
        return view;
    }

    /** A title-bar text button (the style is its kind of button: 1 a plain text button). */
    public static View createTitleButton(Context context, String text, int style, View.OnClickListener listener)
    {
        return createTitleTextView(context, null, text, listener);
    }

    /** A two-choice radio group for the title's middle, under the given id. */
    public static View createTitleRadioView(Context context, int id)
    {
        android.widget.RadioGroup group = new android.widget.RadioGroup(context);
        group.setId(id);
        group.setOrientation(android.widget.RadioGroup.HORIZONTAL);
        for (int i = 0; i < 2; i++)
        {
            group.addView(new android.widget.RadioButton(context));
        }
        return group;
    }
}
