/*
 * Draws a filled area chart in a custom Android View from three point series. The main series is
 * stretched to the full plot height and filled with a horizontal multi-colour gradient. Two
 * secondary series reach at most half the height and are filled grey behind it. setData stores the
 * lists and labels and sizes the scaled-point arrays, and the invalidate call leads to onDraw,
 * which resets plotRect, lets drawLabels trim the label strip off its bottom, rescales every
 * series into what remains, then paints grid, areas and border in that order over one shared Path.
 */
package com.talnedor.base.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.util.Comparator
import java.util.Date

/**
 * 自定义View，绘制贝塞尔曲线图
 */
class BezierCurveChart(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Raw series as given to setData; the x of the first and last entries set the horizontal span,
     * so entries are expected in ascending x order.
     */
    private var originalList: List<Point>? = null //原始点集
    private var uvList: List<Point>? = null
    private var deepRedList: List<Point>? = null

    var fillPaint = Paint()//填充区域画笔
    /**
     * Shared by all three area drawings; each build function resets it before adding segments and
     * each draw function resets it after drawing.
     */
    private val fillPath = Path()

    private var labels: Array<String>? = null //坐标轴上的刻度名称
    /**
     * Pixels per data unit, overwritten by each scale function in turn, so after a draw it holds
     * the factor of the last non-empty series scaled.
     */
    private var yScale: Float = 0.toFloat() // Y轴数据与原始点的缩放比
    /**
     * Largest y of the main series from the latest scaling; starts at 0, so it never goes
     * negative.
     */
    private var maxValueR: Float = 0.toFloat()
    private var maxValueS: Float = 0.toFloat()
    private var maxValueT: Float = 0.toFloat()
    /**
     * Screen-space copies of the series, sized in setData and refilled on every onDraw; index j
     * matches list entry j.
     */
    private var originalPoints = arrayOfNulls<Point>(0) // 原始数据点缩放后的点
    private var uvPoints = arrayOfNulls<Point>(0) // 原始数据点缩放后的点
    private var deepRedPoints = arrayOfNulls<Point>(0) // 原始数据点缩放后的点

    var gridPaint = Paint()//网格画笔
    var tipLinePaint = Paint()
    var tipPaint = Paint()
    var tipTextPaint = Paint()
    var labelPaint = Paint()//标签画笔

    var borderPaint = Paint()
    var curvePaint = Paint()//曲线描边画笔
    var chartBgPaint = Paint()//图表背景画笔

    /**
     * Sizes here are in pixels, so the 21f label text size also fixes the height of the label
     * strip that drawLabels reserves.
     */
    init {
        borderPaint.color = Color.LTGRAY
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeCap = Paint.Cap.SQUARE
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = 1.5f

        curvePaint.style = Paint.Style.STROKE
        curvePaint.strokeCap = Paint.Cap.ROUND
        curvePaint.strokeWidth = CURVE_STROKE_WIDTH
        curvePaint.color = Color.rgb(0, 137, 216)
        curvePaint.isAntiAlias = true

        chartBgPaint.style = Paint.Style.FILL
        chartBgPaint.color = Color.rgb(15, 35, 62)
        chartBgPaint.isAntiAlias = true

        gridPaint.style = Paint.Style.STROKE
        gridPaint.strokeCap = Paint.Cap.SQUARE
        gridPaint.color = Color.rgb(52, 71, 94)
        gridPaint.isAntiAlias = true
        gridPaint.strokeWidth = 3.0f

        tipLinePaint.style = Paint.Style.STROKE
        tipLinePaint.strokeCap = Paint.Cap.SQUARE
        tipLinePaint.strokeWidth = 1.5f
        tipLinePaint.color = Color.rgb(0, 137, 216)
        tipLinePaint.isAntiAlias = true
        tipLinePaint.alpha = 220

        tipPaint.style = Paint.Style.FILL
        tipPaint.color = Color.rgb(0, 137, 216)
        tipPaint.isAntiAlias = true

        tipTextPaint.color = Color.WHITE
        tipTextPaint.textSize = 21f
        tipTextPaint.isAntiAlias = true

        labelPaint.color = Color.WHITE // 坐标轴文字颜色
        labelPaint.textSize = 21f
        labelPaint.isAntiAlias = true
    }

    fun measureText(textPaint: Paint, s: String?): Float {
        return textPaint.measureText(s)
    }

    fun getTextHeight(textPaint: Paint): Float {
        val fm = textPaint.fontMetrics
        // Ceil of ascent-to-descent minus 2; for ascent -19.5 and descent 5.1 it gives ceil(24.6)
        // - 2 = 23.
        return Math.ceil((fm.descent - fm.ascent).toDouble()).toFloat() - 2
    }

    /**
     * 设置数据点、刻度标签和提示文本
     *
     * @param originalList  原始数据点
     * @param labels        标签
     * @param tipText       提示文本
     */
    fun setData(
        originalList: List<Point>,
        originalUVList: List<Point>,
        originalDeepRedList: List<Point>,
        labels: Array<String>,
        tipText: String
    ) {
        // The rectangle read here is only printed; onDraw reads the drawing rect again before
        // using it.
        getDrawingRect(this.plotRect)
        val text = "rect:" + plotRect.height().toString() + " " + plotRect.width().toString()
        println(text)
        this.originalList = originalList
        this.uvList = originalUVList
        this.deepRedList = originalDeepRedList
        this.labels = labels
        // Only allocated here; the scale functions fill them during onDraw, after the view has a
        // size.
        this.originalPoints = arrayOfNulls(originalList.size) // 原始数据点缩放后的点
        this.uvPoints = arrayOfNulls(originalUVList.size) // 原始数据点缩放后的点
        this.deepRedPoints = arrayOfNulls(originalDeepRedList.size) // 原始数据点缩放后的点
        invalidate()
    }

    private val plotRect = Rect()
    protected override fun onDraw(canvas: Canvas) {
        // Restarted from the full drawing rect each frame, because drawLabels shrinks
        // plotRect.bottom and that shrink must not build up across frames.
        getDrawingRect(plotRect)
        // 当前数据不为空才画
        if (originalList != null) {
            // 画坐标轴
            if (labels != null) {
                // Must run before drawHeight is taken, so the curves are scaled into the area
                // above the label strip.
                drawLabels(canvas)
            }
            val drawHeight = plotRect.bottom - plotRect.top
            val drawWidth = plotRect.right - plotRect.left
            val text = "draw rect:" + plotRect.height().toString() + " " + plotRect.width().toString()
            println(text)
            // 点缩放到曲线指定区域范围
            scaleOriginalPoints(drawWidth, drawHeight)
            scaleUvPoints(drawWidth, drawHeight)
            scaleDeepRedPoints(drawWidth, drawHeight)
            Log.e("adjust start:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
            Log.e("adjust end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
            // 画网格
            drawGrid(canvas, drawWidth)

            // 画曲线区域
            fillPaint.style = Paint.Style.FILL
            fillPaint.isAntiAlias = true
            //绘制uv
            if (uvList!!.isNotEmpty()) {
                val uvColor = intArrayOf(
                    Color.GRAY, Color.GRAY
                )
                val uvPositions = floatArrayOf(0.0f, 1f)
                // Both stops are grey, so this gradient fills in one solid colour.
                val uvGradient = LinearGradient(0f,0f,drawWidth.toFloat(),0f,uvColor,uvPositions,Shader.TileMode.REPEAT)
                fillPaint.shader = uvGradient
                drawUvArea(canvas, drawWidth.toFloat(), drawHeight.toFloat())
            }

            // Same check as inside scaleDeepRedPoints; an empty list leaves deepRedPoints with no
            // element 0 to draw from.
            if(deepRedList!!.isNotEmpty()){
                val deepRedColor = intArrayOf(
                    Color.GRAY, Color.GRAY
                )
                val deepRedPositions = floatArrayOf(0.0f, 1f)
                val deepRedGradient = LinearGradient(0f,0f,drawWidth.toFloat(),0f,deepRedColor,deepRedPositions,Shader.TileMode.REPEAT)
                fillPaint.shader = deepRedGradient
                drawDeepRedArea(canvas, drawWidth.toFloat(), drawHeight.toFloat())
            }

            //绘制标准光谱
            val colors = intArrayOf(
                Color.rgb(184, 176, 210), Color.rgb(152, 45, 131), Color.rgb(30, 90, 163),
                Color.rgb(30, 160, 215), Color.rgb(36, 166, 83), Color.rgb(242, 228, 37),
                Color.rgb(215, 24, 24), Color.rgb(154, 30, 35), Color.rgb(116, 21, 26), Color.rgb(44, 8, 8)
            )
            // Ten stops for the ten colours, as LinearGradient needs equal lengths; they run from
            // x 0 to drawWidth and repeat beyond it.
            val positions = floatArrayOf(0.0f, 0.125f, 0.2375f, 0.3375f, 0.4375f, 0.55f,
                0.675f, 0.775f, 0.825f, 1f)

            val gradient = LinearGradient(0f,0f,drawWidth.toFloat(),0f,colors,positions,Shader.TileMode.REPEAT)
            fillPaint.shader = gradient
            // Drawn last so the main area paints over the grey areas where they overlap.
            drawOriginalArea(canvas, drawWidth.toFloat(), drawHeight.toFloat())

            // 画坐标线
            canvas.drawRect(plotRect, borderPaint)
        }
        Log.e("Draw end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
    }


    private fun drawUvArea(canvas: Canvas, drawWidth: Float, drawHeight: Float) {
        buildUvCurve(fillPath)
        // The last scaled x equals plotRect.right, so this drops straight down from the curve's
        // end to the bottom edge.
        fillPath.lineTo(plotRect.right.toFloat(), plotRect.bottom.toFloat())
        fillPath.lineTo(plotRect.left.toFloat(), plotRect.bottom.toFloat())
        // Rises to the first point's height at the left edge; close() then joins it to the curve
        // start.
        fillPath.lineTo(plotRect.left.toFloat(), uvPoints[0]!!.y)
        fillPath.close()
        canvas.drawPath(fillPath, fillPaint)
        fillPath.reset()
    }

    /**
     * Same closed shape as drawUvArea, built from deepRedPoints.
     */
    private fun drawDeepRedArea(canvas: Canvas, drawWidth: Float, drawHeight: Float) {
        buildDeepRedCurve(fillPath)
        fillPath.lineTo(plotRect.right.toFloat(), plotRect.bottom.toFloat())
        fillPath.lineTo(plotRect.left.toFloat(), plotRect.bottom.toFloat())
        fillPath.lineTo(plotRect.left.toFloat(), deepRedPoints[0]!!.y)
        fillPath.close()
        canvas.drawPath(fillPath, fillPaint)
        fillPath.reset()
    }

    /**
     * Same closed shape as drawUvArea, built from originalPoints.
     */
    private fun drawOriginalArea(canvas: Canvas, drawWidth: Float, drawHeight: Float) {
        buildOriginalCurve(fillPath)
        fillPath.lineTo(plotRect.right.toFloat(), plotRect.bottom.toFloat())
        fillPath.lineTo(plotRect.left.toFloat(), plotRect.bottom.toFloat())
        fillPath.lineTo(plotRect.left.toFloat(), originalPoints[0]!!.y)
        fillPath.close()
        canvas.drawPath(fillPath, fillPaint)
        fillPath.reset()
    }

    // 缩放点（适用曲线的缩放）
    private fun scaleOriginalPoints(drawWidth: Int, drawHeight: Int) {
        maxValueR = 0f
        for (d in originalList!!) {
            if (d.y > maxValueR) {
                maxValueR = d.y
            }
        }

        // 最大值撑满图表高度; with no value above 0 the curve lies on the bottom edge.
        yScale = if (maxValueR > 0) drawHeight.toFloat() / maxValueR else 0f

        // Requires at least one point; first and last x map to plotRect.left and plotRect.right.
        val xRange = originalList!![originalList!!.size - 1].x - originalList!![0].x

        for (j in originalList!!.indices) {
            val src = originalList!![j]
            val dst = Point(0f, 0f)
            // 原始点转为真正显示在图上的点
            dst.x = (src.x - originalList!![0].x) * drawWidth / xRange + plotRect.left
            dst.y = src.y * yScale
            // With drawHeight 400 and max 80, yScale is 5, so y 40 becomes 200 and is drawn at 400
            // - 200 = 200.
            dst.y = drawHeight - dst.y // Y轴方向与我们看到的是反的，所以要用parentHeight-newY
            originalPoints[j] = dst
        }
    }

    private fun scaleUvPoints(drawWidth: Int, drawHeight: Int) {
        // An empty list leaves uvPoints at size 0; onDraw skips drawUvArea by the same check.
        if(uvList!!.isEmpty())return
        maxValueS = 0f
        for (d in uvList!!) {
            if (d.y > maxValueS) {
                maxValueS = d.y
            }
        }

        // 最大值只占图表一半高度
        yScale = if (maxValueS > 0) drawHeight.toFloat() / (maxValueS*2) else 0f

        val xRange = uvList!![uvList!!.size - 1].x - uvList!![0].x

        for (j in uvList!!.indices) {
            val src = uvList!![j]
            val dst = Point(0f, 0f)
            // 原始点转为真正显示在图上的点
            dst.x = (src.x - uvList!![0].x) * drawWidth / xRange + plotRect.left
            dst.y = src.y * yScale
            dst.y = drawHeight - dst.y // Y轴方向与我们看到的是反的，所以要用parentHeight-newY
            uvPoints[j] = dst
        }
    }

    private fun scaleDeepRedPoints(drawWidth: Int, drawHeight: Int) {
        maxValueT = 0f
        if(deepRedList!!.isEmpty())return
        for (d in deepRedList!!) {
            if (d.y > maxValueT) {
                maxValueT = d.y
            }
        }

        // 最大值只占图表一半高度
        yScale = if (maxValueT > 0) drawHeight.toFloat() / (maxValueT*2) else 0f

        val xRange = deepRedList!![deepRedList!!.size - 1].x - deepRedList!![0].x

        for (j in deepRedList!!.indices) {
            val src = deepRedList!![j]
            val dst = Point(0f, 0f)
            // 原始点转为真正显示在图上的点
            dst.x = (src.x - deepRedList!![0].x) * drawWidth / xRange + plotRect.left
            dst.y = src.y * yScale
            dst.y = drawHeight - dst.y // Y - axis direction is opposite to what we see, so use parentHeight-newY
            deepRedPoints[j] = dst
        }
    }

    // 画网格
    private fun drawGrid(canvas: Canvas, drawWidth: Int) {
        canvas.drawRect(plotRect, chartBgPaint)
        // Vertical lines sit at label positions; 5 labels over 800 px give step 200 and lines at
        // 200, 400 and 600, with the ends left to the border.
        val step = drawWidth.toFloat() / (labels!!.size - 1)
        for (j in 1 until labels!!.size - 1) {
            val x = plotRect.left + step * j
            canvas.drawLine(
                x.toFloat(),
                plotRect.top.toFloat(),
                x.toFloat(),
                plotRect.bottom.toFloat(),
                gridPaint
            )
        }
        // Horizontal midline at half the plot height.
        canvas.drawLine(
            plotRect.left.toFloat(),
            plotRect.top + plotRect.height() / 2f,
            plotRect.right.toFloat(),
            plotRect.top + plotRect.height() / 2f,
            gridPaint
        )
    }

    // 画坐标轴
    private fun drawLabels(canvas: Canvas) {
        val drawWidth = plotRect.right - plotRect.left
        val viewBottom = plotRect.bottom.toFloat()
        val step = drawWidth.toFloat() / (labels!!.size - 1)
        for (i in labels!!.indices) {
            val label = labels!![i]
            var x = plotRect.left + step * i
            val textWidth = measureText(labelPaint, label)
            // The first label is left-aligned and the last right-aligned, so neither runs past the
            // plot edges; middle labels are centred on their tick.
            if (i == 0) { // 第一个
                x = plotRect.left.toFloat()
            } else if (i == labels!!.size - 1) { // 最后一个
                x = plotRect.right.toFloat() - textWidth
            } else { // 中间
                x -= textWidth / 2
            }

            // Text baselines sit on the view's bottom edge.
            canvas.drawText(label, x, viewBottom, labelPaint)
        }

        // Reserves 1.2 text heights for the labels: with height 23 and bottom 600 the new bottom
        // is toInt(572.4) = 572.
        plotRect.bottom = (plotRect.bottom - getTextHeight(labelPaint) * 1.2).toInt()
    }

    /**
     * 贝塞尔曲线
     */
    private fun buildUvCurve(path: Path) {
        // Interior scaled points are control points and the segment ends are midpoints, so the
        // curve meets only the first and last points; for (0,100), (100,0), (200,100) the peak
        // reaches y 25, not 0.
        path.reset() // 清除path中的内容

        // 移动坐标到指定点
        path.moveTo(uvPoints[0]!!.x, uvPoints[0]!!.y)
        // 使用曲线连接各个点
        val length = uvPoints.size
        for (i in 0 until length - 1) {
            val p0 = uvPoints[i]
            val p1 = uvPoints[i + 1]
            val X2 = (p0!!.x + p1!!.x) / 2.0f
            val Y2 = (p0.y + p1.y) / 2.0f

            // 贝塞尔曲线
            path.quadTo(uvPoints[i]!!.x, uvPoints[i]!!.y, X2, Y2)
        }
        // A degenerate quad whose control equals its end, drawing a straight line from the last
        // midpoint to the last point.
        path.quadTo(uvPoints[length - 1]!!.x, uvPoints[length - 1]!!.y, uvPoints[length - 1]!!.x, uvPoints[length - 1]!!.y)
    }

    /**
     * 贝塞尔曲线
     */
    private fun buildOriginalCurve(path: Path) {
        // Same construction as buildUvCurve, over originalPoints.
        path.reset() // 清除path中的内容

        // 移动坐标到指定点
        path.moveTo(originalPoints[0]!!.x, originalPoints[0]!!.y)
        // 使用曲线连接各个点
        val length = originalPoints.size
        for (i in 0 until length - 1) {
            val p0 = originalPoints[i]
            val p1 = originalPoints[i + 1]
            val X2 = (p0!!.x + p1!!.x) / 2.0f
            val Y2 = (p0.y + p1.y) / 2.0f

            // 贝塞尔曲线
            path.quadTo(originalPoints[i]!!.x, originalPoints[i]!!.y, X2, Y2)
        }
        path.quadTo(originalPoints[length - 1]!!.x, originalPoints[length - 1]!!.y, originalPoints[length - 1]!!.x, originalPoints[length - 1]!!.y)
    }

    /**
     * 贝塞尔曲线
     */
    private fun buildDeepRedCurve(path: Path) {
        // Same construction as buildUvCurve, over deepRedPoints.
        path.reset() // 清除path中的内容

        // 移动坐标到指定点
        path.moveTo(deepRedPoints[0]!!.x, deepRedPoints[0]!!.y)
        // 使用曲线连接各个点
        val length = deepRedPoints.size
        for (i in 0 until length - 1) {
            val p0 = deepRedPoints[i]
            val p1 = deepRedPoints[i + 1]
            val X2 = (p0!!.x + p1!!.x) / 2.0f
            val Y2 = (p0.y + p1.y) / 2.0f

            // 贝塞尔曲线
            path.quadTo(deepRedPoints[i]!!.x, deepRedPoints[i]!!.y, X2, Y2)
        }
        path.quadTo(deepRedPoints[length - 1]!!.x, deepRedPoints[length - 1]!!.y, deepRedPoints[length - 1]!!.x, deepRedPoints[length - 1]!!.y)
    }

    /**
     * Mutable pair used both for raw data and for scaled screen coordinates.
     */
    class Point {

        var x: Float = 0f
        var y: Float = 0f

        constructor(x: Float, y: Float) {
            this.x = x
            this.y = y
        }

        constructor() {}

        override fun toString(): String {
            return "($x, $y)"
        }

        /**
         * xComparator scales x by 1000 and truncates the difference to Int, so x values less than
         * 0.001 apart compare equal: 1.0005 against 1.0 gives toInt(0.5) = 0.
         */
        companion object {
            // 按X坐标比较，扩大1000倍，从而提高精度
            val xComparator = Comparator<Point> { lhs, rhs ->
                (lhs.x * 1000 - rhs.x * 1000).toInt()
            }
        }
    }

    companion object {
        /**
         * Stroke width in pixels for curvePaint, set in init.
         */
        private val CURVE_STROKE_WIDTH = 4f
    }
}
