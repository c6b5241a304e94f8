/*
 * Writes a file list to the app's private filelist.xml and runs LogoUpdater.refresh on it. It then
 * waits until the updater reports its cache empty and reads which logo names landed in the
 * EQLogosProvider table. In every test a good version-2 spring.png entry sits beside an entry that
 * is withdrawn, has no endDate or has no url. Each test expects spring.png as the single stored
 * row. The activity hexin and waitFor come from TradePageTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.database.EQLogosProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LogoUpdaterTest extends TradePageTest
{
    @Test
    public void aNewerLogoOfTheFileListIsDownloadedAndStored() throws Exception
    {
        // the file list as the update server delivers it: one logo newer than none stored, one withdrawn
        LogoUpdater logos = refreshWith("<filelist><logoupdate><type>logo</type><version>2</version><option>1</option>"
                + "<filename>spring.png</filename><url>http://127.0.0.1:8888/download/spring.png</url>"
                + "<startDate>2026-01-01</startDate><endDate>2099-12-31</endDate></logoupdate>"
                + "<logoupdate><type>logo</type><version>3</version><option>0</option>"
                + "<filename>old.png</filename><url>http://127.0.0.1:8888/download/old.png</url>"
                + "<startDate>2026-01-01</startDate><endDate>2099-12-31</endDate></logoupdate></filelist>");

        // The list also holds a version 3, but its entry has option 0; the reported maximum is 2,
        // so that entry does not count toward it.
        assertEquals("2", logos.getMaxVersion());
        assertNotNull(logos.loadLogoContent(hexin));
        assertOnlyStoredLogo("spring.png");
    }

    @Test
    public void aLogoWithoutEndDateIsPassedOverAndTheNextIsStored() throws Exception
    {
        // The higher version comes first here but lacks endDate; the updater must pass over it
        // rather than stop, and still store spring.png.
        refreshWith("<filelist><logoupdate><type>logo</type><version>3</version><option>1</option>"
                + "<filename>open.png</filename><url>http://127.0.0.1:8888/download/open.png</url>"
                + "<startDate>2026-01-01</startDate></logoupdate>"
                + "<logoupdate><type>logo</type><version>2</version><option>1</option>"
                + "<filename>spring.png</filename><url>http://127.0.0.1:8888/download/spring.png</url>"
                + "<startDate>2026-01-01</startDate><endDate>2099-12-31</endDate></logoupdate></filelist>");

        assertOnlyStoredLogo("spring.png");
    }

    @Test
    public void aLogoWithoutUrlIsPassedOverAndTheNextIsStored() throws Exception
    {
        // Same as above, but with the url element missing from the first entry instead of the end
        // date.
        refreshWith("<filelist><logoupdate><type>logo</type><version>3</version><option>1</option>"
                + "<filename>nourl.png</filename><startDate>2026-01-01</startDate><endDate>2099-12-31</endDate></logoupdate>"
                + "<logoupdate><type>logo</type><version>2</version><option>1</option>"
                + "<filename>spring.png</filename><url>http://127.0.0.1:8888/download/spring.png</url>"
                + "<startDate>2026-01-01</startDate><endDate>2099-12-31</endDate></logoupdate></filelist>");

        assertOnlyStoredLogo("spring.png");
    }

    /** The update server's file list is stored and the updater refreshes from it to the end. */
    private LogoUpdater refreshWith(String fileList) throws Exception
    {
        // Mode 0 is Context.MODE_PRIVATE, which replaces whatever list an earlier test wrote to
        // the same file.
        try (FileOutputStream out = hexin.openFileOutput("filelist.xml", 0))
        {
            out.write(fileList.getBytes(StandardCharsets.UTF_8));
        }
        LogoUpdater logos = LogoUpdater.getInstance();
        logos.refresh(hexin);
        // Waiting until isCacheEmpty holds keeps the table checks from running before the download
        // has been stored.
        waitFor(logos::isCacheEmpty);
        return logos;
    }

    private void assertOnlyStoredLogo(String name)
    {
        try (Cursor rows = hexin.getContentResolver().query(EQLogosProvider.CONTENT_URI, new String[] {"logoname"}, null, null, null))
        {
            // Exactly one row: a passed-over or withdrawn entry must not have been stored beside
            // the expected logo.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(name, rows.getString(0));
        }
    }
}
