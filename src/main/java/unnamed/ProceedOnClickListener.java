/*
 * Dialog click handler that ignores which button was pressed. It calls AuthActivity.a with true,
 * then proceed() on errorContext.W, and finally dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

public final class ProceedOnClickListener implements DialogInterface.OnClickListener {
    public ProceedOnClickListener(b1 errorContext) {
        this.errorContext = errorContext;
    }

    public final b1 errorContext;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AuthActivity.a(errorContext.X.this$0, true);
        errorContext.W.proceed();
        dialog.dismiss();
    }
}
