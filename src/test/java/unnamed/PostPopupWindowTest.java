/*
 * Shows a PostPopupWindow over the test activity's frame. Its send view must stay disabled until
 * the content reaches five characters, and the header close button must dismiss the window.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostPopupWindowTest extends TradePageTest
{
    @Test
    public void sendIsOnOnlyForPostsOfFiveCharactersOrMore()
    {
        PostPopupWindow post = new PostPopupWindow(hexin);
        post.showAt(hexin.findViewById(R.id.frame_layout));
        assertTrue(post.isShowing());
        post.setContentText("看好后市");
        // Four characters keep send off; adding the full-width exclamation mark makes five and
        // turns it on.
        assertFalse(post.getSendView().isEnabled());
        post.setContentText("看好后市！");
        assertTrue(post.getSendView().isEnabled());
        post.getSendView().getRootView().findViewById(R.id.post_header_close).performClick();
        assertFalse(post.isShowing());
    }
}
