package com.evtanix.plat.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionRequest;

/**
 * The start command: runs Hexin under Robolectric, does the steps given on the command line and
 * prints the screen after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    public static void main(String[] args)
    {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("launcher.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        stubs.ServerStandIn.start();
        Hexin hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        // The system starts the service the application asked for; wait up to 5 s for the auth.
        CommunicationService service = Robolectric.buildService(CommunicationService.class).create().get();
        for (int t = 0; t < 250 && !service.getCommunicationManager().isMainAuthed(); t++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        print("start", hexin);
        String[] w = System.getProperty("launcher.steps", "").trim().split("\\s+");
        for (int i = 0; i < w.length && !w[i].isEmpty(); i++)
        {
            String step = w[i];
            try
            {
                switch (step)
                {
                    case "open":
                        step += " " + w[++i];
                        MiddlewareProxy.executorAction(new ActionRequest(1, Integer.parseInt(w[i])));
                        break;
                    case "tab":
                        step += " " + w[++i];
                        ((ViewGroup) hexin.getTabWidget()).getChildAt(Integer.parseInt(w[i])).performClick();
                        break;
                    case "type":
                        step += " " + w[++i] + " " + w[++i];
                        ((TextView) find(hexin, w[i - 1])).setText(w[i]);
                        break;
                    case "tap":
                        step += " " + w[++i];
                        find(hexin, w[i]).performClick();
                        break;
                    case "row":
                        step += " " + w[++i] + " " + w[++i];
                        AdapterView<?> list = (AdapterView<?>) find(hexin, w[i - 1]);
                        int row = Integer.parseInt(w[i]);
                        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row,
                                list.getItemIdAtPosition(row));
                        break;
                    case "back":
                        hexin.onBackPressed();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step");
                }
            } catch (RuntimeException e)
            {
                System.out.println("step " + step + " failed: " + e);
            }
            ShadowLooper.idleMainLooper();
            print(step, hexin);
        }
        stubs.ServerStandIn.stop();
    }

    private static View find(Hexin hexin, String idName)
    {
        int id = hexin.getResources().getIdentifier(idName, "id", hexin.getPackageName());
        View view = id == 0 ? null : hexin.getWindow().getDecorView().findViewById(id);
        if (view == null)
        {
            throw new IllegalArgumentException("no shown view " + idName);
        }
        return view;
    }

    private static void print(String step, Hexin hexin)
    {
        System.out.println("== " + step);
        print(hexin.findViewById(R.id.frame_layout), 0);
    }

    private static void print(View view, int depth)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
