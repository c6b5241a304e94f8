package com.evtanix.android.component.v14;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.HashMap;

import unnamed.ActionData;
import unnamed.ActionRequest;

/**
 * The buy description of a paid indicator, from its pay config: the title and description, and a
 * buy button that opens the config's buy page in the browser page 2804.
 */
public class FragmentTejiBuyDescriptionDialog extends DialogFragment
{
    private static final String CONFIG_DATA = "configData";

    private HashMap<Integer, Object> configData = new HashMap<>();

    public FragmentTejiBuyDescriptionDialog()
    {
    }

    public FragmentTejiBuyDescriptionDialog(HashMap<Integer, Object> configData)
    {
        // kept in the arguments, which the dialog reads: a recreated activity rebuilds it with the
        // empty constructor and hands them back
        Bundle arguments = new Bundle();
        arguments.putSerializable(CONFIG_DATA, configData);
        setArguments(arguments);
    }

    private String field(int index)
    {
        Object value = configData.get(TejiBuyDescriptionDialog.dataIDS[index]);
        return value == null ? "" : value.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            configData = (HashMap<Integer, Object>) getArguments().getSerializable(CONFIG_DATA);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(field(0)).setMessage(field(1))
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.teji_buy_ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ActionRequest action = new ActionRequest(1, 2804);
                        action.setActionData(new ActionData(19, CommonBrowserLayout.createCommonBrowserEnity(field(0), field(3), null)));
                        MiddlewareProxy.executorAction(action);
                    }
                }).create();
    }
}
