/*
 * Decides whether to show a winning-lot notice and builds the dialog for it. requestNotice checks
 * the time of day. Once zq_notice_time has passed, fetchWinningLotNotice checks the account and
 * its shown-before record, requests the result JSON, formats it into text and wraps one of the
 * dialog builders in an Observable. Before that time, the non-fund-account path arms the shared
 * static Timer to fetch at the notice time and emits through an AsyncSubject. Each builder keeps a
 * DismissTagHolder: buttons set it to PAUSE when they navigate, the dismiss listener resets it to
 * RESUME, and NoticeDialog reads it through its DismissTagProvider.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.IPOManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.hxdialog.base.DismissTag;
import com.evtanix.plat.android.rxjava.RxTrigger;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 中签通知相关类。
 */
public class WinningLotNotices {
    /**
     * Shared by every scheduleWinningLotNotice call; resetTimer cancels the previous Timer, so
     * only the latest scheduled fetch stays pending.
     */
    public static Timer timer;

    /**
     * 显示中签通知弹窗，并设置关闭回调。
     */
    public static NoticeDialog showNoticeWithCallback(Context context, String text, boolean z, DismissListener dismissListener) {
        // Delegates to showNoticeDialog, which picks the layout from a function setting and adds
        // priority and option values.
        return showNoticeDialog(context, text, z, dismissListener);
    }

    /**
     * 显示中签提示弹窗。
     */
    public static NoticeDialog showWinningLotDialog(Context context, String text, boolean z, DismissListener dismissListener) {
        // Delegates to the one-button builder; fetchWinningLotNotice chooses between this and
        // showNoticeWithCallback with IPOManager.isNoticeDialogEnabled.
        return showWinningLotDialogWithListener(context, text, z, dismissListener);
    }

    /**
     * 请求中签结果并生成通知弹窗，条件不满足时返回 null。
     */
    public static Observable<NoticeDialog> fetchWinningLotNotice(Context context, final boolean fundAccount) {
        // Returns null instead of an Observable when there is no account or the notice was already
        // shown; for fund accounts it also returns null before the notice time, so callers must
        // check for null.
        final String account = getNoticeAccount(fundAccount);
        if (TextUtils.isEmpty(account) || !shouldShowNotice(context, fundAccount, account) || (fundAccount && !isNoticeTimeReached(context))) {
            return null;
        }
        // The Context is held weakly so the pending request does not keep it alive; the parser and
        // flatMap each re-read it and may get null.
        final WeakReference weakReference = new WeakReference<>(context);
        String url = buildWinningLotUrl(context, fundAccount);
        // flags is passed to the formatter during parsing, and apply then reads flags[0] as the z
        // argument for the dialog; it stays false unless the formatter changes it.
        final boolean[] flags = {false};
        return new HttpRequestBuilder<String>().setUrl(UrlHelper.buildUrl(url)).setParser(new JsonParser<String>() {
            @Override
            public String parse(String json) {
                return WinningLotNotices.loadNoticeText((Context) weakReference.get(), json, flags);
            }
        }).build().flatMap(new io.reactivex.functions.Function<String, Observable<NoticeDialog>>() {
            @Override
            public Observable<NoticeDialog> apply(String text) throws Exception {
                Context context = (Context) weakReference.get();
                // If the Context has been collected, the stream completes without a dialog.
                if (context == null) {
                    return Observable.empty();
                }
                boolean flag = flags[0];
                DialogDismissListener dialogDismissListener = new DialogDismissListener(account, fundAccount);
                // Priority 10 and an option built from text.hashCode() are applied to whichever
                // builder ran, so two results with the same text carry the same option value.
                return Observable.just((IPOManager.isNoticeDialogEnabled() ? WinningLotNotices.showNoticeWithCallback(context, text, flag, dialogDismissListener) : WinningLotNotices.showWinningLotDialog(context, text, flag, dialogDismissListener)).setPriority(10, true).setOption(true, text.hashCode()));
            }
        }).compose(SchedulerTransformers.applySchedulers());
    }

