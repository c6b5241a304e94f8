package unnamed;

import android.content.Context;

/**
 * A notice dialog: title, text, cancel_btn and ok_btn.
 */
public class NoticeDialog2 extends CustomDialog
{
    public NoticeDialog2(Context context)
    {
        super(context);
    }
}
