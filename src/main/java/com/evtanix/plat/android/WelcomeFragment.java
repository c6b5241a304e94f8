/*
 * Shows a themed transition screen that names a broker app, then after a short delay checks
 * through QsInstallHelper whether that app is installed and finishes the host activity. onCreate
 * reads the QsAppInfo from the arguments. initViews fills the title and content text, snapshots
 * the runtime type and codes from the runtime data manager, and posts InstallCheckTask. The task
 * shows a toast when the app is missing or clears the runtime data when it is present; either way
 * the activity closes, and onDestroy drops a still-pending task.
 */
package com.evtanix.plat.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.QsInstallHelper;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo;
import unnamed.ToastUtil;

public class WelcomeFragment extends Fragment implements View.OnClickListener
{
    public Bundle arguments;
    public RelativeLayout rootLayout;
    public ImageView backImg;
    public TextView titleView;
    public TextView contentView;
    public QsAppInfo qsInfo;
    public View titleBar;
    public String qsName;
    public String titleText;
    public String contentText;

    /**
     * These defaults stay in place when the runtime data manager or its stock info is absent or
     * has null codes; -1 marks no type.
     */
    public String qsCode = "";
    public String qsExtraCode = "";
    public int runtimeType = -1;

    public InstallCheckTask checkTask;

    /**
     * Milliseconds between view creation and the install check.
     */
    public static final int DELAY_MS = 1500;

    /**
     * Bound to the looper of the thread that creates the fragment, so InstallCheckTask runs on
     * that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back arrow finishes the host activity; clicks on other views are ignored.
        if (v == backImg)
        {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 传递参数接受
        arguments = getArguments();
        // Requires arguments holding a QsAppInfo under the QSINFO key; its qsName is inserted into
        // the title and content strings.
        qsInfo = (QsAppInfo) arguments.getSerializable("QSINFO");
        qsName = qsInfo.qsName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.view_transition_welcome, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes a still-pending check so that it cannot run after the fragment is destroyed.
        handler.removeCallbacks(checkTask);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    private void initViews(View view)
    {
        titleBar = view.findViewById(R.id.page_title_bar);
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(),
                R.drawable.titlebar_vip_bg_img));
        rootLayout = (RelativeLayout) view.findViewById(R.id.content);
        backImg = (ImageView) view.findViewById(R.id.backimg);
        backImg.setOnClickListener(this);
        backImg.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(),
                R.drawable.titlebar_item_bg));
        backImg.setImageBitmap(ThemeManager.getBitmap(HexinApplication.getInstance(), 0,
                R.drawable.titlebar_back_normal_img));
        backImg.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.titlename);
        contentView = (TextView) view.findViewById(R.id.transitiontr);
        // 设置 标题与内容
        titleText = getResources().getString(R.string.qs_splashtitle);
        // formatString puts qsName into the splash title and content patterns.
        titleText = HexinUtils.formatString(titleText, qsName);
        titleView.setText(titleText);
        contentText = getResources().getString(R.string.qs_splashcontent);
        contentText = HexinUtils.formatString(contentText, qsName);
        contentView.setText(contentText);

        // 主题样式
        rootLayout.setBackgroundColor(ThemeManager.getColor(getActivity(), R.color.global_bg));
        contentView.setTextColor(ThemeManager.getColor(getActivity(), R.color.text_dark_color));
        titleView.setTextColor(ThemeManager.getColor(getActivity(), R.color.titlebar_title_color));
        // 加载 qsType qsCode qsExtractCode
        loadRuntimeData();
        // 添加任务
        checkTask = new InstallCheckTask();
        handler.postDelayed(checkTask, DELAY_MS);
    }

    /**
     * 加载运行时数据
     */
    private void loadRuntimeData()
    {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null)
        {
            runtimeType = manager.getQsType();
            StockInfo qsStockInfo = manager.getQsInfo();
            if (qsStockInfo != null && qsStockInfo.qsCode != null)
            {
                qsCode = qsStockInfo.qsCode;
            }
            if (qsStockInfo != null && qsStockInfo.qsExtraCode != null)
            {
                qsExtraCode = qsStockInfo.qsExtraCode;
            }
        }
    }

    /**
     * 重置运行时数据
     */
    private void resetRuntimeData()
    {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null)
        {
            // Sets the broker type to -1 and the info to null, so a later loadRuntimeData keeps
            // its defaults.
            manager.setQsType(-1);
            manager.setQsInfo(null);
        }
    }

    public class InstallCheckTask implements Runnable
    {

        @Override
        public void run()
        {
            // Passes in the snapshot taken by loadRuntimeData, read through the static accessors.
            boolean installEd = QsInstallHelper.getInstance().checkInstalled(getActivity(),
                    WelcomeFragment.getRuntimeType(WelcomeFragment.this),
                    WelcomeFragment.getQsCode(WelcomeFragment.this),
                    WelcomeFragment.getQsExtraCode(WelcomeFragment.this));
            if (!installEd)
            {
                // 提示第三方检测
                Context context = getActivity().getApplicationContext();
                String prompt = getActivity().getString(R.string.qs_third_uninstall);
                // Shown with the application context so the toast is not tied to the activity
                // being finished.
                ToastUtil.makeText(context, prompt, 2000, 0).show();
            } else
            {
                // Runtime data is cleared only when the app was found; when it is missing, the
                // data is kept.
                resetRuntimeDataFor(WelcomeFragment.this);
            }
            // 关闭页面
            getActivity().finish();
        }
    }

    /**
     * Static accessors let InstallCheckTask read the snapshot fields of a given fragment.
     */
    public static int getRuntimeType(WelcomeFragment welcomeFragment)
    {
        return welcomeFragment.runtimeType;
    }

    public static String getQsCode(WelcomeFragment welcomeFragment)
    {
        return welcomeFragment.qsCode;
    }

    public static String getQsExtraCode(WelcomeFragment welcomeFragment)
    {
        return welcomeFragment.qsExtraCode;
    }

    public static void resetRuntimeDataFor(WelcomeFragment welcomeFragment)
    {
        welcomeFragment.resetRuntimeData();
    }
}
