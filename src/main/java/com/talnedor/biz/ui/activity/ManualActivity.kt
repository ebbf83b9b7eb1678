/*
 * Lets the user view and edit one stored Manual record (a power fraction, a depth and eight
 * channel ratios) on a simple panel and an expert panel, and draws the resulting spectrum. onStart
 * clicks the saved preset button, which stores the preset number and asks the presenter to load
 * that mode. showManual takes the record, copies it into spectrumModel, fills both panels, sends a
 * byte frame on the event bus and redraws the chart. Simple-panel edits go through
 * previewChannelChange, and expert-panel edits go through applyIfLoaded and applyChannelValue.
 * Both paths change manualModel, save it with DataStore and ask the presenter to load the current
 * mode again. Shown percents are ratio times power, while saved ratios are a slider percent
 * divided by power, capped at 1.
 */
package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.talnedor.base.data.local.Manual
import com.talnedor.base.data.local.Option
import com.talnedor.base.data.local.Param
import com.database.query.DataStore
import app.base.activity.PresenterActivity
import com.talnedor.base.utils.BezierCurveChart
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.TextCodec
import com.talnedor.base.utils.VerticalSeekBar
import com.talnedor.base.widgets.ColorBar
import com.talnedor.base.widgets.rightText
import com.talnedor.biz.R
import app.model2.DevicePacket
import app.inject.activity.ManualInjectorImpl
import app.inject.module.ManualServiceModule
import app.model.ManualModel
import app.device.presenter.ManualPresenter
import app.device.view.ManualView
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ManualView so the presenter's results reach this screen; presenter and
 * activityComponent, used below, come from PresenterActivity. No view is cached: every handler
 * calls findViewById on each use, so it reads the sliders' progress at the moment it runs.
 */
class ManualActivity : PresenterActivity<ManualPresenter>(), ManualView {

