/*
 * Drives the photo editor on a Robolectric activity. ImagePicker hands back a gallery path, and
 * LayerManager takes a striped 60x30 bitmap and lays its layers out over 600x300. Drags, a text
 * popup and taps then feed the layers fetched by number: getLayer(1) is cast to MosaicLayer and
 * getLayer(100) to TextDefaults. Finally drawLayers paints onto a plain canvas, and its
 * ShadowCanvas history shows the paths, text and rects drawn. The drag helper turns a list of
 * points into one down, the moves and one up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest extends TradePageTest
{
    @Test
    public void layersMosaicScrawlTextAndShapeThePhoto()
    {
        // the photo is picked from the gallery (ACTION_PICK, request 3); its path comes back
        List<String> picked = new ArrayList<>();
        ImagePicker.getInstance().setCallback(new ImagePicker.PickCallback()
        {
            public void onPicked(String path) { picked.add(path); }
            public void onCancel() { }
        });
        ImagePicker.getInstance().pickImage(hexin);
        assertEquals(Intent.ACTION_PICK, shadowOf(hexin).getNextStartedActivityForResult().intent.getAction());
        ImagePicker.getInstance().onActivityResult(new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")), hexin);
        assertEquals(List.of("/sdcard/DCIM/a.jpg"), picked);

        // a 60x30 photo in black and white columns: its mosaic blocks (2 px) are grey
        int[] pixels = new int[60 * 30];
        for (int i = 0; i < pixels.length; i++)
        {
            // Even indices are black and odd ones white; the width of 60 is even, so every row
            // starts on black and the stripes run as columns.
            pixels[i] = i % 2 == 0 ? Color.BLACK : Color.WHITE;
        }
        LayerManager layers = LayerManager.getInstance(hexin);
        layers.setBitmap(Bitmap.createBitmap(pixels, 60, 30, Bitmap.Config.ARGB_8888));
        layers.layoutLayers(0, 0, 600, 300);
        layers.flushDirtyLayers();
        // A 2-pixel block covers one black and one white column, so its colour is their mean:
        // (0x00 + 0xFF) / 2 gives 0x7F per channel. The pixel at x 7 lies in the block of columns
        // 6 and 7.
        assertEquals(0xFF7F7F7F, ((MosaicLayer) layers.getLayer(1)).mosaic.getPixel(7, 21));

        drag(layers.getLayer(1), 10, 10, 50, 50, 90, 20);
        drag(layers.getLayer(10), 100, 100, 150, 120);
        drag(layers.getLayer(200), 500, 250, 400, 200);
        // The shape was dragged from (500,250) back to (400,200), yet its bounds come out with
        // left and top as the smaller coordinates.
        assertEquals(new android.graphics.Rect(400, 200, 500, 250), layers.getLayer(200).elements.get(0).getBounds());

        // a text typed in the popup, in the colour picked there, lands in the middle of the photo
        TextDefaults text = (TextDefaults) layers.getLayer(100);
        PhotoEditPopup popup = new PhotoEditPopup(hexin);
        // The text reaches the layer only through the dismiss callback, which the done click below
        // triggers.
        popup.setDismissCallback(() -> text.addText(popup.getContent(), popup.getColor()));
        popup.showAt(hexin.findViewById(R.id.frame_layout));
        // Runs what is queued on the main looper before the popup's views are filled in and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) popup.getContentView().findViewById(R.id.photo_edit_text_input)).setText("利好");
        ((ViewGroup) popup.getContentView().findViewById(R.id.photo_edit_text_colors)).getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.photo_edit_text_done).performClick();
        assertFalse(popup.isShowing());
        assertEquals("利好", ((TextElement) text.elements.get(0)).getText());
        // The swatch at index 1 of the colour row is the one expected to give white.
        assertEquals(Color.WHITE, ((TextElement) text.elements.get(0)).getColor());

        // first tap selects the text, the second asks to edit it; the tap goes to the text layer only on the text
        List<String> heard = new ArrayList<>();
        layers.setTextListener(new SelectionListener()
        {
            public void selected(ScreenElement se) { heard.add("selected"); }
            public void selectedAgain(ScreenElement se) { heard.add("again"); }
            public void unSelected(ScreenElement se) { heard.add("unselected"); }
        });
        // (10,290) near the bottom-left corner finds no layer. (300,150), the middle where the
        // text was placed, finds the text layer.
        assertNull(layers.findLayerAt(10, 290));
        assertSame(text, layers.findLayerAt(300, 150));
        drag(text, 300, 150);
        drag(text, 300, 150);
        // Each one-point drag is a tap: the first selects the text, the second on the same element
        // reports selectedAgain, and unSelected is not heard.
        assertEquals(List.of("selected", "again"), heard);

        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        layers.drawLayers(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three path draws in all, the first with a shader on its paint; the text shows as a text
        // event and the shape as at least one rect draw.
        assertEquals(3, drawn.getPathPaintHistoryCount());
        assertNotNull(drawn.getDrawnPathPaint(0).getShader());
        assertEquals("利好", drawn.getDrawnTextEvent(0).text);
        assertTrue(drawn.getRectPaintHistoryCount() > 0);
        layers.destroy();
    }

    /**
     * xy holds x,y pairs: the first pair gives the down, each middle pair a move and the last pair
     * the up. A single pair thus gives a tap with down and up at the same point.
     */
    private static void drag(Layer layer, int... xy)
    {
        layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2)
        {
            layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        layer.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
