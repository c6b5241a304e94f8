package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * Tells why a notice dialog is being dismissed.
 */
public interface DismissTagProvider
{
    DismissTag getDismissTag(NoticeDialog dialog, Dialog originDialog);
}
