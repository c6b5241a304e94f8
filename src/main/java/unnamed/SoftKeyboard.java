package unnamed;

import android.content.Context;

/**
 * The keyboard of one input field (a HexinKeyboard bound to its last registered field).
 */
public class SoftKeyboard extends HexinKeyboard
{
    private InputFieldConfig field;

    public SoftKeyboard(Context context)
    {
        super(context);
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
