package unnamed;

import android.content.Context;

/**
 * The keyboard of one input field (a HexinKeyboard bound to its last registered field).
 */
public class SoftKeyboard extends HexinKeyboard
{
    private InputFieldConfig field;
    /** The keyboard type of the fields bound with bindEditText. */
    private int type;

    /** The IME action of a bound field. */
    public interface OnImeActionListener
    {
        void onImeAction(int actionId, android.view.View view);
    }

    /** Told when the keyboard shows for a field and when it goes. */
    public abstract static class OnKeyboardStateListener extends KeyboardListener
    {
    }

    public SoftKeyboard(Context context)
    {
        super(context);
    }

    public SoftKeyboard(Context context, int type)
    {
        super(context);
        this.type = type;
    }

    public void bindEditText(android.widget.EditText edit)
    {
        addInputField(new InputFieldConfig(edit, type));
    }

    /** The in-app keyboard (not the system's input method). */
    public boolean isCustomKeyboard()
    {
        return true;
    }

    public void show(boolean focus, Context context, OnKeyboardStateListener listener)
    {
        setKeyboardListener(listener);
        show(focus, context);
    }

    @Override
    public void addInputField(InputFieldConfig config)
    {
        super.addInputField(config);
        field = config;
    }

    /** Shows the keyboard for the bound field. */
    public void show(boolean focus, Context context)
    {
        if (field == null)
        {
            return;
        }
        if (focus)
        {
            field.view.requestFocus();
        }
        show(field);
    }

    public void dismiss()
    {
        hide();
    }

    /** Clears what was typed in the bound field. */
    public void reset()
    {
        if (field != null)
        {
            field.view.setText("");
        }
    }
}