    /**
     * Stays null until the first showManual. Every write below goes through this object and passes
     * it to DataStore.save.
     */
    private var manualModel: Manual? = null
    /**
     * Display copy of the record. showManual fills it field by field from the Manual, the percent
     * labels and drawSpectrumChart read it, and both edit paths reload with its seqn. Edits change
     * manualModel, not this object, so until the next showManual it still holds the values that
     * were last shown.
     */
    private var spectrumModel = ManualModel("", 0, Date(), 0.0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    /**
     * Injection runs first, and attachView then hands this activity to the presenter as its view.
     */
    override fun initView() {
        ManualInjectorImpl.builder().activity(activityComponent).module(ManualServiceModule()).build().inject(this)
        presenter.attachView(this)
    }

    /**
     * Makes the screen match a received record. It stores the record, copies it into
     * spectrumModel, sets both panels, sends the device frame and redraws the chart, in that
     * order. Every edit saves manualModel and then asks for the mode again, so a record arriving
     * here puts the sliders back on the saved values, rounded as described below.
     */
    override fun showManual(data: Manual) {
        // This is the same object that was passed in, so later edits change it directly and then
        // save it.
        manualModel = data
        data.id
        // Field mapping kept by every method: mode to seqn, threshold to power, level to depth,
        // amplitude to uv, startValue to violet, endValue to deepBlue, upper to blue, peak to
        // deepRed, lower to cyan, weight to cw, ratio to nw. Power is a fraction from 0 to 1, and
        // each channel value is a ratio applied to that power.
        spectrumModel.setId(data.id)
        spectrumModel.seqn = data.mode
        spectrumModel.power = data.threshold
        spectrumModel.depth = data.level
        spectrumModel.uv = data.amplitude
        spectrumModel.violet = data.startValue
        spectrumModel.deepBlue = data.endValue
        spectrumModel.blue = data.upper
        spectrumModel.deepRed = data.peak
        spectrumModel.cyan = data.lower
        spectrumModel.cw = data.weight
        spectrumModel.nw = data.ratio
        // The depth slider stores depth plus 30, so a level of -12 sets progress 18, and the
        // handlers below subtract 30 again. The depth buttons keep progress from 0 to 30, which is
        // a depth from -30 to 0.
        findViewById<View>(R.id.mIncludeSimple).findViewById<VerticalSeekBar>(R.id.mVSDepth).progress = spectrumModel.depth + 30
        findViewById<View>(R.id.mIncludeSimple).findViewById<TextView>(R.id.mTxtDepthText).text = "${spectrumModel.depth}M"
        // Read once per showManual. The !! makes this call throw when queryFirst gives null. Its
        // two flags pick the colors here, and in drawSpectrumChart they decide whether UV and deep
        // red join the summed curve.
        val option: Option = DataStore.queryFirst(Option(), { })!!
        // With isEnabled set, the UV bar and the expert UV thumb get their own color; otherwise
        // both turn gray.
        if (option.isEnabled) {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).background = resources.getDrawable(R.drawable.bg_colorbar_uv)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).thumb = resources.getDrawable(R.drawable.thumb_uv)
        } else {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).background = resources.getDrawable(R.drawable.bg_colorbar_gray)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).thumb = resources.getDrawable(R.drawable.thumb_gray)
        }
        // isVisible does the same for the deep red bar and thumb.
        if (option.isVisible) {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).background = resources.getDrawable(R.drawable.bg_colorbar_deep_red)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).thumb = resources.getDrawable(R.drawable.thumb_deep_red)
        } else {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).background = resources.getDrawable(R.drawable.bg_colorbar_gray)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).thumb = resources.getDrawable(R.drawable.thumb_gray)
        }
        // Power as a whole percent: 0.75 becomes 75.00, and toInt gives 75. toInt truncates, so
        // 0.999 would show 99.
        findViewById<View>(R.id.mIncludeSimple).findViewById<VerticalSeekBar>(R.id.mVSPower).progress = spectrumModel.power.toBigDecimal().multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeSimple).findViewById<TextView>(R.id.mTxtPowerText).text = spectrumModel.power.toBigDecimal().multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        // A shown channel value is its ratio times power, rounded up to two decimals before it
        // becomes a percent. Example: uv 0.5 with power 0.75 gives 0.375, then 0.38, then 38%.
        // The product is first rounded to six decimals, which takes off the floating error of a
        // stored ratio: 0.31 / 0.45 times 0.45 gives 0.310000000000000005, shown as 31%, not 32%.
        // Because of the rounding, the percent is exact before toInt.
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).rightText = spectrumModel.uv.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        // Violet through NW repeat the UV rounding with their own ratio; only the field and the
        // target bar change from one statement to the next.
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBViolet).rightText = spectrumModel.violet.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepBlue).rightText = spectrumModel.deepBlue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBBlue).rightText = spectrumModel.blue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBCyan).rightText = spectrumModel.cyan.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).rightText = spectrumModel.deepRed.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCB8000K).rightText = spectrumModel.cw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCB4000K).rightText = spectrumModel.nw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        // The expert power slider gets the same value. If the value changes, its listener copies
        // it into mVSPower and both power labels, which already match.
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBPower).progress = spectrumModel.power.toBigDecimal().multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblPower).text = spectrumModel.power.toBigDecimal().multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        // Each expert slider's progress is the same rounded percent as its label, so uv 0.5 at
        // power 0.75 sets progress 38. If the progress changes, the slider's listener rewrites the
        // label and the bar text from it, which gives the same string.
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).progress = spectrumModel.uv.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblUV).text = spectrumModel.uv.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBViolet).progress = spectrumModel.violet.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblViolet).text = spectrumModel.violet.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepBlue).progress = spectrumModel.deepBlue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLBLDeepBlue).text = spectrumModel.deepBlue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBBlue).progress = spectrumModel.blue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblBlue).text = spectrumModel.blue.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBCyan).progress = spectrumModel.cyan.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblCyan).text = spectrumModel.cyan.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).progress = spectrumModel.deepRed.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblDeepRed).text = spectrumModel.deepRed.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSB8000K).progress = spectrumModel.cw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLbl8000K).text = spectrumModel.cw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSB4000K).progress = spectrumModel.nw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLbl4000K).text = spectrumModel.nw.toBigDecimal().multiply(spectrumModel.power.toBigDecimal()).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"

        // Frame: text header, then the depth and every channel level, each offset by one
        var bytes: ByteArray = byteArrayOf()
        // After the header come ten single bytes: depth, power, then the eight channels.
        bytes += TextCodec.toBytes("0,ManualMode,")
        // Depth goes as its absolute value plus one: level -12 gives 13 and level 0 gives 1, so
        // levels from -30 to 0 give 1 to 31.
        bytes += (Math.abs(data.level).toBigDecimal().add(BigDecimal.valueOf(1))).toByte()
        // Fractions go as value times 100 plus one, truncated by toInt, so 0.375 becomes 38 and
        // the range 0 to 1 becomes 1 to 101. A channel ratio times 100 is first rounded to six
        // decimals, so a stored 0.6 / 0.8 = 0.7499999999999999 goes as 76, not 75. toByte keeps
        // the low 8 bits, so all of these fit without wrapping.
        bytes += (data.threshold.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte()
        // Channel bytes go in the order amplitude, startValue, endValue, upper, lower, peak,
        // weight, ratio, which is UV, violet, deep blue, blue, cyan, deep red, CW, NW. Cyan comes
        // before deep red here, unlike the slider order. Only its position tells which channel a
        // byte is for, so moving any of these statements changes the frame.
        bytes += (data.amplitude.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.startValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.endValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.upper.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.lower.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.peak.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.weight.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        bytes += (data.ratio.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()
        // Sent on every showManual, so each reload, including those that follow an edit, sends the
        // whole frame again.
        com.event.bus.Bus.send(DevicePacket(bytes))
        // Runs last, after spectrumModel has been filled from this record.
        drawSpectrumChart()
    }

    /**
     * Builds three point lists from the depth spectrum table and gives them to the chart. Each row
     * has a wavelength nm and one value per channel. The main curve sums each channel value times
     * its ratio, then multiplies by power. A channel whose option flag is off adds nothing to that
     * sum; its raw table value goes into a separate list instead, options for UV and ut for deep
     * red.
     */
    private fun drawSpectrumChart() {
        // The table is read again on every redraw, once per showManual.
        val depth = DepthSpectrumLoader.instance.getSpectrum(this)
        val data = ArrayList<BezierCurveChart.Point>()
        val options = ArrayList<BezierCurveChart.Point>()
        val ut = ArrayList<BezierCurveChart.Point>()
        // Nullable here, but the loop forces it with option!! on each row.
        val option: Option? = DataStore.queryFirst(Option(), { })
        // These four log lines time the loop and the draw call; they do not change any result.
        Log.e("start:", DateFormatter.instance.format(Date(), "HH:mm:ss:SSS"))
        for (i in 0 until depth.length()) {
            var item: JSONObject? = null
            try {
                item = depth.getJSONObject(i)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            item!!.let {
                // Both start at zero, so a channel whose flag is off adds nothing to the sum
                // below; only an enabled channel replaces its zero with value times ratio.
                var uv = 0.toDouble()
                var red = 0.toDouble()
                try {
                    if (!option!!.isEnabled)
                        // Raw UV curve: the table value rounded to three decimals, not scaled by
                        // ratio or power.
                        options.add(BezierCurveChart.Point(it.getDouble("nm").toFloat(), BigDecimal(it.getDouble("UV")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble().toFloat()))
                    else
                        uv = it.getDouble("UV") * spectrumModel.uv
                    if (!option.isVisible)
                        // The same for deep red when isVisible is off.
                        ut.add(BezierCurveChart.Point(it.getDouble("nm").toFloat(), BigDecimal(it.getDouble("DeepRed")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble().toFloat()))
                    else
                        red = it.getDouble("DeepRed") * spectrumModel.deepRed
                    // Summed point. For a row with Blue 0.8, a blue ratio of 0.5, power 0.6 and
                    // every other term zero, y is 0.8 × 0.5 × 0.6 = 0.24, rounded half up to three
                    // decimals. BigDecimal(double) takes the exact binary value before rounding.
                    // nm is the x coordinate in all three lists.
                    data.add(BezierCurveChart.Point(it.getDouble("nm").toFloat(), BigDecimal((uv +
                            it.getDouble("Violet") * spectrumModel.violet + it.getDouble("DeepBlue") * spectrumModel.deepBlue +
                            it.getDouble("Blue") * spectrumModel.blue +
                            it.getDouble("Cyan") * spectrumModel.cyan + red +
                            it.getDouble("CW") * spectrumModel.cw +
                            it.getDouble("NW") * spectrumModel.nw) * spectrumModel.power).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble().toFloat()))
                } catch (e: JSONException) {
                    // getDouble throws JSONException when a key is missing or not a number. The
                    // rest of that row is then skipped, so it can already have added an options or
                    // ut point before the summed point fails.
                    e.printStackTrace()
                }
            }
        }
        Log.e("end:", DateFormatter.instance.format(Date(), "HH:mm:ss:SSS"))
        // Nine axis labels from 350 to 750 in steps of 50, passed as strings.
        val partition = arrayOf("350", "400", "450", "500", "550", "600", "650", "700", "750")
        Log.e("Draw start:", DateFormatter.instance.format(Date(), "HH:mm:ss:SSS"))
        // Arguments are, in order: the summed curve, the raw UV list, the raw deep red list, the
        // axis labels and a caption string.
        findViewById<BezierCurveChart>(R.id.mLineChart).setData(data, options, ut, partition, "3 hours/day on average")
        Log.e("Draw end:", DateFormatter.instance.format(Date(), "HH:mm:ss:SSS"))
    }

    /**
     * Builds the screen in the simple state and wires every control. Simple-panel controls call
     * previewChannelChange and expert-panel controls call applyIfLoaded. Both save manualModel and
     * reload, and neither does anything before showManual has set manualModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual)
        // Start state: the simple panel is shown with the Expert button, and the expert panel is
        // removed from layout. Only one of the two mode buttons is visible at a time, and the two
        // click handlers below swap all four views and the title.
        findViewById<Button>(R.id.mBtnSimple).visibility = View.INVISIBLE
        findViewById<Button>(R.id.mBtnExpert).visibility = View.VISIBLE
        findViewById<View>(R.id.mIncludeSimple).visibility = View.VISIBLE
        findViewById<View>(R.id.mIncludeExport).visibility = View.GONE
        findViewById<TextView>(R.id.mTvManualSettingTitle).text = resources.getString(R.string.manual_setting_simple)
        findViewById<Button>(R.id.mBtnSimple).setOnClickListener {
            findViewById<View>(R.id.mIncludeExport).visibility = View.GONE
            findViewById<View>(R.id.mIncludeSimple).visibility = View.VISIBLE
            findViewById<Button>(R.id.mBtnExpert).visibility = View.VISIBLE
            findViewById<Button>(R.id.mBtnSimple).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.mTvManualSettingTitle).text = resources.getString(R.string.manual_setting_simple)
        }
        findViewById<Button>(R.id.mBtnExpert).setOnClickListener {
            findViewById<View>(R.id.mIncludeExport).visibility = View.VISIBLE
            findViewById<View>(R.id.mIncludeSimple).visibility = View.GONE
            findViewById<Button>(R.id.mBtnExpert).visibility = View.INVISIBLE
            findViewById<Button>(R.id.mBtnSimple).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvManualSettingTitle).text = resources.getString(R.string.manual_setting_expert)
        }
        // Depth acts only on release. Dragging changes progress without saving.
        // onStopTrackingTouch then writes the label as progress minus 30 (18 shows -12M) and
        // applies the depth row.
        findViewById<VerticalSeekBar>(R.id.mVSDepth).setOnSeekBarChangeListener(object : VerticalSeekBar.OnVerticalSeekBarChangeListener {
            override fun onProgressChanged(bar: VerticalSeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(bar: VerticalSeekBar) {
            }

            override fun onStopTrackingTouch(bar: VerticalSeekBar) {
                findViewById<TextView>(R.id.mTxtDepthText).text = "${bar.progress - 30}M"
                // Raw progress is passed on; previewChannelChange subtracts 30 itself.
                previewChannelChange(1, bar.progress)
            }
        })
        // Simple power slider. Each change, from a drag or from code, copies the percent into both
        // power labels and the expert power slider. Setting mSBPower runs its listener, which sets
        // mVSPower back to the same value. A seek bar does not notify when set to its current
        // value, so the exchange stops there.
        findViewById<VerticalSeekBar>(R.id.mVSPower).setOnSeekBarChangeListener(object : VerticalSeekBar.OnVerticalSeekBarChangeListener {
            override fun onProgressChanged(bar: VerticalSeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mTxtPowerText).text = "${bar.progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                findViewById<SeekBar>(R.id.mSBPower).progress = bar.progress
            }

            override fun onStartTrackingTouch(bar: VerticalSeekBar) {
            }

            override fun onStopTrackingTouch(bar: VerticalSeekBar) {
                // On release, power is applied through the simple path, which saves the new power
                // and keeps every ratio.
                previewChannelChange(0, bar.progress)
            }
        })
        // The expert power slider mirrors into the simple one the same way. On release it goes
        // through applyChannelValue with channel 0 instead.
        findViewById<SeekBar>(R.id.mSBPower).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mTxtPowerText).text = "${seekBar.progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = seekBar.progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(0, seekBar.progress)
            }
        })
        // Each expert channel slider follows one pattern. Every change writes its percent to its
        // label and to its bar on the simple panel, and release passes the channel number listed
        // in applyChannelValue's comment. A channel change is not mirrored into any other slider
        // here.
        findViewById<SeekBar>(R.id.mSBUV).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblUV).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBUV).rightText = findViewById<TextView>(R.id.mLblUV).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(1, seekBar.progress)
            }
        })
        findViewById<SeekBar>(R.id.mSBViolet).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblViolet).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBViolet).rightText = findViewById<TextView>(R.id.mLblViolet).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(2, seekBar.progress)
            }
        })
        findViewById<SeekBar>(R.id.mSBDeepBlue).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLBLDeepBlue).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).rightText = findViewById<TextView>(R.id.mLBLDeepBlue).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(3, seekBar.progress)
            }
        })
        findViewById<SeekBar>(R.id.mSBBlue).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblBlue).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBBlue).rightText = findViewById<TextView>(R.id.mLblBlue).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(4, seekBar.progress)
            }
        })
        findViewById<SeekBar>(R.id.mSBCyan).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblCyan).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBCyan).rightText = findViewById<TextView>(R.id.mLblCyan).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(5, seekBar.progress)
            }
        })
        findViewById<SeekBar>(R.id.mSBDeepRed).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblDeepRed).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCBDeepRed).rightText = findViewById<TextView>(R.id.mLblDeepRed).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(6, seekBar.progress)
            }
        })
        // Channel 7 reaches setChannelRatio's CW case, so this slider edits weight.
        findViewById<SeekBar>(R.id.mSB8000K).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLbl8000K).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCB8000K).rightText = findViewById<TextView>(R.id.mLbl8000K).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(7, seekBar.progress)
            }
        })
        // Channel 8 reaches the NW case, so this slider edits ratio.
        findViewById<SeekBar>(R.id.mSB4000K).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLbl4000K).text = "${seekBar.progress}%"
                findViewById<ColorBar>(R.id.mCB4000K).rightText = findViewById<TextView>(R.id.mLbl4000K).text.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                applyIfLoaded(8, seekBar.progress)
            }
        })


        // Expert power step buttons move one percent per click within 0 to 100, then use the
        // expert path. Changing mVSPower already runs its listener, which updates both labels and
        // mSBPower, so the two text assignments below repeat values that are already set.
        findViewById<Button>(R.id.mBtnPowerAdd).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress < 100) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress += 1
                findViewById<TextView>(R.id.mTxtPowerText).text = "${findViewById<VerticalSeekBar>(R.id.mVSPower).progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                applyIfLoaded(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }
        findViewById<Button>(R.id.mBtnPowerSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress -= 1
                findViewById<TextView>(R.id.mTxtPowerText).text = "${findViewById<VerticalSeekBar>(R.id.mVSPower).progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                applyIfLoaded(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }
        // Simple power step buttons do the same but save through previewChannelChange, so only
        // power changes and the ratios stay.
        findViewById<Button>(R.id.mBtnSimplePowerAdd).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress < 100) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress += 1
                findViewById<TextView>(R.id.mTxtPowerText).text = "${findViewById<VerticalSeekBar>(R.id.mVSPower).progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                previewChannelChange(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }
        findViewById<Button>(R.id.mBtnSimplePowerSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress -= 1
                findViewById<TextView>(R.id.mTxtPowerText).text = "${findViewById<VerticalSeekBar>(R.id.mVSPower).progress}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                previewChannelChange(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }
        // Depth step buttons keep progress from 0 to 30, so depth stays from -30 to 0 M. Each
        // click applies the new depth row at once, unlike the slider, which waits for release.
        findViewById<Button>(R.id.mBtnDepthAdd).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress < 30) {
                findViewById<VerticalSeekBar>(R.id.mVSDepth).progress += 1
                findViewById<TextView>(R.id.mTxtDepthText).text = "${findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30}M"
                previewChannelChange(1, findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
            }
        }
        findViewById<Button>(R.id.mBtnDepthSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSDepth).progress -= 1
                findViewById<TextView>(R.id.mTxtDepthText).text = "${findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30}M"
                previewChannelChange(1, findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
            }
        }
        // Channel step buttons move one percent per click within 0 to 100, update the label and
        // the bar here, then take the expert path. Every channel below repeats this with its own
        // number.
        findViewById<Button>(R.id.mBtnUVAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBUV).progress < 100) {
                findViewById<SeekBar>(R.id.mSBUV).progress += 1
                findViewById<TextView>(R.id.mLblUV).text = "${findViewById<SeekBar>(R.id.mSBUV).progress}%"
                findViewById<ColorBar>(R.id.mCBUV).rightText = findViewById<TextView>(R.id.mLblUV).text.toString()
                applyIfLoaded(1, findViewById<SeekBar>(R.id.mSBUV).progress)
            }
        }
        findViewById<Button>(R.id.mBtnUVSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBUV).progress > 0) {
                findViewById<SeekBar>(R.id.mSBUV).progress -= 1
                findViewById<TextView>(R.id.mLblUV).text = "${findViewById<SeekBar>(R.id.mSBUV).progress}%"
                findViewById<ColorBar>(R.id.mCBUV).rightText = findViewById<TextView>(R.id.mLblUV).text.toString()
                applyIfLoaded(1, findViewById<SeekBar>(R.id.mSBUV).progress)
            }
        }
        findViewById<Button>(R.id.mBtnVioletAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBViolet).progress < 100) {
                findViewById<SeekBar>(R.id.mSBViolet).progress += 1
                findViewById<TextView>(R.id.mLblViolet).text = "${findViewById<SeekBar>(R.id.mSBViolet).progress}%"
                findViewById<ColorBar>(R.id.mCBViolet).rightText = findViewById<TextView>(R.id.mLblViolet).text.toString()
                applyIfLoaded(2, findViewById<SeekBar>(R.id.mSBViolet).progress)
            }
        }
        findViewById<Button>(R.id.mBtnVioletSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBViolet).progress > 0) {
                findViewById<SeekBar>(R.id.mSBViolet).progress -= 1
                findViewById<TextView>(R.id.mLblViolet).text = "${findViewById<SeekBar>(R.id.mSBViolet).progress}%"
                findViewById<ColorBar>(R.id.mCBViolet).rightText = findViewById<TextView>(R.id.mLblViolet).text.toString()
                applyIfLoaded(2, findViewById<SeekBar>(R.id.mSBViolet).progress)
            }
        }
        findViewById<Button>(R.id.mBtnDeepBlueAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress < 100) {
                findViewById<SeekBar>(R.id.mSBDeepBlue).progress += 1
                findViewById<TextView>(R.id.mLBLDeepBlue).text = "${findViewById<SeekBar>(R.id.mSBDeepBlue).progress}%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).rightText = findViewById<TextView>(R.id.mLBLDeepBlue).text.toString()
                applyIfLoaded(3, findViewById<SeekBar>(R.id.mSBDeepBlue).progress)
            }
        }
        findViewById<Button>(R.id.mBtnDeepBlueSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress > 0) {
                findViewById<SeekBar>(R.id.mSBDeepBlue).progress -= 1
                findViewById<TextView>(R.id.mLBLDeepBlue).text = "${findViewById<SeekBar>(R.id.mSBDeepBlue).progress}%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).rightText = findViewById<TextView>(R.id.mLBLDeepBlue).text.toString()
                applyIfLoaded(3, findViewById<SeekBar>(R.id.mSBDeepBlue).progress)
            }
        }
        findViewById<Button>(R.id.mBtnBlueAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBBlue).progress < 100) {
                findViewById<SeekBar>(R.id.mSBBlue).progress += 1
                findViewById<TextView>(R.id.mLblBlue).text = "${findViewById<SeekBar>(R.id.mSBBlue).progress}%"
                findViewById<ColorBar>(R.id.mCBBlue).rightText = findViewById<TextView>(R.id.mLblBlue).text.toString()
                applyIfLoaded(4, findViewById<SeekBar>(R.id.mSBBlue).progress)
            }
        }
        findViewById<Button>(R.id.mBtnBlueSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBBlue).progress > 0) {
                findViewById<SeekBar>(R.id.mSBBlue).progress -= 1
                findViewById<TextView>(R.id.mLblBlue).text = "${findViewById<SeekBar>(R.id.mSBBlue).progress}%"
                findViewById<ColorBar>(R.id.mCBBlue).rightText = findViewById<TextView>(R.id.mLblBlue).text.toString()
                applyIfLoaded(4, findViewById<SeekBar>(R.id.mSBBlue).progress)
            }
        }
        findViewById<Button>(R.id.mBtnCyanAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBCyan).progress < 100) {
                findViewById<SeekBar>(R.id.mSBCyan).progress += 1
                findViewById<TextView>(R.id.mLblCyan).text = "${findViewById<SeekBar>(R.id.mSBCyan).progress}%"
                findViewById<ColorBar>(R.id.mCBCyan).rightText = findViewById<TextView>(R.id.mLblCyan).text.toString()
                applyIfLoaded(5, findViewById<SeekBar>(R.id.mSBCyan).progress)
            }
        }
        findViewById<Button>(R.id.mBtnCyanSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBCyan).progress > 0) {
                findViewById<SeekBar>(R.id.mSBCyan).progress -= 1
                findViewById<TextView>(R.id.mLblCyan).text = "${findViewById<SeekBar>(R.id.mSBCyan).progress}%"
                findViewById<ColorBar>(R.id.mCBCyan).rightText = findViewById<TextView>(R.id.mLblCyan).text.toString()
                applyIfLoaded(5, findViewById<SeekBar>(R.id.mSBCyan).progress)
            }
        }
        findViewById<Button>(R.id.mBtnDeepRedAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepRed).progress < 100) {
                findViewById<SeekBar>(R.id.mSBDeepRed).progress += 1
                findViewById<TextView>(R.id.mLblDeepRed).text = "${findViewById<SeekBar>(R.id.mSBDeepRed).progress}%"
                findViewById<ColorBar>(R.id.mCBDeepRed).rightText = findViewById<TextView>(R.id.mLblDeepRed).text.toString()
                applyIfLoaded(6, findViewById<SeekBar>(R.id.mSBDeepRed).progress)
            }
        }
        findViewById<Button>(R.id.mBtnDeepRedSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepRed).progress > 0) {
                findViewById<SeekBar>(R.id.mSBDeepRed).progress -= 1
                findViewById<TextView>(R.id.mLblDeepRed).text = "${findViewById<SeekBar>(R.id.mSBDeepRed).progress}%"
                findViewById<ColorBar>(R.id.mCBDeepRed).rightText = findViewById<TextView>(R.id.mLblDeepRed).text.toString()
                applyIfLoaded(6, findViewById<SeekBar>(R.id.mSBDeepRed).progress)
            }
        }
        findViewById<Button>(R.id.mBtn8000KAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB8000K).progress < 100) {
                findViewById<SeekBar>(R.id.mSB8000K).progress += 1
                findViewById<TextView>(R.id.mLbl8000K).text = "${findViewById<SeekBar>(R.id.mSB8000K).progress}%"
                findViewById<ColorBar>(R.id.mCB8000K).rightText = findViewById<TextView>(R.id.mLbl8000K).text.toString()
                applyIfLoaded(7, findViewById<SeekBar>(R.id.mSB8000K).progress)
            }
        }
        findViewById<Button>(R.id.mBtn8000KSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB8000K).progress > 0) {
                findViewById<SeekBar>(R.id.mSB8000K).progress -= 1
                findViewById<TextView>(R.id.mLbl8000K).text = "${findViewById<SeekBar>(R.id.mSB8000K).progress}%"
                findViewById<ColorBar>(R.id.mCB8000K).rightText = findViewById<TextView>(R.id.mLbl8000K).text.toString()
                applyIfLoaded(7, findViewById<SeekBar>(R.id.mSB8000K).progress)
            }
        }
        findViewById<Button>(R.id.mBtn4000KAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB4000K).progress < 100) {
                findViewById<SeekBar>(R.id.mSB4000K).progress += 1
                findViewById<TextView>(R.id.mLbl4000K).text = "${findViewById<SeekBar>(R.id.mSB4000K).progress}%"
                findViewById<ColorBar>(R.id.mCB4000K).rightText = findViewById<TextView>(R.id.mLbl4000K).text.toString()
                applyIfLoaded(8, findViewById<SeekBar>(R.id.mSB4000K).progress)
            }
        }
        findViewById<Button>(R.id.mBtn4000KSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB4000K).progress > 0) {
                findViewById<SeekBar>(R.id.mSB4000K).progress -= 1
                findViewById<TextView>(R.id.mLbl4000K).text = "${findViewById<SeekBar>(R.id.mSB4000K).progress}%"
                findViewById<ColorBar>(R.id.mCB4000K).rightText = findViewById<TextView>(R.id.mLbl4000K).text.toString()
                applyIfLoaded(8, findViewById<SeekBar>(R.id.mSB4000K).progress)
            }
        }
        // Preset buttons highlight the pressed button, store its number in the first Param row and
        // load that mode. onStart reads the stored number to pick a button.
        findViewById<Button>(R.id.btnPRE1).setOnClickListener {
            findViewById<Button>(R.id.btnPRE1).background = resources.getDrawable(R.drawable.bg_btn_pre_selected)
            findViewById<Button>(R.id.btnPRE2).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            findViewById<Button>(R.id.btnPRE3).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            // The Param row is changed in place and saved, with the preset number as text.
            // queryFirst is forced non-null, so a missing row throws here.
            DataStore.queryFirst(Param(), { })!!.also { it.value = "1" }.also { DataStore.save(it) }
            presenter.loadManual(1)
        }
        findViewById<Button>(R.id.btnPRE2).setOnClickListener {
            findViewById<Button>(R.id.btnPRE1).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            findViewById<Button>(R.id.btnPRE2).background = resources.getDrawable(R.drawable.bg_btn_pre_selected)
            findViewById<Button>(R.id.btnPRE3).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            presenter.loadManual(2)
            DataStore.queryFirst(Param(), { })!!.also { it.value = "2" }.also { DataStore.save(it) }
            presenter.loadManual(2)
        }
        findViewById<Button>(R.id.btnPRE3).setOnClickListener {
            findViewById<Button>(R.id.btnPRE1).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            findViewById<Button>(R.id.btnPRE2).background = resources.getDrawable(R.drawable.bg_btn_pre_normal)
            findViewById<Button>(R.id.btnPRE3).background = resources.getDrawable(R.drawable.bg_btn_pre_selected)
            presenter.loadManual(3)
            DataStore.queryFirst(Param(), { })!!.also { it.value = "3" }.also { DataStore.save(it) }
            presenter.loadManual(3)
        }
    }

    /**
     * Reselects the saved preset on every start by clicking its button, so that button's listener
     * highlights it, saves it and loads it.
     */
    override fun onStart() {
        super.onStart()
        val param: Param = DataStore.queryFirst(Param(), { })!!
        // Values other than 1, 2 or 3 fall back to preset 1. A value that is not a number makes
        // toInt throw.
        val id = when (param.value.toInt()) {
            1 -> R.id.btnPRE1
            2 -> R.id.btnPRE2
            3 -> R.id.btnPRE3
            else -> R.id.btnPRE1
        }
        findViewById<Button>(id).performClick()
        // Set after the click, on every start.
        DepthSpectrumLoader.instance.setDepthLimit(50001)
    }

    /**
     * Channel numbers used by every caller: 0 is power, 1 UV, 2 Violet, 3 DeepBlue, 4 Blue, 5
     * Cyan, 6 DeepRed, 7 the 8000K slider (CW) and 8 the 4000K slider (NW). Progress is a percent
     * from 0 to 100. It becomes a fraction by dividing by 100.
     */
    private fun applyChannelValue(channel: Int, progress: Int) {
        // Step one writes the touched value. For a channel, this is the fraction divided by the
        // current power, capped at 1: power 0.5 and UV at 30 give 0.3 / 0.5 = 0.6, and UV at 80
        // gives 1.6, stored as 1. Channel 0 stores the fraction as the new power. Numbers outside
        // 0 to 8 write nothing here.
        when (channel) {
            1 -> {
                setChannelRatio("UV", progress / 100.0)
            }
            2 -> {
                setChannelRatio("Violet", progress / 100.0)
            }
            3 -> {
                setChannelRatio("DeepBlue", progress / 100.0)
            }
            4 -> {
                setChannelRatio("Blue", progress / 100.0)
            }
            5 -> {
                setChannelRatio("Cyan", progress / 100.0)
            }
            6 -> {
                setChannelRatio("DeepRed", progress / 100.0)
            }
            7 -> {
                setChannelRatio("CW", progress / 100.0)
            }
            8 -> {
                setChannelRatio("NW", progress / 100.0)
            }
            0 -> {
                setPowerValue(progress / 100.0)
            }
        }
        // Step two runs only for channels. It finds the highest of the eight expert channel
        // sliders, never below 0; sliders at 30 and 80 with the rest at 0 give 80.
        var channelMax = 0
        if (channel != 0) {
            channelMax = if (findViewById<SeekBar>(R.id.mSBUV).progress >= 0) findViewById<SeekBar>(R.id.mSBUV).progress else 0
            channelMax = if (findViewById<SeekBar>(R.id.mSBViolet).progress >= channelMax) findViewById<SeekBar>(R.id.mSBViolet).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress >= channelMax) findViewById<SeekBar>(R.id.mSBDeepBlue).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSBBlue).progress >= channelMax) findViewById<SeekBar>(R.id.mSBBlue).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSBCyan).progress >= channelMax) findViewById<SeekBar>(R.id.mSBCyan).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSBDeepRed).progress >= channelMax) findViewById<SeekBar>(R.id.mSBDeepRed).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSB8000K).progress >= channelMax) findViewById<SeekBar>(R.id.mSB8000K).progress else channelMax
            channelMax = if (findViewById<SeekBar>(R.id.mSB4000K).progress >= channelMax) findViewById<SeekBar>(R.id.mSB4000K).progress else channelMax
            // When that maximum differs from expert power, power moves to it, so the brightest
            // channel runs at ratio 1, and every ratio is recomputed from the sliders, replacing
            // what step one wrote. Example: power 50, UV moved to 80, violet at 40. Threshold
            // becomes 0.8, UV gets 80 / 80 = 1 and violet 40 / 80 = 0.5, which showManual later
            // shows as 0.5 × 0.8 = 40%. When the two match, step one's write stands.
            if(channelMax != findViewById<SeekBar>(R.id.mSBPower).progress){
                // All eight sliders are at zero. channelMax is 0, the ratios are reloaded from the
                // depth table entry for the current depth, and power is left as it was.
                if (channelMax == 0 && findViewById<SeekBar>(R.id.mSBUV).progress == 0 &&
                    findViewById<SeekBar>(R.id.mSBViolet).progress == 0 && findViewById<SeekBar>(R.id.mSBDeepBlue).progress == 0 &&
                    findViewById<SeekBar>(R.id.mSBCyan).progress == 0 && findViewById<SeekBar>(R.id.mSBBlue).progress == 0 &&
                    findViewById<SeekBar>(R.id.mSBDeepRed).progress == 0 && findViewById<SeekBar>(R.id.mSB8000K).progress == 0 &&
                    findViewById<SeekBar>(R.id.mSB4000K).progress == 0
                ) {
                        // Progress minus 30 is the depth, and its absolute value is what gets
                        // looked up: progress 18 asks for depth 12.
                        val value = DepthSpectrumLoader.instance
                            .getWaterDepth(this, Math.abs(findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30))
                        manualModel!!.amplitude = value.getDouble("UV")
                        manualModel!!.startValue = value.getDouble("Violet")
                        manualModel!!.endValue = value.getDouble("DeepBlue")
                        manualModel!!.upper = value.getDouble("Blue")
                        manualModel!!.peak = value.getDouble("DeepRed")
                        manualModel!!.lower = value.getDouble("Cyan")
                        manualModel!!.ratio = value.getDouble("NW")
                        manualModel!!.weight = value.getDouble("CW")
                        DataStore.save(manualModel!!)
                } else {
                    // Power becomes the maximum as a fraction, so 80 gives 0.8. channelMax is
                    // above 0 in this branch, so every division below has a nonzero divisor.
                    manualModel!!.threshold = channelMax / 100.0
                    manualModel!!.amplitude =
                        if (findViewById<SeekBar>(R.id.mSBUV).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBUV).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.startValue =
                        if (findViewById<SeekBar>(R.id.mSBViolet).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBViolet).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.endValue =
                        if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.upper =
                        if (findViewById<SeekBar>(R.id.mSBBlue).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBBlue).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.lower =
                        if (findViewById<SeekBar>(R.id.mSBCyan).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBCyan).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.peak =
                        if (findViewById<SeekBar>(R.id.mSBDeepRed).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSBDeepRed).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.weight =
                        if (findViewById<SeekBar>(R.id.mSB8000K).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSB8000K).progress.toDouble() / channelMax.toDouble()
                        }
                    manualModel!!.ratio =
                        if (findViewById<SeekBar>(R.id.mSB4000K).progress.toDouble() / channelMax.toDouble() > 1) {
                            1.toDouble()
                        } else {
                            findViewById<SeekBar>(R.id.mSB4000K).progress.toDouble() / channelMax.toDouble()
                        }
                    DataStore.save(manualModel!!)
                }
                // Both power sliders and both labels take the new maximum. Setting the sliders
                // runs their listeners, which write the same values.
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = channelMax
                findViewById<TextView>(R.id.mTxtPowerText).text = "${channelMax}%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                findViewById<SeekBar>(R.id.mSBPower).progress = channelMax
            }
        }
        // Step three runs for every channel number, including 0. If expert power is now 0, power
        // is stored as 0 and saved. After a channel edit, each channel slider at 0 also gets ratio
        // 1, so with all eight at zero every ratio ends at 1, replacing the table values stored
        // above. While power is 0, setChannelRatio writes nothing, so raising one channel from
        // there goes through the recompute branch.
        if (findViewById<SeekBar>(R.id.mSBPower).progress == 0) {
            manualModel!!.threshold = 0.toDouble()
            if (channel != 0) {
                if (findViewById<SeekBar>(R.id.mSBUV).progress == 0) {
                    manualModel!!.amplitude = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSBViolet).progress == 0) {
                    manualModel!!.startValue = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress == 0) {
                    manualModel!!.endValue = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSBBlue).progress == 0) {
                    manualModel!!.upper = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSBCyan).progress == 0) {
                    manualModel!!.lower = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSBDeepRed).progress == 0) {
                    manualModel!!.peak = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSB8000K).progress == 0) {
                    manualModel!!.weight = 1.toDouble()
                }
                if (findViewById<SeekBar>(R.id.mSB4000K).progress == 0) {
                    manualModel!!.ratio = 1.toDouble()
                }
            }
            DataStore.save(manualModel!!)
        }
        // Every call ends by asking the presenter for the current mode again. The sliders return
        // to the saved values when that record reaches showManual.
        presenter.loadManual(spectrumModel.seqn)
    }

    /**
     * Stores power alone and saves it. Ratios stay, so every shown channel scales with power: UV
     * ratio 0.6 shows 30% at power 0.5 and 48% at power 0.8.
     */
    private fun setPowerValue(value: Double) {
        manualModel!!.threshold = value
        DataStore.save(manualModel!!)
    }

    /**
     * Maps the name to its Manual field (UV to amplitude, Violet to startValue, DeepBlue to
     * endValue, Blue to upper, Cyan to lower, DeepRed to peak, CW to weight, NW to ratio) and
     * stores the value divided by power, capped at 1. An unknown name changes nothing but still
     * saves.
     */
    private fun setChannelRatio(model: String, value: Double) {
        // With power 0 the ratio cannot be formed, so nothing is written or saved;
        // applyChannelValue handles the zero-power case itself.
        if (manualModel!!.threshold == 0.0)
            return
        when (model) {
            "UV" -> manualModel!!.amplitude = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "Violet" -> manualModel!!.startValue = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "DeepBlue" -> manualModel!!.endValue = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "Blue" -> manualModel!!.upper = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "Cyan" -> manualModel!!.lower = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "DeepRed" -> manualModel!!.peak = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "CW" -> manualModel!!.weight = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
            "NW" -> manualModel!!.ratio = if (value / manualModel!!.threshold > 1) {
                1.toDouble()
            } else {
                value / manualModel!!.threshold
            }
        }
        DataStore.save(manualModel!!)
    }

    /**
     * Simple panel path. Channel 0 sets only the power. Channel 1 replaces power, depth and all
     * eight ratios with the depth table row. Any other channel number changes nothing but still
     * reloads. Like the expert panel, it drops changes until showManual has supplied manualModel.
     */
    private fun previewChannelChange(channel: Int, progress: Int) {
        if (manualModel == null) return
        when (channel) {
            0 -> {
                setPowerValue(progress / 100.0)
            }
            1 -> {
                // Progress 18 means depth -12: the entry for depth 12 is read, and level is stored
                // as -12. Unlike the expert path, this also takes power from the entry's Power
                // value, so the whole setting comes from the table.
                val value = DepthSpectrumLoader.instance.getWaterDepth(this, Math.abs(progress - 30))
                manualModel!!.threshold = value.getDouble("Power")
                manualModel!!.level = progress - 30
                manualModel!!.amplitude = value.getDouble("UV")
                manualModel!!.startValue = value.getDouble("Violet")
                manualModel!!.endValue = value.getDouble("DeepBlue")
                manualModel!!.upper = value.getDouble("Blue")
                manualModel!!.peak = value.getDouble("DeepRed")
                manualModel!!.lower = value.getDouble("Cyan")
                manualModel!!.ratio = value.getDouble("NW")
                manualModel!!.weight = value.getDouble("CW")
                DataStore.save(manualModel!!)
            }
        }
        // Reloads the current mode, as the expert path does.
        presenter.loadManual(spectrumModel.seqn)
    }

    /**
     * Guard for the expert path. Edits made before showManual has set manualModel are dropped and
     * never reach the !! uses in applyChannelValue.
     */
    private fun applyIfLoaded(channel: Int, progress: Int) {
        if (manualModel != null) {
            applyChannelValue(channel, progress)
        }
    }

}
