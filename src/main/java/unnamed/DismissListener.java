package unnamed;

import android.app.Dialog;

/**
 * Told when a notice dialog has been dismissed.
 */
public interface DismissListener
{
    void onDismiss(NoticeDialog dialog, Dialog originDialog);
}
