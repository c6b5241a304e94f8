/*
 * Binds EditTexts to a number pad built in code and attached to the bottom of the activity's
 * content view. addInputField hooks each field's focus, click and key events so that focusing or
 * tapping the field calls show. show builds a key panel for that field's type, or reuses the panel
 * for the same field, and attaches it. Each key press goes through onKey into the current field's
 * text. hide detaches the panel but keeps the current field; release unhooks the fields and blocks
 * later shows.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app number keyboard for bound EditTexts: it shows at the bottom of the window when a
 * bound field gets focus or is tapped, and its keys edit the focused field. The confirm key and
 * the hide key go to the listener as IME actions {@link #ACTION_CONFIRM} and {@link #ACTION_HIDE}.
 */
public class HexinKeyboard
{
    /**
     * Only these two codes reach onImeAction; the delete and clear codes are handled inside onKey
     * and never leave it.
     */
    public static final int ACTION_CONFIRM = -101;
    public static final int ACTION_HIDE = -3;
    private static final int KEY_DELETE = -5;
    private static final int KEY_CLEAR = -4;

    /** A bound field and its keyboard type: 0 stock code (digits only), other types take a dot. */
    public static class InputFieldConfig
    {
        public final EditText view;
        public int type;

        public InputFieldConfig(EditText view, int type)
        {
            this.view = view;
            this.type = type;
        }

        /** How the keyboard shows its field's text above the keys (View.VISIBLE or GONE). */
        public int displayMode;

        public void setDisplayMode(int mode)
        {
            displayMode = mode;
        }

        public void setKeyboardType(int type)
        {
            this.type = type;
        }
    }

    /** The callbacks of the keyboard's users. */
    public abstract static class KeyboardListener
    {
        public void onImeAction(int actionCode, View view)
        {
        }

        public void onFocusChange(View view, boolean hasFocus)
        {
        }

        public boolean onKey(View view, int keyCode, android.view.KeyEvent event)
        {
            return onKeyEvent(view, keyCode, event);
        }

        /** A key pressed in a bound field (what onKey gives when not overridden). */
        public boolean onKeyEvent(View view, int keyCode, android.view.KeyEvent event)
        {
            return false;
        }

        /** The keyboard came up for this field (after onShow). */
        public void onShowKeyboard(View view)
        {
        }

        public void onKeyboardChanged(int state, View view, int[] fieldIndices)
        {
        }

        public void onFieldSelected(View view)
        {
        }

        public void onKeyboardEvent(int family, View view, int[] atts)
        {
        }

        /** The keyboard came up for a field of this type. */
        public void onShow(int type, View view)
        {
        }

        /** The keyboard went away from a field of this type. */
        public void onHide(int type, View view)
        {
        }
    }

    private final Context context;
    private final List<InputFieldConfig> fields = new ArrayList<InputFieldConfig>();
    private KeyboardListener listener;
    private LinearLayout keyboardView;
    /**
     * The field the panel was built for; it stays set after hide, so showing the same field again
     * reattaches the same panel.
     */
    private InputFieldConfig current;
    private boolean released;

    public HexinKeyboard(Context context)
    {
        this.context = context;
    }

