/*
 * Intraday curve view that adds three things to BaseCurveView: an optional cursor drawn over the
 * base curve, evenly spaced x positions for a fixed number of horizontal points, and tap handling
 * on key-up. A tap near the cursor frame reports CODE_21; otherwise an actionType of CODE_20 is
 * reported, and any other touch goes to the base class.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evtanix.android.component.curve.view.CurveCursor;

import java.util.List;

/**
 * 分时图
 */
public class IntradayGraph extends BaseCurveView {

	public static final String TAG = "FenshiGraph";
	/**
	 * When false, onDraw still draws the base curve but skips the cursor.
	 */
	public boolean drawEnabled = true;
	public IntradayGraph(CurveCursor.Mode mode, int width, int height) {
		super(mode, width, height);
	}
	
	@Override
	public void onDraw(int topPadding, int bottomPadding, Canvas canvas) {
		super.onDraw(topPadding, bottomPadding, canvas);
		if (drawEnabled) {
			drawCursor(cursorX, cursorY, canvas);
		}
	}
	
	/**
	 * 计算横轴每个点的坐标，未取到点数时默认242个点
	 */
	@Override
	public void calculateAxisPos2() {
		if (width > 0 && height > 0) {
			CurveDataBase base = getDataBase();
			int size = base.getPointCount();
			List<float[]> mAxisPosList = base.getAxisPosList();
			CurveDataSeries series = getSeries();
			int horiPoints = ConfigUtil.getHorizontalPointCount(series);
			if (0 == horiPoints){
				horiPoints = 242;
				Logger4.debug("AM_CURVE","FenshiGraphcalculateAxisPos: horiPoints get fenshi Defualt data point="+horiPoints);
			}else{
				Logger4.debug("AM_CURVE","FenshiGraphcalculateAxisPos: horiPoints get fenshi data point="+horiPoints);
			}
			if (mAxisPosList != null && mAxisPosList.size() == horiPoints) { // 不需要重新计算
				Logger4.debug("AM_CURVE","FenshiGraph_horiPoints == mAxisPosList.size=="+ horiPoints);
				return ;
			}
			base.resetPoints(size, horiPoints);
			// 更新point
			float offsetX = 0;
			if (horiPoints > 1) {
				// The spacing is width divided by horiPoints + 2, computed as width*100 and then
				// divided by 100; with a single point it stays 0, so that point sits at x 0.
				offsetX = width * 100 / (horiPoints + 2);
			}
			offsetX = offsetX / 100;

			float[] posx = new float[horiPoints];
			float step = offsetX;
			int startpos = 0;
			// The first point is one spacing in and each later one a further spacing on, so with
			// 242 points the last lands at 242 of 244 spacings, leaving one spacing free on the
			// left and two on the right.
			for (int j = startpos; j < startpos + horiPoints; j++) {
				posx[j] = offsetX;
				offsetX += step;
			}
			Logger4.debug("AM_CURVE","FenshiGraph calculateAxisPos(), fenshi: horiPoints=" + horiPoints
					+ ", mWidth=" + width);
			mAxisPosList.clear();
			mAxisPosList.add(posx);
		}
	}


	public void setDrawEnabled(boolean enabled) {
		drawEnabled = enabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		if (isInRange(x, y)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (listener != null) {
					if (frame != null && frame.state == 0) {
						int frameWidth = frame.getFrameWidth();
						int frameHeigth = frame.getFrameHeight();
						int curCursorX = frame.cursorX;
						int curCursorY = frame.cursorY;

						// The hit box extends a third of the frame size left of and above the
						// cursor and a full frame size to the right and below: with cursorX 100
						// and frame width 60, x from 80 to 160 is accepted.
						if (x >= (curCursorX - frameWidth / 3)
								&& x <= (curCursorX + frameWidth)
								&& y >= (curCursorY - frameHeigth / 3)
								&& y <= (curCursorY + frameHeigth)) {
							listener.onAction(this, ActionData.CODE_21, event);
							return true;
						}
					}
					if (actionType == ActionData.CODE_20) {
						listener.onAction(this, actionType, event);
						return true;
					}
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 滑动时边界处理：字段36863有效时，把第一个点的极限值往左移半个点距（至少为1）
	 */
	@Override
	public float clampOffset(float cursorX, float[] graphAxisPos, int pos) {
		float offset = super.clampOffset(cursorX, graphAxisPos, pos);
		CurveDataSeries series = this.getSeries();
		if (series.getJsonData() != null) {
			// Applies only when the clamped offset is at or left of the first point and there are
			// more than two points.
			if (offset <= graphAxisPos[0] && graphAxisPos.length > 2) {
				double currentPrice = series.getJsonData().optExtDouble(36863);
				if (currentPrice != -2.147483648E9) {
					float pointWidth = getPointSpacing();
					// The shift is half the point spacing but at least 1: a spacing of 4.4 moves
					// the limit left by 2.2, and a spacing of 1.5 moves it by 1.
					offset = graphAxisPos[0] - (pointWidth / 2 >= 1 ? pointWidth / 2 : 1);
				}
			}
		}
		return offset;
	}
}
