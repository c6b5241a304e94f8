/*
 * Holds the four photo-editing layers (mosaic, scrawl, text, shape) keyed by type code and applies
 * each whole-editor operation to them in the fixed order of LAYER_TYPES. Drawing, layout, reset,
 * flush and release run from first to last, so later layers paint over earlier ones, while hit
 * testing walks backwards so the topmost layer is found first. A static instance is shared through
 * getInstance. destroy releases every layer, drops the map and clears that instance, so the next
 * getInstance builds fresh layers. Dimension resources set the stroke widths and the static
 * TextDefaults sizes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.evtanix.plat.android.R;

import java.util.HashMap;

/**
 * 照片编辑时的所有图层的管理类
 *
 */
public class LayerManager {
	public static final String TAG = "LayersManager";
	public static LayerManager instance = null;
	/**
	 * Used as the map's initial capacity; the map holds four entries.
	 */
	public static final int LAYER_COUNT = 5;

	/**
	 * Type codes in drawing order; each must be a key added in initLayers, or the loops below get
	 * a null layer.
	 */
	public static final int[] LAYER_TYPES = { 1, 10, 100, 200 };
	
	public HashMap<Integer, Layer> layers;
	

	
	public LayerManager(Context ctx) {
		// initLayers must run first, because applyDimensions looks up and casts the layers it
		// creates.
		initLayers();
		applyDimensions(ctx);
	}

	/**
	 * The context matters only when the instance is first created; later calls return the existing
	 * instance and ignore it.
	 */
	public static LayerManager getInstance(Context context) {
		if (null == instance) {
			instance = new LayerManager(context);
		}
		
		return instance;
	}
	
	/**
	 * 初始化layer
	 */
	private void initLayers() {
		layers = new HashMap<Integer, Layer>(LAYER_COUNT);
		//目前就四种类型的layer
		layers.put(1, new MosaicLayer(null, new Rect()));//马赛克
		layers.put(10, new ScrawlLayer(null, new Rect()));//涂鸦
		layers.put(100, new TextDefaults( new Rect()));//文本
		layers.put(200, new ShapeLayer(new Rect())); //形状
	}

	public Layer getLayer(int type) {
		return layers.get(type);
	}
	
	/**
	 * 处理所有脏数据
	 */
	public void flushDirtyLayers() {
		for (int i = 0; i < LAYER_TYPES.length; i++) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			if ( layer.isDirty() ){
				layer.flush();
			}
		}
	}
	
	/**
	 * 设置生成bitmap
	 * @param bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		// The source bitmap is given only to the mosaic layer, type 1.
		Layer mosaicLayer = layers.get(1);
		mosaicLayer.setBitmap(bitmap);
	}
	
	/**
	 * 设置大小
	 * @param context
	 */
	public void applyDimensions(Context context) {
		// A null context leaves stroke widths and text sizes at their existing values.
		if ( null == context ){
			return;
		}
		int pathSize = context.getResources().getDimensionPixelOffset(R.dimen.photo_edit_scrawl_path_width);
		((ScrawlLayer) getLayer(10)).setStrokeWidth(pathSize);
		
		int mosaicSize = context.getResources().getDimensionPixelOffset(R.dimen.photo_edit_mosaicl_path_width);
		((MosaicLayer) getLayer(1)).setStrokeWidth(mosaicSize);
		
		// These are static fields, so the new sizes apply to all TextDefaults users, not just this
		// manager's layer.
		TextDefaults.TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.photo_edit_text_textsize);
		TextDefaults.MIN_TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.photo_edit_text_min_textsize);
		TextDefaults.MAX_TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.photo_edit_text_max_textsize);
		TextDefaults.TEXT_PADDING = context.getResources().getDimensionPixelOffset(R.dimen.photo_edit_text_padding);
		TextDefaults.BORDER_WIDTH = context.getResources().getDimensionPixelOffset(R.dimen.photo_edit_text_border_width);
	}
	
	
	public void resetLayers() {
		for (int i = 0; i < LAYER_TYPES.length; i++) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			layer.reset();
		}
	}


	public void setTextListener(SelectionListener listener) {
		((TextDefaults) layers.get(100)).setTextListener(listener);
	}

	public void drawLayers(Canvas canvas) {
		for (int i = 0; i < LAYER_TYPES.length; i++) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			layer.draw(canvas);
		}
	}

	public void layoutLayers(int left, int top, int right, int bottom) {
		for (int i = 0; i < LAYER_TYPES.length; i++) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			layer.layout(left, top, right, bottom);
		}
	}
	
	/**
	 * 清空资源
	 */
	public void destroy() {
		for (int i = 0; i < LAYER_TYPES.length; i++) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			layer.release();
		}
		if ( null != layers ){
			layers.clear();
			layers = null;
		}
		instance = null;
	}
	
	public Layer findLayerAt(int x, int y) {
		// Checks from type 200 down to 1 and returns the first layer whose containsPoint gives a
		// non-null result, or null when none does.
		for (int i = (LAYER_TYPES.length - 1); i >= 0; i--) {
			Layer layer = layers.get(LAYER_TYPES[i]);
			if ( null != layer.containsPoint(x, y) ){
				return layer;
			}
		}
		return null;
	}
}
