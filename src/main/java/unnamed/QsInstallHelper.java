package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Hands the user off to a broker's app: the app whose package is the broker's code is started,
 * with the extra code and type; false when it is not installed.
 */
public class QsInstallHelper
{
    private static final QsInstallHelper instance = new QsInstallHelper();

    public static QsInstallHelper getInstance()
    {
        return instance;
    }

    public boolean checkInstalled(Context context, int qsType, String qsCode, String qsExtraCode)
    {
        Intent intent = qsCode == null || qsCode.isEmpty() ? null
                : context.getPackageManager().getLaunchIntentForPackage(qsCode);
        if (intent == null)
        {
            return false;
        }
        intent.putExtra("qsType", qsType).putExtra("qsExtraCode", qsExtraCode);
        context.startActivity(intent);
        return true;
    }
}
