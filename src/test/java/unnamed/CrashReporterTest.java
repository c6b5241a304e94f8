/*
 * Checks CrashReporter's crash file. uncaughtException writes a JSON report to ums_errorInfo with
 * a short head of frames before the full trace and the OS version. The next
 * HexinApplication.onCreate copies a stored report into up_errors and deletes ums_errorInfo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import com.evtanix.plat.android.HexinApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest
{
    @Test
    public void crashIsSavedWithShortHeadAndFullTrace() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.setContext(app);
        reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File saved = app.getFileStreamPath("ums_errorInfo");
        // The file may be filled after uncaughtException returns, so it is polled for up to 100 ×
        // 50 ms = 5 s.
        for (int i = 0; i < 100 && saved.length() == 0; i++)
        {
            Thread.sleep(50);
        }
        JSONObject report = new JSONObject(Files.readAllLines(saved.toPath()).get(0));
        // Split at each newline-tab, element 0 is the exception line and element 3 repeats it, so
        // the short head takes up elements 0 to 2 before the full trace starts.
        String[] head = report.getString("stacktrace").split("\n\t");
        assertEquals("java.lang.IllegalStateException: boom", head[0]);
        assertEquals(head[0], head[3]);
        assertTrue(report.has("os_version"));
    }

    @Test
    public void aCrashStoredAtOneStartIsReportedAtTheNext() throws Exception
    {
        HexinApplication app = (HexinApplication) RuntimeEnvironment.getApplication();
        CrashReporter.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("lost"));
        File saved = app.getFileStreamPath("ums_errorInfo");
        for (int i = 0; i < 100 && saved.length() == 0; i++)
        {
            Thread.sleep(50);
        }
        // Calling onCreate again acts as the next start of the app, which reads the stored report.
        app.onCreate();
        assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("up_errors").toPath())).contains("IllegalStateException: lost"));
        // Once the report has been taken up, the crash file is deleted.
        assertFalse(saved.exists());
    }
}
