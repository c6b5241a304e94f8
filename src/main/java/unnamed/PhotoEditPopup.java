/*
 * Shows a full-screen transparent popup whose content is a PhotoTextEdit view inflated from a
 * layout. The constructor inflates the view, then sets the window options. The text, colour,
 * content and dismiss-callback methods pass straight through to that view, and showAt defers the
 * actual display to the anchor's message queue while preparing the editor at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtanix.android.photoedit.PhotoTextEdit;
import com.evtanix.plat.android.R;

public class PhotoEditPopup extends PopupWindow {



    public PhotoTextEdit editText;

    public Context context;


    public PhotoEditPopup(Context context) {
        super(context);
        initEditText(context);
        initWindow();
    }

    private void initWindow() {
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // ADJUST_RESIZE makes the popup resize when the soft keyboard opens instead of being
        // covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        // Focusable lets the editor inside the popup receive keyboard input.
        setFocusable(true);


        setAnimationStyle(R.style.PopupNoAnimation);
    }

    public void setContent(String txt, int color) {

        editText.setContent(txt, color);

    }

    /**
     * 获取当前颜色
     *
     * @return
     */
    public int getColor() {
        return editText.getColor();
    }

    /**
     * 设置关闭回调
     *
     * @param dismissCallback
     */
    public void setDismissCallback(PhotoTextEdit.DismissCallback dismissCallback) {
        editText.setDismissCallback(dismissCallback);
    }

    private void initEditText(Context context2) {
        context = context2;
        editText = (PhotoTextEdit) LayoutInflater.from(context2).inflate(R.layout.layout_photo_edit_text, null);
        // The view is handed a reference back to this popup.
        editText.setPopWindow(this);
        setContentView(editText);
    }

    public String getContent() {
        return editText.getContent();
    }

    public void showAt(final View anchor) {
        // Showing over an activity that is finishing is skipped; a context that is not an activity
        // always passes this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // showAtLocation runs later on the anchor's thread, after the reset and keyboard request
        // below have already been issued.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        });
        if (editText != null) {
            editText.resetContent();
            editText.showOrHideSystemInput(true);
        }
    }
}
