/*
 * A bottom-anchored popup for writing a post: an edit field, a title, a close button and a send
 * button that is enabled only once the text is longer than minTextLength. The constructor inflates
 * the layout and wires the close button, the outside area and the back key to hide the keyboard
 * and dismiss. It then applies theme colors. Callers show it with showAt, read or reset the text,
 * and attach their own send action through getSendView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.lgt.LgtEditText;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class PostPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Points back to this popup so the anonymous back-key listener and onClick can check isShowing
     * and dismiss it; it is set in both constructors.
     */
    public PostPopupWindow self;

    public View elementsHeaderParent;

    public TextView elementsTitle;

    public TextView elementsHeaderClose;

    public LgtEditText elementsHeaderContent;

    public TextView elementsHeaderSend;

    public View elementsDivider1;

    public View elementsDivider2;

    /**
     * The -1 start values of the two send colors are replaced by theme colors in the constructor
     * and again in applyTheme.
     */
    public int sendDisabledTextColor = -1;

    public int sendTextColor = -1;

    public String sendButtonText = null;

    /**
     * Send is enabled only when the text length is strictly greater than this, so with 4 a
     * four-character text keeps it disabled.
     */
    public int minTextLength = 4;

    public PostPopupWindow(Context context) {
        // Defaults to full screen width and a height that wraps the inflated content.
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        self = this;
    }

    public PostPopupWindow(Context context, int width, int height) {
        super(context);
        self = this;
        sendDisabledTextColor = ThemeManager.getColor(context, R.color.lgt_send_notext_color);
        sendTextColor = ThemeManager.getColor(context, R.color.lgt_send_text_color);
        sendButtonText = context.getResources().getString(R.string.lgt_send_new_post);
        // Inflated without a parent, so the window size comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.poupwin_lgt_post, null);
        elementsHeaderParent = view.findViewById(R.id.post_content_header);
        elementsDivider1 = view.findViewById(R.id.lgt_post_poup_divider1);
        elementsDivider2 = view.findViewById(R.id.lgt_post_poup_divider2);
        elementsTitle = (TextView) view.findViewById(R.id.post_header_title);
        elementsTitle.setText(sendButtonText);
        elementsHeaderClose = (TextView) view.findViewById(R.id.post_header_close);
        elementsHeaderClose.setOnClickListener(this);
        elementsHeaderSend = (TextView) view.findViewById(R.id.post_header_send);
        // Starts disabled because the field is empty; the text watcher below is what enables it.
        elementsHeaderSend.setEnabled(false);
        elementsHeaderContent = (LgtEditText) view.findViewById(R.id.post_content_send);

        // Tapping this area around the input closes the popup through onClick, just like the close
        // button.
        View hideView = view.findViewById(R.id.outside);
        hideView.setOnClickListener(this);
        // Resizes the window when the soft keyboard opens so the input stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(width);
        setHeight(height);
        setContentView(view);
        // Must follow setContentView, since applyTheme colors getContentView and every looked-up
        // view.
        applyTheme();

        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // A background drawable that draws nothing; together with setOutsideTouchable it lets
        // PopupWindow handle touches outside the popup.
        setBackgroundDrawable(new BitmapDrawable(HexinApplication.getInstance().getResources(), (Bitmap) null));

        setAnimationStyle(R.style.PopupAnimationSlide);

        elementsHeaderContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (elementsHeaderSend == null || elementsHeaderContent == null) {
                    return;
                }
                // Reads the whole field rather than the Editable argument; typing "hello" gives 5
                // > 4 and enables send in the active color, while deleting back to "hell" gives 4
                // and disables it again.
                int len = elementsHeaderContent.getText().length();
                if (len > minTextLength) {
                    elementsHeaderSend.setTextColor(sendTextColor);
                    elementsHeaderSend.setEnabled(true);
                }
                else {
                    elementsHeaderSend.setTextColor(sendDisabledTextColor);
                    elementsHeaderSend.setEnabled(false);
                }
            }
        });
        elementsHeaderContent.setOnBackKeyListener(new LgtEditText.OnBackKeyListener() {
            @Override
            public void onBackKey() {
                // Hides the keyboard before dismissing so it does not stay open over the screen
                // beneath.
                if (self != null && self.isShowing()) {
                    if (elementsHeaderContent != null) {
                        setKeyboardShown(false, elementsHeaderContent);
                    }
                    self.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Shared by the close button and the outside view; does nothing once the popup is already
        // hidden.
        if (self != null && self.isShowing()) {
            setKeyboardShown(false, elementsHeaderContent);
            self.dismiss();
        }
    }

    public void setContentText(String content) {
        if (elementsHeaderContent != null) {
            elementsHeaderContent.setText(content);
            // Moves the cursor to the end of the new text, for example index 5 for "hello".
            int num = content.length();
            elementsHeaderContent.setSelection(num);
        }
    }

    public void setTitle(String title) {
        if (elementsTitle != null) {
            elementsTitle.setText(title);
        }
    }

    /**
     * No click handler is set on the send button here; callers attach one through this view and
     * can read getContentText.
     */
    public TextView getSendView() {
        return elementsHeaderSend;
    }

    public void hideKeyboard() {
        if (elementsHeaderContent != null) {
            setKeyboardShown(false, elementsHeaderContent);
        }
    }

    public void applyTheme() {
        // Rereads every color from ThemeManager, so calling it again after a theme switch recolors
        // the popup; the send button is reset to its disabled color even when text is present,
        // until the next text change.
        Context context = HexinApplication.getInstance();
        sendDisabledTextColor = ThemeManager.getColor(context, R.color.lgt_send_notext_color);
        sendTextColor = ThemeManager.getColor(context, R.color.lgt_send_text_color);
        elementsHeaderSend.setTextColor(sendDisabledTextColor);
        elementsHeaderContent.setTextColor(ThemeManager.getColor(context, R.color.lgt_post_send_content_color));
        elementsHeaderContent.setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_post_poup_edit_bg_color));
        elementsHeaderContent.setHintTextColor(Color.GRAY);
        getContentView().setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_post_poup_bg_color));
        elementsTitle.setTextColor(ThemeManager.getColor(context, R.color.lgt_post_poup_title_text_color));
        elementsHeaderParent.setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_bottom_bg_color));
        elementsHeaderClose.setTextColor(ThemeManager.getColor(context, R.color.lgt_post_close_color));
        elementsDivider2.setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_post_poup_divider_color));
        elementsDivider1.setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_post_poup_divider_color));
    }

    public void showAt(View parent) {
        try {
            // Anchors to the bottom edge, horizontally centered, then opens the keyboard on the
            // edit field.
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (elementsHeaderContent != null) {
                elementsHeaderContent.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.lgt_post_poup_edit_bg_color));
                setKeyboardShown(true, elementsHeaderContent);
            }
        } catch (WindowManager.BadTokenException e) {
            // Thrown when the parent's window token is no longer valid, for example while its
            // activity is finishing; the popup is then simply not shown.
            e.printStackTrace();
        }

    }

    public String getContentText() {
        if (elementsHeaderContent != null) {
            return elementsHeaderContent.getText().toString();
        }
        // Reached only when the edit field was not found in the layout.
        return null;
    }

    public void clearContent() {
        if (elementsHeaderContent != null) {
            // Setting empty text fires the watcher, which disables send again.
            elementsHeaderContent.setText("");
        }
    }

    /**
     * 显示或隐藏键盘
     */
    private void setKeyboardShown(final boolean shown, final View target) {
        if (target != null) {
            // The show path toggles the keyboard and then forces it open for the target; the hide
            // path needs the target's window token. A null target does nothing.
            InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (shown) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(target, InputMethodManager.SHOW_FORCED);
            }
            else {
                imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setHint(String hint) {
        if (elementsHeaderContent != null) {
            elementsHeaderContent.setHint(hint);
        }
    }
}
