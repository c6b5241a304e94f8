/*
 * Draws a stock code in a digital typeface followed by a row of coloured, rounded tag labels. When
 * the row fits, it is centred; when it does not, it starts at the left edge and the tags scroll as
 * a marquee inside a clipped area. onMeasure computes text baselines and calls buildDrawParams,
 * which measures widths and sets startDrawX and tagsRect; the stockCode and stockTags setters
 * rebuild these values and redraw. onDraw paints the code, then the tags shifted by the
 * MarqueeHelper offset, plus a trailing copy for wraparound, and ends by calling startAnim to
 * schedule the next frame. One shared Paint is used for measuring and drawing, so its typeface and
 * size are reset before each use.
 */
package com.evtanix.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.android.HexinApplication
import com.evtanix.plat.android.R
import unnamed.FenshiStockInfoTag
import unnamed.Logger4
import unnamed.MarqueeHelper

/**
 * 分时股票信息，显示股票代码（数字字体）及标签
 */
class FenshiStockInfo(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 系统默认字体
     */
    private val defaultFace: Typeface? = paint.typeface
    private val codeSize: Float
    private val tagSize: Float

    private val tagBgHeight: Float

    private val codeSpace: Int

    private val tagPadding: Int
    private val tagSpace: Int
    /**
     * Gap between the end of the tag run and its repeated copy in the marquee.
     */
    private val marqueeSpace: Int
    private val marqueeVelo: Float
    private val tagCorner: Float

    /**
     * Stays null if the font cannot be loaded, and the paint then draws the code in the default
     * typeface.
     */
    private var digitalFace: Typeface? = null
    var stockCode = "--"
        set(value) {
            field = value
            buildDrawParams()
            invalidate()
        }
    private var codeWidth = 0f
    private var codeY = 0f

    private var startDrawX = 0f
    private var tagY = 0f

    private var totalTagWidth = 0f
    /**
     * Pixel width of each tag including both paddings but not the spacing, in the same order as
     * stockTags.
     */
    private val tagsWidths = ArrayList<Int>()
    private val tagBgRect = RectF()

    private val marqueeHelper = MarqueeHelper()

    private val tagsRect = Rect()

    var stockTags: List<FenshiStockInfoTag>? = null
        set(value) {
            field = value
            // Restarts the marquee so that new tags begin at offset zero.
            marqueeHelper.reset()
            buildDrawParams()
            invalidate()
        }

    init {
        codeSize = context.resources.getDimension(R.dimen.stock_fenshi_textsize)
        tagSize = context.resources.getDimension(R.dimen.font_18)
        tagBgHeight = context.resources.getDimension(R.dimen.dp_11)

        codeSpace = context.resources.getDimensionPixelOffset(com.chad.library.R.dimen.dp_4)

        tagPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_3)
        tagSpace = context.resources.getDimensionPixelOffset(R.dimen.dp_2)
        marqueeSpace = tagSpace * 6
        marqueeVelo = context.resources.getDimension(com.chad.library.R.dimen.dp_10)
        tagCorner = context.resources.getDimension(R.dimen.dp_1)
        try {
            // The typeface is cached on the application object, so later instances skip loading
            // the asset.
            var typeFace: Typeface? = HexinApplication.getInstance().getDigitalTypeface()
            if (typeFace == null) {
                typeFace = Typeface.createFromAsset(context.assets, digitalFontPath)
                HexinApplication.getInstance().setDigitalTypeface(typeFace)
            }
            digitalFace = typeFace!!
        } catch (e: Exception) {
            Logger4.debug("hqinfo", "FONT_TTF CAN NOIT SUPPORT")
        }
    }

    /**
     * Example: measuredWidth 300, codeWidth 60, codeSpace 8, tagSpace 4 and tag widths 30 and 40
     * give totalTagWidth 34+44-4=74 and startDrawX (300-74-8-60)/2=79. tagsRect then spans 147 to
     * 221. Before the first measure, measuredWidth is 0, so startDrawX is 0 until onMeasure
     * rebuilds.
     */
    private fun buildDrawParams() {
        //计算code文本宽度
        paint.typeface = digitalFace
        paint.textSize = codeSize
        codeWidth = paint.measureText(stockCode)

        //计算tag文本宽度
        tagsWidths.clear()
        var start = 0
        val extraWidth = tagPadding * 2
        totalTagWidth = 0f
        stockTags?.run {
            if(isNotEmpty()){
                start = codeSpace
                paint.typeface = defaultFace
                paint.textSize = tagSize
                this.forEach {
                    val tagWidth = (extraWidth + paint.measureText(it.text)).toInt()
                    val widthWithSpace = tagWidth + tagSpace
                    totalTagWidth += widthWithSpace
                    tagsWidths.add(tagWidth)
                }
                //减去多加的一个tagspace
                totalTagWidth -= tagSpace
            }
        }
        //确定开始绘制的x坐标以及标签区域
        startDrawX = if (measuredWidth < (totalTagWidth + start + codeWidth)) {
            0f
        } else {
            //居中显示
            ((measuredWidth - totalTagWidth - start - codeWidth) / 2)
        }

        tagsRect.set(
            (startDrawX + codeWidth + start).toInt(),
            0,
            (measuredWidth - startDrawX).toInt(),
            measuredHeight
        )
    }

    /**
     * 开启标签的跑马灯动画
     */
    private fun startAnim() {
        // A positive startDrawX means the row was centred with room to spare, so no scrolling is
        // started.
        if (startDrawX > 0) {
            return
        }
        if (!marqueeHelper.isRunning()) {
            // One loop covers the tag run plus the gap, so at its end the trailing copy sits where
            // the first tag started.
            marqueeHelper.start(totalTagWidth + marqueeSpace, marqueeVelo) // 启动跑马灯
            // 启动跑马灯后，需要时立刻进行第一次重绘
            if (marqueeHelper.isStarted()) {
                invalidate()
            }
        } else {
            // 判断是否需要停顿, 停顿1500ms
            if (marqueeHelper.shouldPause()) {
                // While the helper reports a pause, the next frame is delayed by 1500 ms.
                postInvalidateDelayed(1500)
            } else {
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.typeface = digitalFace
        paint.textSize = codeSize
        paint.color = Color.WHITE
        canvas?.drawText(stockCode, startDrawX, codeY, paint)
        canvas?.save()
        // Clipping to tagsRect keeps scrolled tags from drawing over the code.
        canvas?.clipRect(tagsRect)
        val isShouldFlowAnim = marqueeHelper.isFlowing()
        val flowX = if (isShouldFlowAnim) {
            marqueeHelper.getOffset()
        } else {
            0f
        }
        if (isShouldFlowAnim) {
            canvas?.translate(flowX, 0f)
        }
        stockTags?.let { tags ->
            var tagX = 0f

            // Tag backgrounds are tagBgHeight tall and vertically centred in the view.
            val tagTop = (this.height - tagBgHeight) / 2
            val tagBottom = this.height - (this.height - tagBgHeight) / 2
            //绘制标签
            canvas?.translate(startDrawX + codeWidth + codeSpace, 0f)
            paint.typeface = defaultFace
            paint.textSize = tagSize
            for (i in tagsWidths.indices) {
                val tagWidth = tagsWidths[i].toFloat()
                // A tag is drawn only while its right edge, tagX + tagWidth, lies past -flowX,
                // which means it has not yet scrolled fully out on the left.
                if (tagWidth + tagX > -flowX) {
                    paint.color = ThemeManager.getColor(context, tags[i].color)
                    tagBgRect.set(tagX, tagTop, tagX + tagWidth, tagBottom)
                    canvas?.drawRoundRect(tagBgRect, tagCorner, tagCorner, paint)
                    paint.color = Color.WHITE
                    canvas?.drawText(tags[i].text, tagX + tagPadding, tagY, paint)
                }
                // The copy sits totalTagWidth + marqueeSpace to the right and is drawn only while
                // its left edge lies inside the clipped width shifted by the offset, so it fills
                // the space the run leaves behind.
                if ((totalTagWidth + tagX + marqueeSpace) < (tagsRect.width() - flowX)) {
                    paint.color = ThemeManager.getColor(context, tags[i].color)
                    tagBgRect.set(
                        tagX + totalTagWidth + marqueeSpace,
                        tagTop,
                        tagX + totalTagWidth + marqueeSpace + tagWidth,
                        tagBottom
                    )
                    canvas?.drawRoundRect(tagBgRect, tagCorner, tagCorner, paint)
                    paint.color = Color.WHITE
                    canvas?.drawText(
                        tags[i].text,
                        tagX + totalTagWidth + marqueeSpace + tagPadding,
                        tagY,
                        paint
                    )
                }

                tagX += tagsWidths[i] + tagSpace
            }
        }
        canvas?.restore()
        // Every draw asks startAnim for the next frame, so the marquee is driven by this redraw
        // loop.
        startAnim()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        paint.typeface = digitalFace
        paint.textSize = codeSize
        // Ascent is negative, so a height of 40 with ascent -20 puts the baseline at 30.
        codeY = (measuredHeight - paint.ascent()) / 2

        paint.typeface = defaultFace
        paint.textSize = tagSize
        // This centres the tag text between its ascent and descent: a height of 40, ascent -8 and
        // descent 2 give a baseline of 23.
        tagY = (measuredHeight - paint.descent() - paint.ascent()) / 2

        // Centring depends on measuredWidth, so the layout is rebuilt after every measure.
        buildDrawParams()
    }

    companion object {
        /**
         * Asset path loaded only when the application has no cached digital typeface.
         */
        const val digitalFontPath = "fonts/digital.ttf"
    }

}