    /**
     * 中签通知弹窗关闭回调。
     */
    public static class DialogDismissListener implements DismissListener {
        public String account;
        public boolean fundAccount;

        public DialogDismissListener(String account, boolean fundAccount) {
            this.account = account;
            this.fundAccount = fundAccount;
        }

        @Override
        public void onDismiss(NoticeDialog notice, Dialog dialog) {
            // The shown record is keyed by the account and account type captured when the request
            // was made, and written through the dismissed dialog's Context.
            IPOManager.markNoticeShown(dialog.getContext(), this.account, this.fundAccount);
        }
    }

    /**
     * 计算中签通知接口地址。
     */
    public static String buildWinningLotUrl(Context context, boolean fundAccount) {
        String format;
        // Fund accounts fill the zjzh URL template with the session account id, and other accounts
        // fill the user template with the user id; fetchWinningLotNotice calls this only after
        // getNoticeAccount returned a non-empty account from the same sources.
        if (fundAccount) {
            format = String.format(context.getResources().getString(R.string.winning_lot_data_zjzh_url), AppManager.getInstance().getAccountSession().getAccountId());
        } else {
            format = String.format(context.getResources().getString(R.string.winning_lot_data_url), MiddlewareProxy.getUserInfo().getUserId());
        }
        return format;
    }

