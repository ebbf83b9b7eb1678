/*
 * Draws a power chart as a custom View: a dark background split into seven columns, value labels
 * along the bottom, and a filled triangle whose size and horizontal gradient depend on the power
 * rate. setPowerRate stores the rate, allocates three empty points and requests a redraw. Until it
 * is called, onDraw stops after the labels because fewer than three points exist. Each onDraw
 * measures the view into the shared bounds rect and lets drawLabels raise its bottom. It then
 * places the three points and builds the shader, and drawGrid and drawFill paint inside the
 * reduced bounds before the border is stroked.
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
import android.view.View
import kotlin.math.ceil

class BezierPower @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Selects the triangle size and gradient in onDraw; only 1, 2 and 3 choose a shader.
     */
    private var powerRate = 1
    /**
     * Empty until setPowerRate allocates three slots, which onDraw overwrites on every pass.
     */
    private var points: Array<Point?> = arrayOfNulls(0)
    /**
     * Drawn under the chart; drawLabels defines positions for indices 0 to 3.
     */
    private var labels: Array<String>? = arrayOf("0", "350", "500", "700")
    /**
     * Reused drawing area, reset by getDrawingRect at the start of every onDraw and then raised at
     * the bottom by drawLabels, so grid, fill and border all sit above the labels.
     */
    private val bounds = Rect()
    var chartBgPaint: Paint = Paint()
    var labelPaint: Paint = Paint()
    var borderPaint: Paint = Paint()
    var gridPaint: Paint = Paint()
    var curvePaint: Paint = Paint()
    var fillPaint: Paint = Paint()
    private val fillPath = Path()
    private val fillRect = Rect()

    /**
     * 绘制路径的辅助方法
     *
     * @param path 绘制的路径对象
     */
    private fun buildCurvePath(path: Path) {
        // fillPath is reused across draws, so without the reset earlier triangles would
        // accumulate.
        path.reset()
        val size = points.size //我们图表的样本数量
        for (i in 0 until size) {
            val p = points[i]
            val px = p!!.x
            val py = p.y
            if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
        }
        // Returns to the first point so the outline is already closed before drawFill calls close.
        path.lineTo(points[0]!!.x, points[0]!!.y)
    }

    /**
     * 填充渐变
     *
     * @param canvas 绘制时的画布
     * @param widht  图表宽度
     * @param height 图表高度
     */
    private fun drawFill(canvas: Canvas, widht: Float, height: Float) {
        buildCurvePath(fillPath)
        fillPath.close()
        canvas.drawPath(fillPath, fillPaint)
    }

    /**
     * 绘制图表背景和竖线
     *
     * @param canvas 绘制时的画布
     */
    private fun drawGrid(canvas: Canvas, width: Int) {
        canvas.drawRect(bounds, chartBgPaint)
        // Splits the width into seven columns; with width 700 the step is 100 and the six lines
        // fall at left + 100 through left + 600.
        val step = width.toFloat() / 7
        for (i in 1..6) {
            val x = bounds.left + i * step
            val y = bounds.top.toFloat()
            val ley = bounds.bottom.toFloat()
            canvas.drawLine(x, y, x, ley, gridPaint)
        }
    }

    /**
     * 绘制底部的标签
     *
     * @param canvas 绘制时的画布
     */
    private fun drawLabels(canvas: Canvas) {
        val w = bounds.right - bounds.left
        // Fourteenths of the width: index 1 sits at 7/14 and index 2 at 10/14, so a 700-wide view
        // puts them at 350 and 500, matching the default labels on a 0 to 700 scale.
        val step = w / 14f
        val top = bounds.bottom.toFloat()
        val labelCount = labels!!.size
        for (i in 0 until labelCount) {
            val label = labels!![i]
            var x = 0f
            when (i) {
                0 -> x = bounds.left.toFloat()
                2 -> x = bounds.left + step * 10
                1 -> x = bounds.left + step * 7
                3 -> x = bounds.left + step * 14
            }
            val labelWidth = measureTextWidth(labelPaint, label)
            val h = labelWidth / 2f
            // First label is left-aligned and last right-aligned so neither runs past an edge;
            // labels between are centred on their position by shifting half their width.
            if (i == 0) {
                x = bounds.left.toFloat()
            } else if (i == labelCount - 1) {
                x = bounds.right - labelWidth
            } else {
                x -= h
            }
            canvas.drawText(label, x, top, labelPaint)
        }
        //修改底部绘制区间
        bounds.bottom = (bounds.bottom - measureTextHeight(labelPaint) * 1.2).toInt()
    }

    fun measureTextHeight(textPaint: Paint): Float {
        val fm = textPaint.fontMetrics
        // Ascent-to-descent span rounded up, less 2; e.g. ascent -19.5 and descent 5.1 give
        // ceil(24.6) - 2 = 23.
        return ceil((fm.descent - fm.ascent).toDouble()).toFloat() - 2
    }

    fun measureTextWidth(textPaint: Paint, text: String?): Float {
        return textPaint.measureText(text)
    }

    override fun onDraw(canvas: Canvas) {
        getDrawingRect(bounds)
        // Must run before height and width are read, because drawLabels lifts bounds.bottom by 1.2
        // times the label text height to make room for text drawn at the old bottom.
        if (labels != null) {
            drawLabels(canvas)
        }
        val height = bounds.bottom - bounds.top
        val width = bounds.right - bounds.left
        // powerRate 1 gives 0.5, 2 gives 0.72, anything else keeps 1.
        var rate = 1f
        when (powerRate) {
            1 -> rate = 0.5f
            2 -> rate = 0.72f
        }
        if (points.size < 3) return
        // Right angle sits at the second point; e.g. bounds 0..700 wide and 0..370 high with rate
        // 0.72 give (0,370), (504,370) and (504,103.6).
        points[0] = Point(bounds.left.toFloat(), bounds.bottom.toFloat())
        points[1] = Point(bounds.right * rate, bounds.bottom.toFloat())
        points[2] = Point(bounds.right * rate, height - bounds.bottom * rate)
        // Horizontal gradient from x 0 to width with stops as fractions of width; rate 1 repeats
        // one colour, so its fill is solid, and shader must be set before the non-null assertion
        // below.
        var shader: Shader? = null
        when (powerRate) {
            1 -> shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                0f,
                intArrayOf(Color.rgb(25, 116, 187), Color.rgb(25, 116, 187)),
                floatArrayOf(0f, 0.23f),
                Shader.TileMode.REPEAT
            )
            2 -> shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                intArrayOf(
                    Color.rgb(25, 116, 187),
                    Color.rgb(25, 116, 187),
                    Color.rgb(26, 173, 157),
                    Color.rgb(60, 183, 107),
                    Color.rgb(255, 218, 33)
                ),
                floatArrayOf(0.0f, 0.23f, 0.50f, 0.53f, 0.68f),
                Shader.TileMode.REPEAT
            )
            3 -> shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                intArrayOf(
                    Color.rgb(25, 116, 187),
                    Color.rgb(25, 116, 187),
                    Color.rgb(26, 173, 157),
                    Color.rgb(60, 183, 107),
                    Color.rgb(255, 218, 33),
                    Color.rgb(255, 102, 34),
                    Color.rgb(209, 0, 0)
                ),
                floatArrayOf(0.0f, 0.23f, 0.50f, 0.68f, 0.75f, 0.84f, 1.0f),
                Shader.TileMode.REPEAT
            )
        }
        fillPaint.style = Paint.Style.FILL
        fillPaint.shader = shader!!
        fillPaint.isAntiAlias = true
        // Background and grid first, fill over them, border last on top.
        drawGrid(canvas, width)
        drawFill(canvas, width.toFloat(), height.toFloat())
        canvas.drawRect(bounds, borderPaint)
    }

    companion object {
        /**
         * Stroke width given to curvePaint in init.
         */
        private const val curveStrokeWidth = 4f
    }

    /**
     * Runs after the paint properties above are initialised, so it only adjusts their settings.
     */
    init {
        //边界画笔
        borderPaint.setColor(Color.rgb(181, 200, 218))
        borderPaint.setStyle(Paint.Style.STROKE)
        borderPaint.setStrokeCap(Paint.Cap.SQUARE)
        borderPaint.setStrokeWidth(1.5f)
        borderPaint.setAntiAlias(true)

        //线画笔
        curvePaint.setStyle(Paint.Style.STROKE)
        curvePaint.setStrokeCap(Paint.Cap.ROUND)
        curvePaint.setStrokeWidth(curveStrokeWidth)
        curvePaint.setColor(Color.rgb(0, 137, 216))
        curvePaint.setAntiAlias(true)

        //表格区域背景画笔
        chartBgPaint.setStyle(Paint.Style.FILL)
        chartBgPaint.setColor(Color.rgb(15, 35, 62))
        chartBgPaint.setAntiAlias(true)

        //竖线画笔
        gridPaint.setStyle(Paint.Style.STROKE)
        gridPaint.setStrokeCap(Paint.Cap.SQUARE)
        gridPaint.setColor(Color.rgb(52, 71, 94))
        gridPaint.setAntiAlias(true)
        gridPaint.setStrokeWidth(3f)

        //字画笔
        labelPaint.setColor(Color.WHITE)
        labelPaint.setTextSize(21f)
        labelPaint.setAntiAlias(true)
    }
    /**
     * 点对象
     */
    class Point (
        val x: Float = 0f,
        val y: Float = 0f ) {
        object PointXComparator : Comparator<Point> {
            override fun compare(first: Point, second: Point): Int {
                // Scales x by 1000 and truncates to Int, so points closer than 0.001 in x compare
                // equal; e.g. 2.0004 against 2.0 gives 0.4, which becomes 0.
                return (first.x * 1000 - second.x * 1000).toInt()
            }
        }
        override fun toString(): String {
            return "($x, $y)"
        }
    }
    fun setPowerRate(powerRate: Int) {
        this.powerRate = powerRate
        // Three slots let onDraw pass its size check; invalidate schedules the redraw with the new
        // rate.
        points = arrayOfNulls(3)
        super.invalidate()
    }
}
