/*
 * Finds the button for each label on the keyboard view and clicks it, in the given order, so a
 * test types as a user would.
 */
package com.evtanix.android.weituo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtanix.plat.android.R;

/** Presses keys of the shown HexinKeyboard by their labels, as a user taps them. */
public final class KeyboardKeys
{
    private KeyboardKeys()
    {
    }

    public static void press(Activity activity, String... labels)
    {
        ViewGroup keyboard = activity.findViewById(R.id.hexin_keyboard);
        for (String label : labels)
        {
            findKey(keyboard, label).performClick();
        }
    }

    /**
     * Searches row by row, then key by key, and returns the first button whose text equals the
     * label. Every child of the keyboard must be a group and every key a Button, or the cast
     * fails. An unknown label fails the test.
     */
    private static Button findKey(ViewGroup keyboard, String label)
    {
        for (int i = 0; i < keyboard.getChildCount(); i++)
        {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
            {
                Button key = (Button) row.getChildAt(j);
                if (label.contentEquals(key.getText()))
                {
                    return key;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }
}