    /**
     * 到通知时间后定时获取中签信息。
     */
    public static Observable<NoticeDialog> scheduleWinningLotNotice(Context context, final boolean fundAccount) {
        // Held weakly so the armed timer task does not keep the Context alive.
        final WeakReference weakReference = new WeakReference<>(context);
        // AsyncSubject emits only its last value and only after onComplete, so a subscriber
        // receives the dialog once the timer fetch succeeds, whether it subscribed before or
        // after.
        final AsyncSubject subject = AsyncSubject.create();
        int noticeTime = getNoticeTime(context);
        // resetTimer cancels any earlier pending fetch before this one is scheduled; the delay
        // comes from NoticeTimeUtils.delayUntil applied to the configured notice time.
        resetTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                Observable observable;
                Context context = (Context) weakReference.get();
                // Runs on the Timer thread. A collected Context or a null Observable from
                // requestWinningLot leaves the subject without any event.
                if (!(context == null || (observable = WinningLotNotices.requestWinningLot(context, fundAccount)) == null)) {
                    observable.subscribe(new io.reactivex.functions.Consumer<NoticeDialog>() {
                        @Override
                        public void accept(NoticeDialog notice) throws Exception {
                            // The dialog is marked as timer-triggered before it is emitted and the
                            // subject completes.
                            notice.setFromTimer(true);
                            subject.onNext(notice);
                            subject.onComplete();
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request leaves the subject incomplete, as when no request is made.
                        }
                    });
                }
            }
        }, NoticeTimeUtils.delayUntil(noticeTime));
        // Returned at once, before the timer fires.
        return subject;
    }

    public static NoticeDialog showWinningLotDialogWithListener(Context context, String text, final boolean z, final DismissListener dismissListener) {
        if (context == null) {
            return null;
        }
        // The holder starts at RESUME; the button sets PAUSE only when z is false, just before
        // navigating to frame 3854.
        final DismissTagHolder tagHolder = new DismissTagHolder(DismissTag.RESUME);
        final Dialog winningDialog = DialogFactory.createOneButtonDialog(context, context.getResources().getString(R.string.dialog_winning_lot_title), text, context.getResources().getString(R.string.go_see));
        ((Button) winningDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!z) {
                    tagHolder.setTag(DismissTag.PAUSE);
                    FrameNavigator.gotoFrame(0, 3854, 5, Integer.valueOf(3854));
                }
                Dialog dialog = winningDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Sets level 10 and option 4. The dismiss listener resets the tag to RESUME and then calls
        // the caller's listener, if there is one.
        return new NoticeDialog(winningDialog).setOption(true, 4).setLevel(10).setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(NoticeDialog notice, Dialog dialog) {
                tagHolder.setTag(DismissTag.RESUME);
                DismissListener callback = dismissListener;
                if (callback != null) {
                    callback.onDismiss(notice, dialog);
                }
            }
        }).setDismissTagProvider(new DismissTagProvider() {
            @Override
            public DismissTag getDismissTag(NoticeDialog notice, Dialog dialog) {
                return tagHolder.getTag();
            }
        });
    }

    /**
     * 处理中签结果数据。
     */
    public static String loadNoticeText(Context context, String json, boolean[] flags) {
        // Thin wrapper used by the parser in fetchWinningLotNotice.
        return fetchNoticeText(context, json, flags);
    }

    /**
     * 请求中签通知。
     * 未到通知时间时，非资金账号会定时通知。
     */
    public static Observable<NoticeDialog> requestNotice(Context context, boolean fundAccount) {
        // The Context is cast to Activity for the isFinishing check, so callers must pass an
        // Activity or null.
        if (context != null && !((Activity) context).isFinishing()) {
            if (isNoticeTimeReached(context)) {
                return fetchWinningLotNotice(context, fundAccount);
            }
            // Before the notice time, fund accounts get null and other accounts get the
            // timer-backed Observable.
            if (!fundAccount) {
                return scheduleWinningLotNotice(context, fundAccount);
            }
        }
        return null;
    }

    /**
     * Untyped alias of fetchWinningLotNotice, called from the timer task.
     */
    public static Observable requestWinningLot(Context context, boolean fundAccount) {
        return fetchWinningLotNotice(context, fundAccount);
    }

    public static Timer resetTimer() {
        // Cancelling the old Timer drops its scheduled task; a new Timer then replaces it in the
        // static field.
        Timer current = timer;
        if (current != null) {
            current.cancel();
        }
        timer = new Timer();
        return timer;
    }

    /**
     * 触发器事件到来时显示通知弹窗。
     */
    public static Observable<NoticeDialog> requestNoticeOnTrigger(Context context, final String text, final boolean z) {
        final WeakReference weakReference = new WeakReference<>(context);
        return NoticeTrigger.observe().flatMap(new io.reactivex.functions.Function<RxTrigger, Observable<NoticeDialog>>() {
            @Override
            public Observable<NoticeDialog> apply(RxTrigger rxTrigger) throws Exception {
                // A collected Context reaches the builders as null, they return null, and that
                // trigger event emits nothing.
                NoticeDialog notice = WinningLotNotices.showNotice((Context) weakReference.get(), text, z);
                return notice == null ? Observable.<NoticeDialog>empty() : Observable.just(notice);
            }
        });
    }

    public static NoticeDialog showPushSuccessDialog(Context context, String text, final boolean z, final DismissListener dismissListener) {
        if (context == null) {
            return null;
        }
        // Clicking the button sets PAUSE before dismissing and navigating; the dismiss listener
        // below sets RESUME again.
        final DismissTagHolder tagHolder = new DismissTagHolder(DismissTag.RESUME);
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        int noticeColor = ThemeManager.getColor(context, R.color.new_red);
        final Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.component_succ_note_push_dialog, null);
        inflate.setBackgroundResource(R.drawable.push_succ_dialog_bg);
        ((TextView) inflate.findViewById(R.id.tv_notice)).setTextColor(noticeColor);
        Button button = (Button) inflate.findViewById(R.id.btn_to_zqmx);
        button.setTextColor(textColor);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_content);
        textView.setText(text);
        textView.setTextColor(textColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    tagHolder.setTag(DismissTag.PAUSE);
                    dialog.dismiss();
                    IpoNavigator.gotoWinningDetail(z);
                }
            }
        });
        // The width is 90% of the screen width and the height is 80% of that width; for example, a
        // 1080-pixel screen gives 972 by 777 after truncation.
        double d = (double) context.getResources().getDisplayMetrics().widthPixels;
        Double.isNaN(d);
        double d2 = d * 0.9d;
        double d3 = (double) context.getResources().getDisplayMetrics().widthPixels;
        Double.isNaN(d3);
        double d4 = d3 * 0.9d * 0.8d;
        dialog.setContentView(inflate, new ViewGroup.LayoutParams((int) d2, (int) d4));
        // The option value comes from text.hashCode(); the caller's listener, if any, runs after
        // the tag is reset.
        return new NoticeDialog(dialog).setOption(true, text.hashCode()).setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(NoticeDialog notice, Dialog dialog) {
                tagHolder.setTag(DismissTag.RESUME);
                DismissListener callback = dismissListener;
                if (callback != null) {
                    callback.onDismiss(notice, dialog);
                }
            }
        }).setDismissTagProvider(new DismissTagProvider() {
            @Override
            public DismissTag getDismissTag(NoticeDialog notice, Dialog dialog) {
                return tagHolder.getTag();
            }
        });
    }

    public static NoticeDialog showZqNoticeDialog(Context context, final String text, final boolean z, final DismissListener dismissListener) {
        if (context == null) {
            return null;
        }
        String string = context.getResources().getString(R.string.zq_notice_title);
        String string2 = context.getResources().getString(R.string.zq_notice_button_ok);
        String string3 = context.getResources().getString(R.string.zq_notice_button_cancel);
        final DismissTagHolder tagHolder = new DismissTagHolder(DismissTag.RESUME);
        int textColor = ThemeManager.getColor(context, R.color.text_dark_color);
        int color = ThemeManager.getColor(context, R.color.list_divide_color);
        int color2 = ThemeManager.getColor(context, R.color.text_light_color);
        int color3 = ThemeManager.getColor(context, R.color.winning_lot_dialog_title_color);
        int color4 = ThemeManager.getColor(context, R.color.winning_lot_dialog_ok_color);
        View inflate = LayoutInflater.from(context).inflate(R.layout.ipo_manager_dialog, null);
        inflate.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.weituo_global_bg_circle));
        final Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
        ((TextView) inflate.findViewById(R.id.dialog_title)).setText(string);
        ((TextView) inflate.findViewById(R.id.dialog_title)).setTextColor(color3);
        TextView textView = (TextView) inflate.findViewById(R.id.prompt_content);
        TextView textView2 = (TextView) inflate.findViewById(R.id.prompt_content_style2);
        // Style 2 hides the default content view and shows the alternate one. Both render text
        // through Html.fromHtml.
        if (IPOManager.useStyle2(context)) {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setTextColor(textColor);
            textView2.setText(Html.fromHtml(text));
        } else {
            textView.setTextColor(textColor);
            textView.setText(Html.fromHtml(text));
        }
        Button button = (Button) inflate.findViewById(R.id.btn_cancel);
        Button button2 = (Button) inflate.findViewById(R.id.btn_ok);
        button2.setText(string2);
        button.setText(string3);
        button.setTextColor(color2);
        button2.setTextColor(color4);
        inflate.findViewById(R.id.top_line).setBackgroundColor(color);
        inflate.findViewById(R.id.mid_line).setBackgroundColor(color);
        inflate.findViewById(R.id.btn_line).setBackgroundColor(color);
        button.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.jiaoyi_dialog_btn_bg));
        button2.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.jiaoyi_dialog_btn_bg));
        // Cancel sets RESUME and only dismisses. OK sets PAUSE, dismisses, then opens the winning
        // detail page with z.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagHolder.setTag(DismissTag.RESUME);
                Dialog current = dialog;
                if (current != null) {
                    current.dismiss();
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagHolder.setTag(DismissTag.PAUSE);
                Dialog current = dialog;
                if (current != null) {
                    current.dismiss();
                }
                IpoNavigator.gotoWinningDetail(z);
            }
        });
        dialog.setContentView(inflate);
        // Same dismiss wiring as the other builders: reset to RESUME, then forward to the optional
        // listener.
        return new NoticeDialog(dialog).setOption(true, text.hashCode()).setDismissListener(new DismissListener() {
            @Override
            public void onDismiss(NoticeDialog notice, Dialog dialog) {
                tagHolder.setTag(DismissTag.RESUME);
                DismissListener callback = dismissListener;
                if (callback != null) {
                    callback.onDismiss(notice, dialog);
                }
            }
        }).setDismissTagProvider(new DismissTagProvider() {
            @Override
            public DismissTag getDismissTag(NoticeDialog notice, Dialog dialog) {
                return tagHolder.getTag();
            }
        });
    }

    public static Observable<NoticeDialog> requestDefaultNotice(Context context) {
        return requestNotice(context, false);
    }

    /**
     * Passes a null dismiss listener, so dismissing this notice does not mark it as shown.
     */
    @MainThread
    public static NoticeDialog showNotice(Context context, String text, boolean z) {
        return showNoticeDialog(context, text, z, null);
    }

    public static String fetchNoticeText(Context context, String json, boolean[] flags) {
        // Style 2 text has literal backslash-t sequences replaced by four spaces and backslash-n
        // by <br>, ready for Html.fromHtml in showZqNoticeDialog.
        if (IPOManager.useStyle2(context)) {
            return IPOManager.formatStyle2Notice(json, context, flags).replace("\\t", "    ").replace("\\n", "<br>");
        }
        return IPOManager.formatNotice(json, context, flags);
    }

    public static String getNoticeAccount(boolean fundAccount) {
        // A fund account needs the fund notice switch and login state and then returns the session
        // account id. Otherwise the non-empty user id is returned when user notices are enabled,
        // and null in every other case.
        if (fundAccount) {
            if (!IPOManager.isFundAccountNoticeEnabled() || !MiddlewareProxy.ptLoginState()) {
                return null;
            }
            AccountSession session = AppManager.getInstance().getAccountSession();
            if (session != null) {
                return session.getAccountId();
            }
            return null;
        } else if (MiddlewareProxy.getUserInfo() == null) {
            return null;
        } else {
            String userId = MiddlewareProxy.getUserInfo().getUserId();
            if (!TextUtils.isEmpty(userId) && IPOManager.isUserNoticeEnabled()) {
                return userId;
            }
            return null;
        }
    }

    public static NoticeDialog showNoticeDialog(Context context, String text, boolean z, DismissListener dismissListener) {
        NoticeDialog notice;
        // A function value of 10000 selects the push-success layout; any other value, including
        // the default 0, selects the zq notice layout.
        if (10000 == MiddlewareProxy.getFunctionManager().getIntValue("is_ipo_remind_when_login", 0)) {
            notice = showPushSuccessDialog(context, text, z, dismissListener);
        } else {
            notice = showZqNoticeDialog(context, text, z, dismissListener);
        }
        if (notice == null) {
            return null;
        }
        // Priority 10 and option 4 are applied on top of the builder's own options.
        return notice.setPriority(10, true).setOption(true, 4);
    }

    public static int getNoticeTime(Context context) {
        // One integer resource feeds both the time-of-day check and the timer delay.
        return context.getResources().getInteger(R.integer.zq_notice_time);
    }

    public static boolean shouldShowNotice(Context context, boolean fundAccount, String account) {
        // Fund accounts depend only on the shown-before record. User accounts also need a
        // logged-in runtime when TradeConfig requires a login check.
        if (fundAccount) {
            return !IPOManager.isNoticeShown(context, account, true);
        }
        if (IPOManager.isNoticeShown(context, account, false)) {
            return false;
        }
        if (TradeConfig.isLoginCheckRequired()) {
            RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
            if (runtime == null || !runtime.isLoggedIn()) {
                return false;
            }
            return true;
        }
        return true;
    }

    public static boolean isNoticeTimeReached(Context context) {
        // The calendar uses the China locale with the default time zone.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        // Hour and minute combine as HHMM: 14:05 gives 1405. This is compared with zq_notice_time
        // read in the same form.
        if ((instance.get(Calendar.HOUR_OF_DAY) * 100) + instance.get(Calendar.MINUTE) >= getNoticeTime(context)) {
            return true;
        }
        return false;
    }
}
