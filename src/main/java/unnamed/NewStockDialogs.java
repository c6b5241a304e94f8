/*
 * Decides whether to show a daily new-stock notice and builds it through an RxJava chain.
 * checkAndRequestNewStock gates on needShowDialog, then requestQueryPermission asks the middleware
 * for permission; on a "1" answer queryNewStockList zips two struct requests into one list of
 * InquiryPriceItemBean, and buildNewStockDialog wraps it in a NoticeDialog. The dialog button
 * opens a page chosen by sendNewStockAction, and dismissal stores the shown date for the current
 * account in NewStockPrefs, which needShowDialog reads on the next check. Requests subscribe on
 * the io scheduler and deliver results on MainSchedulers.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.MainThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.zxqygz.bean.InquiryPriceItemBean;
import com.evtanix.android.weituo.zxqygz.view.ZxqygzNewStockAdapter;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.hxdialog.base.DismissTag;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewStockDialogs {

    /**
     * Lets the permission flatMap pass on only the weak reference, so the query chain never holds
     * the context strongly.
     */
    public static Observable<NoticeDialog> loadNewStockFromRef(
            WeakReference<Context> ref
    ) {
        return queryNewStockList(ref);
    }

    /**
     * Emits at most one NoticeDialog; an error from the permission request reaches the subscriber
     * unchanged.
     */
    public static Observable<NoticeDialog> requestNewStockPermitted(Context context) {
        // Held weakly so the pending requests do not keep the Activity alive. A server answer
        // other than "1" makes the mapper yield an empty stream instead of a dialog stream.
        WeakReference<Context> ref = new WeakReference<>(context);
        return requestQueryPermission().flatMap(new Function<Boolean, ObservableSource<NoticeDialog>>() {
            @Override
            public ObservableSource<NoticeDialog> apply(Boolean aBoolean) throws Exception {
                Logger4.info("AM_ZXQYGZ", "new stock apply permission:" + aBoolean);
                return aBoolean ? loadNewStockFromRef(ref) : Observable.<NoticeDialog>empty();
            }
        });
    }

    /**
     * 是否要显示弹窗
     *
     * @param context 上下文
     * @return 是否应该显示通知框
     */
    public static boolean needShowDialog(Context context) {
        // The resource flag is checked first, so a false value turns the dialog off before any
        // session lookup.
        if (!context.getResources().getBoolean(R.bool.zxqygz_show_new_stock_dialog)) {
            Logger4.info("AM_ZXQYGZ", "needShowDialog false: R.bool.zxqygz_show_new_stock_dialog is false");
            return false;
        }
        // The dialog is only for a logged-in session whose account id equals that of AppManager's
        // getAccountSession.
        AccountSession currentSession = AppManager.getInstance().getCurrentSession();
        if (currentSession != null) {
            AccountSession pt = AppManager.getInstance().getAccountSession();
            if (!currentSession.getAccountId().equals(pt.getAccountId())) {
                Logger4.info("AM_ZXQYGZ", "needShowDialog false: not pt login");
                return false;
            }
            if (NewStockPrefs.isNeverShow(context)) {
                Logger4.info("AM_ZXQYGZ", "needShowDialog false: never show");
                return false;
            }
            if (!isQueryTime()) {
                Logger4.info("AM_ZXQYGZ", "needShowDialog false: not on query time 09:00-15:30");
                return false;
            }
            // The shown date is stored per account; an empty value means it was never shown for
            // this account, so it is shown.
            String date = NewStockPrefs.getShownDate(context, currentSession.getAccountId());
            if (TextUtils.isEmpty(date)) {
                return true;
            } else {
                if (DateUtil.isToday(date, false)) {
                    Logger4.info("AM_ZXQYGZ", "needShowDialog false: have show today");
                    return false;
                } else {
                    return true;
                }
            }

        } else {
            Logger4.info("AM_ZXQYGZ", "needShowDialog false: not login");
            return false;
        }
    }

    public static void notifyNewStockShown(List<InquiryPriceItemBean> dataList) {
        sendNewStockAction(dataList);
    }

    public static Observable<NoticeDialog> checkAndRequestNewStock(Context context) {
        // Returns null rather than an empty Observable, so callers must check for null. The
        // context is cast to Activity, so it has to be one; a finishing Activity gets null.
        if (context == null || ((Activity) context).isFinishing()) {
            return null;
        }
        return needShowDialog(context) ? requestNewStockPermitted(context) : null;
    }

    public static Observable<NoticeDialog> queryNewStockList(final WeakReference<Context> ref) {
        // zip emits once, after both requests answer, and fails if either fails. Items of type
        // 3361 come first in the merged list: 2 of them and 1 of type 3362 give a list of 3.
        return Observable.zip(requestStockStruct(3361, 21710, 3361),
                requestStockStruct(3362, 21711, 3362),
                (inquiryPriceItemBeans, inquiryPriceItemBeans2) -> {
                    List<InquiryPriceItemBean> beanList = new ArrayList<>();
                    beanList.addAll(inquiryPriceItemBeans);
                    beanList.addAll(inquiryPriceItemBeans2);
                    Logger4.info("AM_ZXQYGZ", "new stock size:" + beanList.size());
                    return beanList;
                })
                .flatMap(beanList -> {
                    // ref.get() is null once the context has been collected; buildNewStockDialog
                    // then returns null and the stream completes with no item.
                    NoticeDialog noticeDialog = buildNewStockDialog(ref.get(),
                            beanList,
                            new NewStockDismissListener());
                    return noticeDialog == null ? Observable.<NoticeDialog>empty()
                            : Observable.just(noticeDialog
                            .setPriority(10, true)
                            .setOption(true, beanList.hashCode()));
                });
    }

    /**
     * One middleware request per subscription. receive unregisters the option first, so it takes
     * no further messages; a ResultMessage is emitted, a NoticeMessage becomes an error, and any
     * other message just completes with no value, which leaves the permission flatMap with nothing
     * to map. onComplete after onError is ignored by the emitter.
     */
    public static Observable<Boolean> requestQueryPermission() {
        return Observable.<ResultMessage>create(emitter -> {
            DispatchOption option = new DispatchOption() {
            @Override
            public void receive(UiMessage mp) {
                Dispatcher.removeInstance(this);
                if (mp instanceof ResultMessage) {
                    emitter.onNext((ResultMessage) mp);
                } else if (mp instanceof NoticeMessage) {
                    emitter.onError(new Throwable(((NoticeMessage) mp).getMessage()));
                }
                emitter.onComplete();
            }

            @Override
            public void request() {
                MiddlewareProxy.request(3640, 21772, Dispatcher.getInstanceId(this), "");
            }
            };
            // On dispose the option is removed from the dispatcher, so an answer that arrives
            // later is not delivered to a disposed emitter.
            emitter.setCancellable(() -> Dispatcher.removeInstance(option));
            option.request();
        }).map(new Function<ResultMessage, Boolean>() {
            @Override
            public Boolean apply(ResultMessage resultMessage) throws Exception {
                // Only the exact string "1" in field 2020 grants permission; a missing value or
                // anything else gives false.
                return "1".equals(resultMessage.getValue(2020));
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainSchedulers.get());
    }

    /**
     * Refreshes the dialog's list, if present, and saves the shown date for the current session's
     * account, which needShowDialog checks on the next call.
     */
    public static class NewStockDismissListener implements DismissListener {

        @Override
        public void onDismiss(NoticeDialog dialog, Dialog originDialog) {
            Window window = originDialog.getWindow();
            RecyclerView rvList = window.findViewById(R.id.rvList);
            if (rvList != null && rvList.getAdapter() != null) {
                rvList.getAdapter().notifyDataSetChanged();
            }
            AccountSession curSession = AppManager.getInstance().getCurrentSession();
            if (curSession != null) {
                NewStockPrefs.saveShownDate(originDialog.getContext(),
                        curSession.getAccountId());
            }
        }
    }

    /**
     * 发送打开新股通知操作
     */
    public static void sendNewStockAction(List<InquiryPriceItemBean> beanList) {
        // The 3362 page is chosen only when the list has 3362 items and no 3361 items; a mixed
        // list, an empty list or null opens 3361. Example: types [3361, 3362] open 3361, while
        // [3362] alone opens 3362.
        boolean hasSubscribe = false;
        boolean hasInquiry = false;
        if (beanList != null) {
            for (InquiryPriceItemBean bean : beanList) {
                if (bean.beanType == 3362) {
                    hasSubscribe = true;
                } else if (bean.beanType == 3361) {
                    hasInquiry = true;
                }
            }
        }
        if (hasSubscribe && !hasInquiry) {
            MiddlewareProxy.executorAction(new PageNaviAction(1, 3360, 3362));
        } else {
            MiddlewareProxy.executorAction(new PageNaviAction(1, 3360, 3361));
        }
    }

    public static Observable<List<InquiryPriceItemBean>> requestStockStruct(
            final int id, final int requestCode, int beanType
    ) {
        // The constructor takes beanType first, so the arguments are passed in a different order
        // from this method's parameters. Each subscription sends one request; a StuffTableStruct
        // reply is turned into beans row by row, and any other reply gives an empty list.
        return Observable.create(new StructRequestSource(beanType, id, requestCode))
                .<List<InquiryPriceItemBean>>map(mp -> {
                    Logger4.info("AM_ZXQYGZ", "receive struct map beanType: " + beanType);
                    if (mp instanceof StuffTableStruct) {
                        StuffTableStruct struct = (StuffTableStruct) mp;
                        String[] stockName = struct.getData(2103),
                                stockCode = struct.getData(2102),
                                minSearchPriceList = struct.getData(2935),
                                maxSearchPriceList = struct.getData(2934),
                                minSearchNumberList = struct.getData(2224),
                                maxSearchNumberList = struct.getData(2223);
                        List<InquiryPriceItemBean> beanList = new ArrayList<>();
                        // If any of the six columns is missing the list stays empty. Rows are
                        // counted from stockName and the other columns are read at the same index,
                        // so each must have at least as many entries.
                        if (stockName != null
                                && stockCode != null
                                && minSearchPriceList != null
                                && maxSearchPriceList != null
                                && minSearchNumberList != null
                                && maxSearchNumberList != null) {
                            for (int i = 0; i < stockName.length; i++) {
                                InquiryPriceItemBean bean = new InquiryPriceItemBean();
                                bean.stockName = stockName[i];
                                bean.stockCode = stockCode[i];
                                bean.priceMinStr = minSearchPriceList[i];
                                bean.priceMaxStr = maxSearchPriceList[i];
                                bean.numberMinStr = minSearchNumberList[i];
                                bean.numberMaxStr = maxSearchNumberList[i];
                                bean.beanType = beanType;
                                beanList.add(bean);
                            }
                        }
                        return beanList;
                    }
                    return new ArrayList<>();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.get());
    }

    /**
     * tagHolder is state shared by the button, the dismiss listener and the tag provider. It
     * starts at RESUME; the button sets PAUSE before calling dismiss, and the wrapped dismiss
     * listener sets it back to RESUME before passing the call on to listener.
     */
    @MainThread
    public static NoticeDialog buildNewStockDialog(
            Context context, List<InquiryPriceItemBean> beanList,
            DismissListener listener
    ) {
        if (context == null) {
            return null;
        }

        DismissTagHolder tagHolder = new DismissTagHolder(DismissTag.RESUME);
        Dialog dialog = createDialog(context, beanList, new DialogFactory.ButtonListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
                if (dialog != null) {
                    tagHolder.setTag(DismissTag.PAUSE);
                    dialog.dismiss();
                    // Runs after dismiss so the navigation starts once the dialog has been closed.
                    notifyNewStockShown(beanList);
                }
            }
        });

        return new NoticeDialog(dialog)
                .setOption(true, beanList.hashCode())
                .setDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss(NoticeDialog nw, Dialog dialog) {
                        tagHolder.setTag(DismissTag.RESUME);
                        if (listener != null) {
                            listener.onDismiss(nw, dialog);
                        }
                    }
                })
                .setDismissTagProvider(new DismissTagProvider() {
                    @Override
                    public DismissTag getDismissTag(NoticeDialog nw, Dialog dialog) {
                        return tagHolder.getTag();
                    }
                })
                .setPriority(10, true)
                .setOption(true, 4);
    }

    public static Dialog createDialog(Context context, List<InquiryPriceItemBean> beanList, DialogFactory.ButtonListener message) {
        // An empty or null list produces no dialog at all.
        if (beanList == null || beanList.isEmpty()) {
            return null;
        }
        return DialogBuilder.create(
                context,
                context.getString(R.string.zxqygz_new_stock_dialog_title),
                createDialogView(context, beanList),
                context.getResources().getString(R.string.zxqygz_new_stock_go_to_apply),
                message
        );
    }

    public static View createDialogView(Context context, List<InquiryPriceItemBean> beanList) {
        // Inflated without a parent; DialogBuilder receives the view and places it in the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_stock, null);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rvList);
        CheckBox cbNewStockNotify = view.findViewById(R.id.cbNewStockNotify);

        // The checkbox shows the stored never-show setting and writes it back on every toggle, so
        // needShowDialog sees the new value on its next check even if the dialog is not confirmed.
        cbNewStockNotify.setChecked(NewStockPrefs.isNeverShow(context));
        cbNewStockNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                NewStockPrefs.setNeverShow(context, isChecked);
            }
        });
        ZxqygzNewStockAdapter adapter = new ZxqygzNewStockAdapter(context);
        adapter.setItems(beanList);
        rvList.addItemDecoration(adapter.createDecoration());
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    // 当天 9:30 至 15:00 之间
    public static boolean isQueryTime() {
        // Builds today's 09:30:00 and 15:00:00 in the default time zone and tests the half-open
        // range [start, end). Calendar.set does not clear milliseconds, so both bounds keep the
        // current millisecond: 14:59:59 is inside, and 15:00:00 just after the bound is outside.
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 9, 30, 0);

        long start = calendar.getTimeInMillis();
        calendar.set(year, month, day, 15, 0, 0);
        long end = calendar.getTimeInMillis();
        return now >= start && now < end;
    }
}
