/*
 * main passes the command-line words to the single test run() through a system property. run()
 * reads them as steps, each taking the words after it; it records any RuntimeException as a failed
 * line and then calls settle and print. settle advances the main looper in step with the wall
 * clock and calls follow, which creates the started services and activities, pops the finished
 * ones and hands back results. stack and requestCodes are kept as parallel lists, and Hexin's
 * entry holds -1. The flag ended, set when Hexin finishes, stops the run at the next step other
 * than start.
 */
package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.activity.BaseWebActivity;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ActionRequest;

/**
 * The start command: runs Hexin under Robolectric, does the steps given on the command line and
 * prints the screen after the start and after each step, once the program has settled: the top
 * activity, then each shown dialog and popup window, then a permission request not answered yet, then
 * the toasts shown since the last print.
 * An activity of the app that a step starts is created as the system would and driven until it
 * finishes; an Intent for another app is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    /** The started activities, Hexin first; the last is the one the steps drive. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Holds one request code per stacked activity, in step with stack; -1 means there is no result
     * to hand back, as for Hexin.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Counts how many of the application's shown toasts were already printed; screen lists only
     * the toasts after this index.
     */
    private int toasts;
    /**
     * Keeps the services created for the app by class name, so each is created once and later
     * starts reach the same instance.
     */
    private final Map<String, Service> services = new HashMap<>();
    /** What happened since the last print (activities started and finished). */
    private final StringBuilder events = new StringBuilder();
    /** The permission requests the user has answered (allow, deny). */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /** Hexin has finished: the program has ended until a start step starts it again. */
    private boolean ended;

    public static void main(String[] args)
    {
        // Set before JUnitCore runs, so the Robolectric runner reads it when the test class
        // starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The arguments are joined with spaces and split again in run, so no word can hold a
        // space, such as text to type.
        System.setProperty("launcher.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // The exit status is 0 only when run passed; any failures are printed with their trace
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        // ServerStandIn is started before Hexin and stopped after the last step.
        stubs.ServerStandIn.start();
        Device.cameras();
        // -Dlauncher.telephony=true: a phone (the device has telephony)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(
                android.content.pm.PackageManager.FEATURE_TELEPHONY, Boolean.getBoolean("launcher.telephony"));
        // start waits for the auth and settles before the first print.
        start();
        print("start");
        // With no steps the property is empty, splitting it gives one empty word, and the loop's
        // isEmpty check ends the loop at once.
        String[] w = System.getProperty("launcher.steps", "").trim().split("\\s+");
        for (int i = 0; i < w.length && !w[i].isEmpty(); i++)
        {
            String step = w[i];
            // Once Hexin has ended only start may follow; any other step ends the run.
            if (ended && !"start".equals(step))
            {
                break;
            }
            try
            {
                // Each step reads its arguments with ++i and appends them to step, so the printed
                // header shows them, as in "== tap btn_ok". A missing argument throws
                // ArrayIndexOutOfBoundsException, which is caught below as a failed step.
                switch (step)
                {
                    case "start":
                        // The user starts the program again after it ended.
                        if (!ended)
                        {
                            throw new IllegalStateException("the program is running");
                        }
                        // The ended Hexin's controller and its request code are dropped before
                        // start adds a new pair with -1.
                        stack.clear();
                        requestCodes.clear();
                        ended = false;
                        start();
                        break;
                    case "open":
                        step += " " + w[++i];
                        // The number after open is parsed and passed to ActionRequest along with
                        // 1; a word that is not a number throws NumberFormatException, caught as a
                        // failed step.
                        MiddlewareProxy.executorAction(new ActionRequest(1, Integer.parseInt(w[i])));
                        break;
                    case "tab":
                        // The number indexes the children of Hexin's tab widget, Hexin being the
                        // first activity of the stack.
                        step += " " + w[++i];
                        ((ViewGroup) ((Hexin) stack.get(0).get()).getTabWidget()).getChildAt(Integer.parseInt(w[i])).performClick();
                        break;
                    case "type":
                        // The first word is the id name and the second is the text set on that
                        // view.
                        step += " " + w[++i] + " " + w[++i];
                        ((TextView) find(w[i - 1])).setText(w[i]);
                        break;
                    case "tap":
                        step += " " + w[++i];
                        find(w[i]).performClick();
                        break;
                    case "row":
                        step += " " + w[++i] + " " + w[++i];
                        int row = Integer.parseInt(w[i]);
                        // A recycler is told apart from an AdapterView by the type of the view
                        // found; each branch looks the view up again by its id name.
                        if (find(w[i - 1]) instanceof androidx.recyclerview.widget.RecyclerView)
                        {
                            // A recycler's row: scrolled into view, then its item tapped.
                            androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) find(w[i - 1]);
                            // Scrolling alone does not bind the row. Measuring and laying out at
                            // the current size makes the recycler create a holder for the row
                            // before it is looked up.
                            recycler.scrollToPosition(row);
                            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
                            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
                            // tapRow clicks the first shown view with a click listener in the row,
                            // depth first; if no view has one, nothing is tapped and no error is
                            // recorded.
                            tapRow(recycler.findViewHolderForAdapterPosition(row).itemView);
                            break;
                        }
                        AdapterView<?> list = (AdapterView<?>) find(w[i - 1]);
                        // A row outside the visible range has no child view to pass to
                        // performItemClick.
                        if (row < list.getFirstVisiblePosition() || row > list.getLastVisiblePosition())
                        {
                            // Scrolls a row that is not shown into view first, as a user would.
                            list.setSelection(row);
                            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                        }
                        // Children are indexed from the first visible row: row 12 with first
                        // visible row 10 is child 2.
                        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row,
                                list.getItemIdAtPosition(row));
                        break;
                    case "h5":
                        // plays the web page's part: the message its JavaScript would send
                        step += " " + w[++i];
                        // callMessage's return value is added to the events printed with this
                        // step.
                        events.append("page got ").append(((BaseWebActivity) top()).getWebView().callMessage(w[i])).append('\n');
                        break;
                    case "wait":
                        step += " " + w[++i];
                        // settle runs repeatedly until the given wall-clock seconds have passed;
                        // each settle can itself take up to 3 s, so the wait may run over.
                        for (long end = System.currentTimeMillis() + 1000L * Integer.parseInt(w[i]); System.currentTimeMillis() < end;)
                        {
                            settle();
                        }
                        break;
                    case "allow":
                    case "deny":
                        // the user answers the system's permission dialog
                        Activity asking = asking();
                        // Only an activity whose last request is unanswered can be answered; with
                        // none, the step fails.
                        if (asking == null)
                        {
                            throw new IllegalStateException("no permission request");
                        }
                        // The request is recorded as answered before the answer is given, so
                        // asking no longer returns it and the screen stops listing it.
                        answered.add(shadowOf(asking).getLastRequestedPermission());
                        com.evtanix.android.weituo.TradePageTest.answerPermission(asking, "allow".equals(step));
                        break;
                    case "standin":
                        step += " " + w[++i];
                        // The word stop stops ServerStandIn; any other word starts it.
                        if ("stop".equals(w[i]))
                        {
                            stubs.ServerStandIn.stop();
                        } else
                        {
                            stubs.ServerStandIn.start();
                        }
                        break;
                    case "rotate":
                        // the user turns the device; Hexin takes the change itself (configChanges)
                        org.robolectric.RuntimeEnvironment.setQualifiers(top().getResources().getConfiguration().orientation
                                == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land");
                        // The qualifier flips from the current orientation, landscape to port and
                        // port to land, and only the top activity's controller receives the
                        // change.
                        stack.get(stack.size() - 1).configurationChange(org.robolectric.RuntimeEnvironment.getApplication().getResources().getConfiguration());
                        break;
                    case "back":
                        // A shown dialog or popup takes back first, with the topmost getting
                        // key-down and key-up events; with none shown, the top activity's
                        // onBackPressed runs.
                        List<View> windows = windows();
                        if (windows.isEmpty())
                        {
                            top().onBackPressed();
                        } else
                        {
                            View window = windows.get(windows.size() - 1);
                            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        }
                        break;
                    default:
                        // An unknown word is reported as a failed step, and the run goes on with
                        // the next word.
                        throw new IllegalArgumentException("unknown step");
                }
            } catch (RuntimeException e)
            {
                events.append("failed: ").append(e).append('\n');
            }
            // Every step, failed or not, is followed by settle and a print under its header.
            settle();
            print(step);
        }
        stubs.ServerStandIn.stop();
    }

    /** Starts Hexin; the system starts the service the application asked for; waits up to 5 s for the auth. */
    private void start() throws InterruptedException
    {
        // Hexin is set up and pushed as the bottom of the stack.
        stack.add(Robolectric.buildActivity(Hexin.class).setup());
        // -1 keeps requestCodes in step with stack, with nothing to hand back.
        requestCodes.add(-1);
        // The service is built only when no instance exists yet, and a later start reuses the
        // existing one. It goes into services, so follow can hand it starts and notice when it
        // stops itself.
        if (CommunicationService.getInstance() == null)
        {
            services.put(CommunicationService.class.getName(), Robolectric.buildService(CommunicationService.class).create().get());
        }
        CommunicationService service = CommunicationService.getInstance();
        // 250 rounds of idling with a 20 ms sleep bound the wait for the main auth to about 5 s;
        // the loop ends early once the auth is done.
        for (int t = 0; t < 250 && !service.getCommunicationManager().isMainAuthed(); t++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Settling after the auth wait lets the first print show a screen that has stopped
        // changing.
        settle();
    }

    /** The activity whose last permission request the user has not answered, or null. */
    private Activity asking()
    {
        // The stack is checked bottom first, so when several activities are waiting, the lowest
        // one is answered first.
        for (ActivityController<? extends Activity> controller : stack)
        {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request))
            {
                return controller.get();
            }
        }
        return null;
    }

    /**
     * Searches depth first and returns performClick's result; children are only searched when the
     * view itself is not a shown view with a click listener.
     */
    private static boolean tapRow(View view)
    {
        if (view.hasOnClickListeners() && view.isShown())
        {
            return view.performClick();
        }
        for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++)
        {
            if (tapRow(((ViewGroup) view).getChildAt(c)))
            {
                return true;
            }
        }
        return false;
    }

    private Activity top()
    {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the program run, the clock keeping pace, until the screen has not changed and no HTTP exchange
     * has been under way for 300 ms and no post is due within a second, for up to 3 s; starts the
     * activities it asks for, ends those that finish.
     */
    private void settle() throws InterruptedException
    {
        // start bounds the run to 3 s, changed is when the screen last changed or HTTP was
        // pending, and last is the time of the previous round.
        long start = System.currentTimeMillis(), changed = start, last = start;
        String shown = screen();
        while (last - start < 3000)
        {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // The looper is advanced by the real time elapsed since the last round, so delayed
            // posts fire in step with the wall clock.
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            follow();
            // Once the program has ended there is nothing more to drive.
            if (ended)
            {
                break;
            }
            // Device.run gives each shown surface view under the top window its surface and
            // completes any requested autofocus.
            Device.run(top().getWindow().getDecorView());
            String screen = screen();
            // A pending HTTP exchange counts as a change, so the quiet period only begins once no
            // thread is in one.
            if (!screen.equals(shown) || httpPending())
            {
                shown = screen;
                changed = now;
            }
            // This is the next scheduled post on the main looper in uptime milliseconds; the check
            // below takes 0 to mean nothing is scheduled.
            long due = shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            // The screen has settled when it has been quiet for 300 ms and no post is due within a
            // second. Quiet for 400 ms with a post due in 2 s stops the loop; with a post due in
            // 500 ms the loop keeps running.
            if (now - changed >= 300 && (due == 0 || due - SystemClock.uptimeMillis() > 1000))
            {
                break;
            }
        }
    }

    /** Whether a thread of the program is in an HTTP exchange: its answer has not been read yet. */
    private static boolean httpPending()
    {
        // The stack of every live thread is scanned, not only the app's threads, for a frame from
        // the JDK's HTTP protocol handler classes.
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values())
        {
            for (StackTraceElement frame : trace)
            {
                if (frame.getClassName().startsWith("sun.net.www.protocol.http."))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app's activities that were asked for (an Intent for another app is printed), ends finished ones. */
    private void follow()
    {
        // The services the app starts (the push service, ...): created once, then each start handed to them.
        Intent start;
        // Started-service intents are taken from the application's queue one at a time until it is
        // empty.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
        {
            String name = start.getComponent().getClassName();
            try
            {
                if (!services.containsKey(name))
                {
                    // A service is created with the intent that first started it; later intents
                    // reuse that instance.
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create().get());
                }
                // Each start, the first included, is delivered through onStartCommand with flags 0
                // and start id 1.
                services.get(name).onStartCommand(start, 0, 1);
            } catch (ClassNotFoundException e)
            {
                events.append("started service ").append(name).append(", which is not here\n");
            }
        }
        IntentForResult started;
        // Only the top activity's started activities are read, so only starts made by the current
        // top are followed.
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null)
        {
            Intent intent = started.intent;
            ActivityInfo info = intent.resolveActivityInfo(top().getPackageManager(), 0);
            // An Intent that resolves to no activity, or to another package, is printed and not
            // started.
            if (info == null || !info.packageName.equals(top().getPackageName()))
            {
                events.append("started for another app: ").append(intent.toUri(0)).append('\n');
                continue;
            }
            try
            {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                events.append("started ").append(type.getSimpleName()).append('\n');
                // The activity is set up with its Intent and becomes the new top, and its request
                // code is kept for when it finishes.
                stack.add(Robolectric.buildActivity(type, intent).setup());
                requestCodes.add(started.requestCode);
            } catch (ClassNotFoundException e)
            {
                events.append("started ").append(info.name).append(", which is not here\n");
            }
        }
        // Finished activities above Hexin are popped one by one, so a chain of finishing
        // activities is unwound in one call.
        while (stack.size() > 1 && top().isFinishing())
        {
            Activity done = top();
            stack.remove(stack.size() - 1).pause().stop().destroy();
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            events.append("finished ").append(done.getClass().getSimpleName()).append('\n');
            // A result goes back only for a start made for a result; its code and Intent are read
            // from the finished activity.
            if (requestCode >= 0)
            {
                shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
        }
        // The system ends the services that stopped themselves.
        for (Map.Entry<String, Service> running : new ArrayList<>(services.entrySet()))
        {
            // The entries are iterated over a copy, so stopped services can be removed inside the
            // loop.
            if (shadowOf(running.getValue()).isStoppedBySelf())
            {
                running.getValue().onDestroy();
                services.remove(running.getKey());
                events.append("stopped ").append(running.getValue().getClass().getSimpleName()).append('\n');
            }
        }
        // Hexin finishing as the last activity ends the program; its controller stays in the stack
        // until a start step clears it.
        if (stack.size() == 1 && top().isFinishing())
        {
            stack.get(0).pause().stop().destroy();
            events.append("finished Hexin\nthe program has ended\n");
            ended = true;
        }
    }

    /** The shown windows that are no activity's (dialogs, popup windows), the topmost last. */
    private List<View> windows()
    {
        List<View> windows = new ArrayList<>();
        // mViews holds every window root the global window manager has added, in the order added,
        // so the last is topmost; the list is copied before filtering.
        for (View root : new ArrayList<View>(ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")))
        {
            // The decor views of the stacked activities are left out, as are roots that are not
            // visible.
            if (stack.stream().noneMatch(c -> c.get().getWindow().getDecorView() == root) && root.getVisibility() == View.VISIBLE)
            {
                windows.add(root);
            }
        }
        return windows;
    }

    /** Finds a shown view by id name in the topmost dialog or popup window first, then in the top activity. */
    private View find(String idName)
    {
        List<View> roots = windows();
        // The top activity's decor goes first in the list, so it is searched last.
        roots.add(0, top().getWindow().getDecorView());
        // getIdentifier returns 0 for an unknown name, which leads to the system's ids being
        // tried.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        // the system's ids (an AlertDialog's button1, ...)
        id = id != 0 ? id : top().getResources().getIdentifier(idName, "id", "android");
        // Roots are searched from the topmost down, and a view must be shown to count; an id of 0
        // skips the search and throws.
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--)
        {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown())
            {
                return view;
            }
        }
        throw new IllegalArgumentException("no shown view " + idName);
    }

    private String screen()
    {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        // For Hexin only frame_layout is printed; for other activities, their content view is
        // printed.
        View content = top instanceof Hexin ? top.findViewById(R.id.frame_layout) : top.findViewById(android.R.id.content);
        // Once the program has ended, only toasts and notifications are listed.
        if (!ended)
        {
            print(top.getClass().getSimpleName(), content, out);
            for (View window : windows())
            {
                View windowContent = window.findViewById(android.R.id.content);
                print("window", windowContent != null ? windowContent : window, out);
            }
            // An unanswered permission request is listed with its permission names until allow or
            // deny answers it.
            if (asking() != null)
            {
                out.append("-- permission request (allow, deny)\n  ")
                        .append(String.join(" ", shadowOf(asking()).getLastRequestedPermission().requestedPermissions)).append('\n');
            }
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the toasts shown since the last print are listed; screen never moves that index, so
        // settle's comparisons always see the same toasts.
        for (Toast toast : shown.subList(toasts, shown.size()))
        {
            // The toast's text is read from its shadow's text field by reflection.
            out.append("toast \"").append((Object) ReflectionHelpers.getField(Shadow.extract(toast), "text")).append("\"\n");
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // All current notifications are listed on every print, not only the new ones.
        for (Notification n : shadowOf(notifications).getAllNotifications())
        {
            out.append("notification \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\" \"")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        }
        return out.toString();
    }

    private void print(String step)
    {
        // The header comes first, then the events since the last print, then the screen.
        System.out.print("== " + step + "\n" + events + screen());
        events.setLength(0);
        // The printed toasts are counted, so the next screen shows only later ones.
        toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    private static void print(String title, View view, StringBuilder out)
    {
        out.append("-- ").append(title).append('\n');
        print(view, 0, out);
    }

    private static void print(View view, int depth, StringBuilder out)
    {
        // A view that is not VISIBLE is skipped with its whole subtree, whether it is GONE or
        // INVISIBLE.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Ids set in code (no package byte) have no name in the resources.
        int id = view.getId();
        // An id of 0 or below prints as "-". An id whose top byte is 0, such as 42, prints as a
        // number, and any other id gets its resource entry name.
        String name = id <= 0 ? "-" : id >>> 24 == 0 ? String.valueOf(id) : view.getResources().getResourceEntryName(id);
        // A TextView adds its text in quotes and a WebView adds its URL.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        // Each level of depth indents by two spaces.
        out.append("  ".repeat(depth)).append(name).append(' ').append(view.getClass().getSimpleName()).append(text).append('\n');
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
