package com.evtanix.android.photoedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.plat.android.R;

/**
 * The photo editor's text input (layout layout_photo_edit_text, shown by PhotoEditPopup): an edit
 * box, a row of colours to pick the text's colour, and a done button that closes the popup and
 * tells the DismissCallback, which reads the text and colour. Back or a touch outside closes it
 * without telling.
 */
public class PhotoTextEdit extends LinearLayout {

    public interface DismissCallback {
        void onDismiss();
    }

    private EditText input;
    private PopupWindow popWindow;
    private DismissCallback dismissCallback;
    private String content = "";
    private int color = Color.RED;

    public PhotoTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        input = (EditText) findViewById(R.id.photo_edit_text_input);
        ViewGroup colors = (ViewGroup) findViewById(R.id.photo_edit_text_colors);
        for (int i = 0; i < colors.getChildCount(); i++) {
            colors.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(((ColorDrawable) v.getBackground()).getColor());
                }
            });
        }
        findViewById(R.id.photo_edit_text_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideSystemInput(false);
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    public void setPopWindow(PopupWindow popWindow) {
        this.popWindow = popWindow;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * The text and colour the editor opens with (the text being edited, or none for a new one).
     */
    public void setContent(String txt, int color) {
        content = txt == null ? "" : txt;
        this.color = color;
        resetContent();
    }

    /**
     * Puts the content given by setContent back into the edit box, dropping unfinished edits.
     */
    public void resetContent() {
        input.setText(content);
        input.setSelection(content.length());
        input.setTextColor(color);
    }

    public String getContent() {
        return input.getText().toString();
    }

    public int getColor() {
        return color;
    }

    private void setColor(int color) {
        this.color = color;
        input.setTextColor(color);
    }

    public void showOrHideSystemInput(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