    public void addInputField(final InputFieldConfig config)
    {
        fields.add(config);
        EditText edit = config.view;
        // Keeps the system soft keyboard from opening when the field gets focus, so only this pad
        // appears.
        edit.setShowSoftInputOnFocus(false);
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Losing focus does not hide the pad; both gaining and losing focus are passed on
                // to the listener.
                if (hasFocus)
                {
                    show(config);
                }
                if (listener != null)
                {
                    listener.onFocusChange(v, hasFocus);
                }
            }
        });
        // With no listener the key is not consumed and the field handles it as usual; this also
        // holds after release, which clears the listener.
        edit.setOnKeyListener((v, keyCode, event) -> listener != null && listener.onKey(v, keyCode, event));
        edit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on a field that already has focus brings no focus change, so the click
                // shows the pad as well.
                show(config);
                if (listener != null)
                {
                    listener.onFieldSelected(v);
                }
            }
        });
    }

    public void register(InputFieldConfig config)
    {
        addInputField(config);
    }

    public void setKeyboardListener(KeyboardListener listener)
    {
        this.listener = listener;
    }

    public void addListener(KeyboardListener listener)
    {
        setKeyboardListener(listener);
    }

    public boolean isShowing()
    {
        return keyboardView != null && keyboardView.getParent() != null;
    }

    public boolean isRegistered()
    {
        return !released;
    }

    /** Shows the keyboard for a bound field, laid out for that field's type. */
    public void show(InputFieldConfig config)
    {
        if (released)
        {
            return;
        }
        // The keys depend on the field's type, so a different field gets a newly built panel; hide
        // first detaches the old panel and reports onHide for the old field.
        if (current != config || keyboardView == null)
        {
            hide();
            current = config;
            keyboardView = buildKeys(config.type);
        }
        if (keyboardView.getParent() == null)
        {
            View root = config.view.getRootView();
            View content = root.findViewById(android.R.id.content);
            // Falls back to the root view when the window has no content view group; the
            // FrameLayout params with bottom gravity place the pad at the bottom.
            ViewGroup host = (ViewGroup) (content instanceof ViewGroup ? content : root);
            host.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // The listener hears onShow and onShowKeyboard only when the panel is newly attached,
            // not when show is called while the pad is already up.
            if (listener != null)
            {
                listener.onShow(config.type, config.view);
                listener.onShowKeyboard(config.view);
            }
        }
    }

    public void hide()
    {
        if (isShowing())
        {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
            if (listener != null)
            {
                // current is still the field that owns the panel here, since show replaces current
                // only after calling hide.
                listener.onHide(current.type, current.view);
            }
        }
    }

    /** Hides the keyboard; true when it was showing. */
    public boolean hideKeyboard()
    {
        boolean showing = isShowing();
        hide();
        return showing;
    }

    public void onBackground()
    {
        hide();
    }

    public void pause()
    {
        hide();
    }

    public void stop()
    {
        hide();
    }

    public void release()
    {
        hide();
        // From here on show returns at once and isRegistered is false; the fields keep their key
        // listeners, but with no listener those pass keys through.
        released = true;
        listener = null;
        for (InputFieldConfig config : fields)
        {
            config.view.setOnFocusChangeListener(null);
            config.view.setOnClickListener(null);
        }
        fields.clear();
        current = null;
        keyboardView = null;
    }

    public void destroy()
    {
        release();
    }

    private LinearLayout buildKeys(int type)
    {
        // Stock-code fields (type 0) get a "00" key in place of the dot, so their text holds
        // digits only.
        String dot = type == 0 ? "00" : ".";
        Object[][] rows = {
                {"1", "2", "3", KEY_DELETE},
                {"4", "5", "6", KEY_CLEAR},
                {"7", "8", "9", ACTION_HIDE},
                {dot, "0", ACTION_CONFIRM}};
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setId(R.id.hexin_keyboard);
        panel.setBackgroundColor(context.getResources().getColor(R.color.keyboard_bg));
        for (Object[] row : rows)
        {
            LinearLayout line = new LinearLayout(context);
            for (Object key : row)
            {
                // Each key has weight 1 in its row, so the three keys of the last row are wider
                // than the four keys in each row above.
                line.addView(buildKey(key), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            panel.addView(line);
        }
        return panel;
    }

    private Button buildKey(final Object key)
    {
        Button button = new Button(context);
        if (key instanceof String)
        {
            button.setText((String) key);
        }
        else
        {
            int code = (Integer) key;
            // Digit keys are String labels and control keys are Integer codes; onKey tells them
            // apart by type.
            button.setText(code == KEY_DELETE ? R.string.keyboard_delete : code == KEY_CLEAR
                    ? R.string.keyboard_clear : code == ACTION_HIDE ? R.string.keyboard_hide : R.string.keyboard_ok);
        }
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onKey(key);
            }
        });
        return button;
    }

    /** Feeds one key into the current field. */
    private void onKey(Object key)
    {
        if (current == null)
        {
            return;
        }
        EditText edit = current.view;
        Editable text = edit.getText();
        // min and max put the ends in order, since a backward selection has its start after its
        // end; the clamp at 0 covers the -1 given when the field has no selection.
        int start = Math.max(0, Math.min(edit.getSelectionStart(), edit.getSelectionEnd()));
        int end = Math.max(0, Math.max(edit.getSelectionStart(), edit.getSelectionEnd()));
        if (key instanceof String)
        {
            // A typed key replaces the selection or goes in at the cursor: "600" with the cursor
            // at the end and the "00" key becomes "60000".
            text.replace(start, end, (String) key);
            return;
        }
        int code = (Integer) key;
        if (code == KEY_DELETE)
        {
            // With a selection, delete removes it; otherwise it removes the character before the
            // cursor, and it does nothing when the cursor is at the start.
            if (start != end)
            {
                text.delete(start, end);
            }
            else if (start > 0)
            {
                text.delete(start - 1, start);
            }
        }
        else if (code == KEY_CLEAR)
        {
            text.clear();
        }
        else
        {
            // The hide key takes the pad down before the listener hears of it; the confirm key
            // only tells the listener and leaves the pad up.
            if (code == ACTION_HIDE)
            {
                hide();
            }
            if (listener != null)
            {
                listener.onImeAction(code, edit);
            }
        }
    }

    /** The height the keyboard takes at the bottom of the screen, 0 while it is not laid out. */
    public int getKeyboardHeight()
    {
        return keyboardView == null ? 0 : keyboardView.getHeight();
    }

    /** The field the keyboard serves now, or null. */
    public View getCurrentView()
    {
        return current != null ? current.view : null;
    }

    /** Shows the keyboard for a bound field. */
    public void showKeyboard(EditText edit)
    {
        InputFieldConfig config = getInputFieldConfig(edit);
        if (config != null)
        {
            show(config);
        }
    }

    public InputFieldConfig getInputFieldConfig(View view)
    {
        for (InputFieldConfig config : fields)
        {
            // Matched by identity rather than equals; an unbound view gives null, which
            // showKeyboard ignores.
            if (config.view == view)
            {
                return config;
            }
        }
        return null;
    }
}
