/*
 * Edits the power, depth and eight channel values of one stored Auto point in a simple panel and
 * an expert panel, then pushes all stored points to the device. Each slider release or +/- tap
 * writes the Auto record whose Id is pointId, then asks the presenter to load that point again.
 * showAutoDetail copies the loaded record into autoModel and fills both panels. It then sends a
 * byte packet of every point on the event bus and redraws the spectrum chart from autoModel. Power
 * is kept as a fraction in threshold and each channel as a fraction of that power, so a channel
 * shows ratio × power.
 */
package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import app.base.activity.PresenterActivity
import com.event.bus.Bus
import app.device.presenter.AutoDetailPresenter
import app.device.view.AutoDetailView
import app.inject.activity.AutoInjectorImpl
import app.inject.module.AutoServiceModule
import app.model.AutoModel
import app.model2.DevicePacket
import com.talnedor.base.data.local.Auto
import com.talnedor.base.data.local.Option
import com.talnedor.base.utils.BezierCurveChart
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.TextCodec
import com.talnedor.base.utils.VerticalSeekBar
import com.talnedor.base.widgets.ColorBar
import com.talnedor.base.widgets.HeaderBar
import com.talnedor.biz.R
import io.realm.Sort
import com.database.query.queryFirst
import com.database.query.querySorted
import com.database.query.save
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

/**
 * Channel values live in Auto fields under other names, and every method here uses the same
 * mapping: UV is amplitude, Violet startValue, DeepBlue endValue, Blue upper, Cyan lower, DeepRed
 * peak, CW (the 8000K bar) weight and NW (the 4000K bar) ratio. Power is threshold and Depth is
 * level. A change to this mapping has to be made together in saveSeekBarValue, onSeekBarChanged,
 * updateAutoField, showAutoDetail and the packet loop.
 */
class AutoSettingActivity : PresenterActivity<AutoDetailPresenter>(), AutoDetailView {
    /**
     * Id of the Auto record that every query and save matches on. It comes from the PointId extra
     * and is then replaced by the id of each record showAutoDetail receives. It is read with !!,
     * so it must be set before any save or reload.
     */
    private var pointId: String? = null
    /**
     * Shown only in the header title; no query uses it, and a missing PointIndex extra gives 0.
     */
    private var pointIndex: Int = 0

    // Values of the currently loaded point
    private var autoModel: AutoModel? = AutoModel("", 0, Date(), 0.0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    /**
     * Injection runs first, and only then does the activity attach itself as the presenter's view.
     * The loadAuto calls made in loadAutoData and in the save methods all go through that
     * presenter.
     */
    override fun initView() {
        AutoInjectorImpl.builder().activityComponent(activityComponent).autoServiceModule(AutoServiceModule()).build().injectAutoSettingActivity(this)
        presenter.attachView(this)
    }

    /**
     * Rebuilds the chart from the spectrum table and autoModel. list1 is the weighted total per
     * wavelength, list2 the raw UV curve and list3 the raw DeepRed curve. Each of the last two is
     * filled only while its Option flag is off and is passed empty otherwise. In this class it
     * runs only at the end of showAutoDetail, so it reads the values just copied into autoModel.
     */
    private fun drawChart() {

        // A JSON array with one object per wavelength, read with the keys nm, UV, Violet,
        // DeepBlue, Blue, Cyan, DeepRed, CW and NW.
        val jsonData1 = DepthSpectrumLoader.instance.getSpectrum(this)

        val list1: ArrayList<BezierCurveChart.Point> = ArrayList()
        val list2: ArrayList<BezierCurveChart.Point> = ArrayList()
        val list3: ArrayList<BezierCurveChart.Point> = ArrayList()

        // The first Option record. isEnabled governs UV and isVisible governs DeepRed, the same
        // flags showAutoDetail uses to style those two bars. The !! at its first use means an
        // absent record ends in an exception.
        val option = Option().queryFirst { }

        // Millisecond timestamps, logged at error level, bracket the parsing loop here and the
        // setData call below.
        Log.e("start:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        // UV and DeepRed only change when their channel is enabled, otherwise the last value is kept
        var UV: Double = 0.0
        var DeepRed: Double = 0.0
        // Each entry yields at most one point per list, with the entry's nm as its x value.
        for (i in 0 until jsonData1.length()) {
            var jsonData: JSONObject? = null
            try {
                jsonData = jsonData1.getJSONObject(i)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // One try covers the whole entry, so a missing key abandons the rest of that entry. If
            // DeepRed is missing, for example, the raw UV point may already be in list2 while
            // list1 and list3 get none, so the lists can end up with different lengths.
            try {
                // Because option is read once before the loop, a disabled UV channel leaves UV at
                // 0.0 for every entry. The total curve then leaves UV out, and the raw UV curve is
                // drawn through list2 instead. DeepRed behaves the same way under isVisible.
                if (option!!.isEnabled) {
                    UV = jsonData!!.getDouble("UV") * autoModel!!.UV
                } else {
                    // The raw value is rounded half up to 3 places before plotting.
                    // BigDecimal(double) starts from the exact binary value of the double rather
                    // than its printed form, so a printed 5 in the fourth place does not always
                    // round up.
                    val roundUV = BigDecimal(jsonData!!.getDouble("UV")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    val nm = jsonData.getDouble("nm").toFloat()
                    val point = BezierCurveChart.Point(nm, roundUV.toFloat())
                    list2.add(point)
                }

                // Same choice as for UV, driven by isVisible: either DeepRed is weighted into the
                // total, or its raw value goes to list3.
                if (option.isVisible) {
                    DeepRed = jsonData.getDouble("DeepRed") * autoModel!!.DeepRed
                } else {
                    val roundDeepRed = BigDecimal(jsonData.getDouble("DeepRed")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    val nm = jsonData.getDouble("nm").toFloat()
                    val point = BezierCurveChart.Point(nm, roundDeepRed.toFloat())
                    list3.add(point)
                }

                //                解析每个值
                val Violet = jsonData.getDouble("Violet") * autoModel!!.Violet
                val DeepBlue = jsonData.getDouble("DeepBlue") * autoModel!!.DeepBlue
                val Blue = jsonData.getDouble("Blue") * autoModel!!.Blue
                val Cyan = jsonData.getDouble("Cyan") * autoModel!!.Cyan
                val CW = jsonData.getDouble("CW") * autoModel!!.CW
                val NW = jsonData.getDouble("NW") * autoModel!!.NW

                // Each spectrum value is weighted by the point's fraction for that channel,
                // summed, then scaled by Power. Example: if the only nonzero product is Blue 0.8 ×
                // 0.5 = 0.4 and Power is 0.6, the entry plots 0.24.
                val Amount = (Violet + UV + DeepBlue + Blue + Cyan + DeepRed + CW + NW) * autoModel!!.Power

                // Rounded half up to 3 places, so a total of 0.61728 plots as 0.617.
                val roundAmount = BigDecimal(Amount).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()

                val point = BezierCurveChart.Point(jsonData.getDouble("nm").toFloat(), roundAmount.toFloat())
                list1.add(point)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        Log.e("end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        // Nine X-axis labels from 350 to 750 in steps of 50; they are fixed strings, not derived
        // from the nm values in the table.
        val axisName = arrayOf("350", "400", "450", "500", "550", "600", "650", "700", "750")
        //       绘制图表，传递数据和X轴坐标系
        Log.e("Draw start:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        // Passes the total curve, the two raw curves, the axis labels and a fixed caption string
        // to the chart view in one call.
        findViewById<BezierCurveChart>(R.id.mBezierChart).setData(list1, list2, list3, axisName, "3 hours/day on average")
        Log.e("Draw end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
    }

    /**
     * Sets the starting panel state and wires every slider and +/- button. Releasing a channel bar
     * or tapping its +/- goes to onSeekBarChanged with a type from 1 to 8. The depth bar and the
     * simple-panel power buttons go to saveSeekBarValue, and the two power bars each use one of
     * the two paths. It must run after setContentView, since every findViewById here expects the
     * layout to be inflated.
     */
    private fun setupViews() {

        // Starts in simple mode: the simple panel is shown and the export panel is GONE, so it
        // takes no space. The Simple button is INVISIBLE, which hides it but keeps its space in
        // the layout.
        findViewById<Button>(R.id.mBtnSimple).visibility = View.INVISIBLE
        findViewById<Button>(R.id.mBtnExpert).visibility = View.VISIBLE
        findViewById<View>(R.id.mIncludeSimple).visibility = View.VISIBLE
        findViewById<View>(R.id.mIncludeExport).visibility = View.GONE
        findViewById<TextView>(R.id.mTvAutoSettingTitle).text = resources.getString(R.string.autoSettingTitle)

        // Restores the starting simple-mode state set above: export panel gone, simple panel
        // shown, Expert visible, Simple invisible and the simple title.
        findViewById<Button>(R.id.mBtnSimple).setOnClickListener {
            findViewById<View>(R.id.mIncludeExport).visibility = View.GONE
            findViewById<View>(R.id.mIncludeSimple).visibility = View.VISIBLE
            findViewById<Button>(R.id.mBtnExpert).visibility = View.VISIBLE
            findViewById<Button>(R.id.mBtnSimple).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.mTvAutoSettingTitle).text = resources.getString(R.string.autoSettingTitle)
        }

        // Switches to the expert panel, the reverse of the simple handler, with expertTitle as the
        // title.
        findViewById<Button>(R.id.mBtnExpert).setOnClickListener {
            findViewById<View>(R.id.mIncludeExport).visibility = View.VISIBLE
            findViewById<View>(R.id.mIncludeSimple).visibility = View.GONE
            findViewById<Button>(R.id.mBtnExpert).visibility = View.INVISIBLE
            findViewById<Button>(R.id.mBtnSimple).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvAutoSettingTitle).text = resources.getString(R.string.expertTitle)
        }
        // Depth bar: the +/- buttons keep its progress in 0..30, which stands for a depth 30 below
        // it, so 0 means -30M and 30 means 0M. Nothing is written while dragging; the label and
        // the stored preset change only when the finger lifts.
        findViewById<VerticalSeekBar>(R.id.mVSDepth).setOnSeekBarChangeListener(object : VerticalSeekBar.OnVerticalSeekBarChangeListener {
            override fun onProgressChanged(VerticalBar: VerticalSeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(VerticalBar: VerticalSeekBar) {
            }

            override fun onStopTrackingTouch(VerticalBar: VerticalSeekBar) {
                // Example: releasing at progress 12 shows -18M, and saveSeekBarValue loads the
                // preset for depth 18 into the record.
                findViewById<TextView>(R.id.mTxtDepthText).text = (VerticalBar.progress - 30).toString() + "M"
                saveSeekBarValue(1, VerticalBar.progress)
            }
        })

        // Simple-panel power bar: while it moves it copies its value to both power labels and to
        // the expert power bar, so both panels show the same power. The value is saved only on
        // release, through saveSeekBarValue, which does not rebalance the channels.
        findViewById<VerticalSeekBar>(R.id.mVSPower).setOnSeekBarChangeListener(object : VerticalSeekBar.OnVerticalSeekBarChangeListener {
            override fun onProgressChanged(VerticalBar: VerticalSeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mTxtPowerText).text = VerticalBar.progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                // The expert bar's own change handler copies its value back into this bar, so the
                // two stay equal whichever one moves.
                findViewById<SeekBar>(R.id.mSBPower).progress = VerticalBar.progress
            }

            override fun onStartTrackingTouch(VerticalBar: VerticalSeekBar) {
            }

            override fun onStopTrackingTouch(VerticalBar: VerticalSeekBar) {
                // Stores progress / 100 as threshold, e.g. 75 as 0.75, then reloads the point.
                saveSeekBarValue(0, VerticalBar.progress)
            }
        })

        // Expert power bar: it mirrors the simple bar in the same way. On release it goes through
        // onSeekBarChanged with type 0, which also stores threshold 0.0 when this bar reads 0.
        findViewById<SeekBar>(R.id.mSBPower).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mTxtPowerText).text = seekBar.progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = seekBar.progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Type 0 makes onSeekBarChanged save only the threshold; the channel rebalancing
                // there is skipped for power.
                onSeekBarChanged(0, seekBar.progress)
            }
        })

        // Each channel bar updates its percent label and the matching simple-panel ColorBar text
        // while it moves. On release it saves through onSeekBarChanged with its own type: UV 1,
        // Violet 2, DeepBlue 3, Blue 4, Cyan 5, DeepRed 6, 8000K 7, 4000K 8. Programmatic progress
        // changes also run onProgressChanged when the value changes, so these labels follow the
        // values showAutoDetail loads.
        findViewById<SeekBar>(R.id.mSBUV).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblUV).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBUV).setRightText(findViewById<TextView>(R.id.mLblUV).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(1, seekBar.progress)
            }
        })

        findViewById<SeekBar>(R.id.mSBViolet).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblViolet).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBViolet).setRightText(findViewById<TextView>(R.id.mLblViolet).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(2, seekBar.progress)
            }
        })

        findViewById<SeekBar>(R.id.mSBDeepBlue).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLBLDeepBlue).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).setRightText(findViewById<TextView>(R.id.mLBLDeepBlue).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(3, seekBar.progress)
            }
        })

        findViewById<SeekBar>(R.id.mSBBlue).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblBlue).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBBlue).setRightText(findViewById<TextView>(R.id.mLblBlue).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(4, seekBar.progress)
            }
        })

        findViewById<SeekBar>(R.id.mSBCyan).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblCyan).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBCyan).setRightText(findViewById<TextView>(R.id.mLblCyan).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(5, seekBar.progress)
            }
        })


        findViewById<SeekBar>(R.id.mSBDeepRed).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLblDeepRed).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepRed).setRightText(findViewById<TextView>(R.id.mLblDeepRed).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(6, seekBar.progress)
            }
        })

        // The 8000K bar is type 7, which onSeekBarChanged passes to updateAutoField as CW, stored
        // in weight.
        findViewById<SeekBar>(R.id.mSB8000K).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLbl8000K).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB8000K).setRightText(findViewById<TextView>(R.id.mLbl8000K).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(7, seekBar.progress)
            }
        })


        // The 4000K bar is type 8, passed to updateAutoField as NW and stored in ratio.
        findViewById<SeekBar>(R.id.mSB4000K).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.mLbl4000K).text = seekBar.progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB4000K).setRightText(findViewById<TextView>(R.id.mLbl4000K).text.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekBarChanged(8, seekBar.progress)
            }
        })

//         "+" "-" event below
        findViewById<Button>(R.id.mBtnPowerAdd).setOnClickListener {
            // Expert power +: steps by 1 up to 100 and sets both power labels directly. It saves
            // through onSeekBarChanged with type 0, the same path as releasing the expert power
            // bar.
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress < 100) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = findViewById<VerticalSeekBar>(R.id.mVSPower).progress + 1
                findViewById<TextView>(R.id.mTxtPowerText).text = findViewById<VerticalSeekBar>(R.id.mVSPower).progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                onSeekBarChanged(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }

        // Expert power −: mirrors the + button and stops at 0.
        findViewById<Button>(R.id.mBtnPowerSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = findViewById<VerticalSeekBar>(R.id.mVSPower).progress - 1
                findViewById<TextView>(R.id.mTxtPowerText).text = findViewById<VerticalSeekBar>(R.id.mVSPower).progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                onSeekBarChanged(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }

        // Simple power + has the same bound and labels as the expert one, but saves through
        // saveSeekBarValue, like releasing the simple power bar.
        findViewById<Button>(R.id.mBtnSimplePowerAdd).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress < 100) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = findViewById<VerticalSeekBar>(R.id.mVSPower).progress + 1
                findViewById<TextView>(R.id.mTxtPowerText).text = findViewById<VerticalSeekBar>(R.id.mVSPower).progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                saveSeekBarValue(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }

        findViewById<Button>(R.id.mBtnSimplePowerSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSPower).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = findViewById<VerticalSeekBar>(R.id.mVSPower).progress - 1
                findViewById<TextView>(R.id.mTxtPowerText).text = findViewById<VerticalSeekBar>(R.id.mVSPower).progress.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                saveSeekBarValue(0, findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
            }
        }

        // Depth + stops at progress 30, i.e. 0M. Each tap writes the full preset for the new
        // depth, replacing any hand-set power and channel values.
        findViewById<Button>(R.id.mBtnDepthAdd).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress < 30) {
                findViewById<VerticalSeekBar>(R.id.mVSDepth).progress = findViewById<VerticalSeekBar>(R.id.mVSDepth).progress + 1
                findViewById<TextView>(R.id.mTxtDepthText).text = (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30).toString() + "M"
                saveSeekBarValue(1, findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
            }
        }


        // Depth − stops at progress 0, i.e. -30M, and likewise loads the preset for the new depth.
        findViewById<Button>(R.id.mBtnDepthSub).setOnClickListener {
            if (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress > 0) {
                findViewById<VerticalSeekBar>(R.id.mVSDepth).progress = findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 1
                findViewById<TextView>(R.id.mTxtDepthText).text = (findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30).toString() + "M"
                saveSeekBarValue(1, findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
            }
        }


        // Every channel + and − button follows this pattern: it is bounded to 0..100, sets the
        // label and ColorBar text directly, then calls onSeekBarChanged with the channel's type. A
        // tap therefore has the same effect as releasing the bar at the new value.
        findViewById<Button>(R.id.mBtnUVAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBUV).progress < 100) {
                findViewById<SeekBar>(R.id.mSBUV).progress = findViewById<SeekBar>(R.id.mSBUV).progress + 1
                findViewById<TextView>(R.id.mLblUV).text = findViewById<SeekBar>(R.id.mSBUV).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBUV).setRightText(findViewById<TextView>(R.id.mLblUV).text.toString())
                onSeekBarChanged(1, findViewById<SeekBar>(R.id.mSBUV).progress)
            }
        }

        findViewById<Button>(R.id.mBtnUVSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBUV).progress > 0) {
                findViewById<SeekBar>(R.id.mSBUV).progress = findViewById<SeekBar>(R.id.mSBUV).progress - 1
                findViewById<TextView>(R.id.mLblUV).text = findViewById<SeekBar>(R.id.mSBUV).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBUV).setRightText(findViewById<TextView>(R.id.mLblUV).text.toString())
                onSeekBarChanged(1, findViewById<SeekBar>(R.id.mSBUV).progress)
            }
        }

        // Violet steps use type 2 and change startValue.
        findViewById<Button>(R.id.mBtnVioletAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBViolet).progress < 100) {
                findViewById<SeekBar>(R.id.mSBViolet).progress = findViewById<SeekBar>(R.id.mSBViolet).progress + 1
                findViewById<TextView>(R.id.mLblViolet).text = findViewById<SeekBar>(R.id.mSBViolet).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBViolet).setRightText(findViewById<TextView>(R.id.mLblViolet).text.toString())
                onSeekBarChanged(2, findViewById<SeekBar>(R.id.mSBViolet).progress)
            }
        }

        findViewById<Button>(R.id.mBtnVioletSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBViolet).progress > 0) {
                findViewById<SeekBar>(R.id.mSBViolet).progress = findViewById<SeekBar>(R.id.mSBViolet).progress - 1
                findViewById<TextView>(R.id.mLblViolet).text = findViewById<SeekBar>(R.id.mSBViolet).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBViolet).setRightText(findViewById<TextView>(R.id.mLblViolet).text.toString())
                onSeekBarChanged(2, findViewById<SeekBar>(R.id.mSBViolet).progress)
            }
        }

        // DeepBlue steps use type 3 and change endValue.
        findViewById<Button>(R.id.mBtnDeepBlueAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress < 100) {
                findViewById<SeekBar>(R.id.mSBDeepBlue).progress = findViewById<SeekBar>(R.id.mSBDeepBlue).progress + 1
                findViewById<TextView>(R.id.mLBLDeepBlue).text = findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).setRightText(findViewById<TextView>(R.id.mLBLDeepBlue).text.toString())
                onSeekBarChanged(3, findViewById<SeekBar>(R.id.mSBDeepBlue).progress)
            }
        }

        findViewById<Button>(R.id.mBtnDeepBlueSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress > 0) {
                findViewById<SeekBar>(R.id.mSBDeepBlue).progress = findViewById<SeekBar>(R.id.mSBDeepBlue).progress - 1
                findViewById<TextView>(R.id.mLBLDeepBlue).text = findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepBlue).setRightText(findViewById<TextView>(R.id.mLBLDeepBlue).text.toString())
                onSeekBarChanged(3, findViewById<SeekBar>(R.id.mSBDeepBlue).progress)
            }
        }

        // Blue steps use type 4 and change upper.
        findViewById<Button>(R.id.mBtnBlueAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBBlue).progress < 100) {
                findViewById<SeekBar>(R.id.mSBBlue).progress = findViewById<SeekBar>(R.id.mSBBlue).progress + 1
                findViewById<TextView>(R.id.mLblBlue).text = findViewById<SeekBar>(R.id.mSBBlue).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBBlue).setRightText(findViewById<TextView>(R.id.mLblBlue).text.toString())
                onSeekBarChanged(4, findViewById<SeekBar>(R.id.mSBBlue).progress)
            }
        }


        findViewById<Button>(R.id.mBtnBlueSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBBlue).progress > 0) {
                findViewById<SeekBar>(R.id.mSBBlue).progress = findViewById<SeekBar>(R.id.mSBBlue).progress - 1
                findViewById<TextView>(R.id.mLblBlue).text = findViewById<SeekBar>(R.id.mSBBlue).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBBlue).setRightText(findViewById<TextView>(R.id.mLblBlue).text.toString())
                onSeekBarChanged(4, findViewById<SeekBar>(R.id.mSBBlue).progress)
            }
        }

        // Cyan steps use type 5 and change lower.
        findViewById<Button>(R.id.mBtnCyanAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBCyan).progress < 100) {
                findViewById<SeekBar>(R.id.mSBCyan).progress = findViewById<SeekBar>(R.id.mSBCyan).progress + 1
                findViewById<TextView>(R.id.mLblCyan).text = findViewById<SeekBar>(R.id.mSBCyan).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBCyan).setRightText(findViewById<TextView>(R.id.mLblCyan).text.toString())
                onSeekBarChanged(5, findViewById<SeekBar>(R.id.mSBCyan).progress)
            }
        }

        findViewById<Button>(R.id.mBtnCyanSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBCyan).progress > 0) {
                findViewById<SeekBar>(R.id.mSBCyan).progress = findViewById<SeekBar>(R.id.mSBCyan).progress - 1
                findViewById<TextView>(R.id.mLblCyan).text = findViewById<SeekBar>(R.id.mSBCyan).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBCyan).setRightText(findViewById<TextView>(R.id.mLblCyan).text.toString())
                onSeekBarChanged(5, findViewById<SeekBar>(R.id.mSBCyan).progress)
            }
        }

        // DeepRed steps use type 6 and change peak.
        findViewById<Button>(R.id.mBtnDeepRedAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepRed).progress < 100) {
                findViewById<SeekBar>(R.id.mSBDeepRed).progress = findViewById<SeekBar>(R.id.mSBDeepRed).progress + 1
                findViewById<TextView>(R.id.mLblDeepRed).text = findViewById<SeekBar>(R.id.mSBDeepRed).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepRed).setRightText(findViewById<TextView>(R.id.mLblDeepRed).text.toString())
                onSeekBarChanged(6, findViewById<SeekBar>(R.id.mSBDeepRed).progress)
            }
        }

        findViewById<Button>(R.id.mBtnDeepRedSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSBDeepRed).progress > 0) {
                findViewById<SeekBar>(R.id.mSBDeepRed).progress = findViewById<SeekBar>(R.id.mSBDeepRed).progress - 1
                findViewById<TextView>(R.id.mLblDeepRed).text = findViewById<SeekBar>(R.id.mSBDeepRed).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCBDeepRed).setRightText(findViewById<TextView>(R.id.mLblDeepRed).text.toString())
                onSeekBarChanged(6, findViewById<SeekBar>(R.id.mSBDeepRed).progress)
            }
        }

        // 8000K steps use type 7 and change weight.
        findViewById<Button>(R.id.mBtn8000KAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB8000K).progress < 100) {
                findViewById<SeekBar>(R.id.mSB8000K).progress = findViewById<SeekBar>(R.id.mSB8000K).progress + 1
                findViewById<TextView>(R.id.mLbl8000K).text = findViewById<SeekBar>(R.id.mSB8000K).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB8000K).setRightText(findViewById<TextView>(R.id.mLbl8000K).text.toString())
                onSeekBarChanged(7, findViewById<SeekBar>(R.id.mSB8000K).progress)
            }
        }

        findViewById<Button>(R.id.mBtn8000KSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB8000K).progress > 0) {
                findViewById<SeekBar>(R.id.mSB8000K).progress = findViewById<SeekBar>(R.id.mSB8000K).progress - 1
                findViewById<TextView>(R.id.mLbl8000K).text = findViewById<SeekBar>(R.id.mSB8000K).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB8000K).setRightText(findViewById<TextView>(R.id.mLbl8000K).text.toString())
                onSeekBarChanged(7, findViewById<SeekBar>(R.id.mSB8000K).progress)
            }
        }

        // 4000K steps use type 8 and change ratio.
        findViewById<Button>(R.id.mBtn4000KAdd).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB4000K).progress < 100) {
                findViewById<SeekBar>(R.id.mSB4000K).progress = findViewById<SeekBar>(R.id.mSB4000K).progress + 1
                findViewById<TextView>(R.id.mLbl4000K).text = findViewById<SeekBar>(R.id.mSB4000K).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB4000K).setRightText(findViewById<TextView>(R.id.mLbl4000K).text.toString())
                onSeekBarChanged(8, findViewById<SeekBar>(R.id.mSB4000K).progress)
            }
        }

        findViewById<Button>(R.id.mBtn4000KSub).setOnClickListener {
            if (findViewById<SeekBar>(R.id.mSB4000K).progress > 0) {
                findViewById<SeekBar>(R.id.mSB4000K).progress = findViewById<SeekBar>(R.id.mSB4000K).progress - 1
                findViewById<TextView>(R.id.mLbl4000K).text = findViewById<SeekBar>(R.id.mSB4000K).progress.toString() + "%"
                findViewById<ColorBar>(R.id.mCB4000K).setRightText(findViewById<TextView>(R.id.mLbl4000K).text.toString())
                onSeekBarChanged(8, findViewById<SeekBar>(R.id.mSB4000K).progress)
            }
        }

    }

    /**
     * Reads the point from the launching intent and asks the presenter for it. It runs from
     * onStart, so the point is fetched again each time the activity becomes visible. PointId is
     * required: the !! below throws without it.
     */
    private fun loadAutoData() {
        pointId = intent.getStringExtra("PointId")
        pointIndex = intent.getIntExtra("PointIndex", 0)
        // The title is the auto-mode string, an arrow, the point string, then the index followed
        // by a period, so index 3 ends in "3.".
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(
                resources.getString(R.string.autoModeTitle) + " ► " +
                        resources.getString(R.string.pointTitle) + " " + pointIndex.toString() + ".")
        presenter.loadAuto(pointId!!)
    }

    /**
     * Writes one value to the record whose Id is pointId; the record must exist, since the
     * queryFirst result is taken with !!. It does not reload by itself; its callers do.
     */
    private fun saveThreshold(progress: Double) {
        val autoView = Auto().queryFirst {
            equalTo("Id", pointId)
        }!!
        autoView.threshold = progress
        autoView.save()
    }

    /**
     * Saves a value from the simple panel, then reloads the point. Type 0 stores the power
     * fraction. Type 1 replaces the record's level, threshold and all eight channel fractions with
     * the preset for the new depth. Any other type saves nothing but still reloads.
     */
    private fun saveSeekBarValue(type: Int, progress: Int) {
        when (type) {
            0 -> {
                saveThreshold(progress / 100.0)
            }
            1 -> {
                // Progress 12 gives depth -18. The preset is looked up by the positive value 18,
                // while level keeps the sign.
                val depth = progress - 30
                val spectrum = DepthSpectrumLoader.instance.getWaterDepth(this, abs(depth))
                val autoView = Auto().queryFirst {
                    equalTo("Id", pointId)
                }!!
                // Preset keys map onto the fields as listed at the class: Power to threshold, UV
                // to amplitude, and so on through CW to weight.
                autoView.threshold = spectrum.getDouble("Power")
                autoView.level = depth
                autoView.amplitude = spectrum.getDouble("UV")
                autoView.startValue = spectrum.getDouble("Violet")
                autoView.endValue = spectrum.getDouble("DeepBlue")
                autoView.upper = spectrum.getDouble("Blue")
                autoView.peak = spectrum.getDouble("DeepRed")
                autoView.lower = spectrum.getDouble("Cyan")
                autoView.ratio = spectrum.getDouble("NW")
                autoView.weight = spectrum.getDouble("CW")
                autoView.save()
            }
        }
        // The reload runs for every type.
        presenter.loadAuto(pointId!!)
    }

    /**
     * Saves a change from the expert panel or a channel +/- button, then reloads. Type 0 stores
     * the power. Types 1..8 first update one channel fraction against the old power, then take the
     * highest channel bar as the new power and rewrite every fraction against it if that differs
     * from the power bar. A final step stores threshold 0.0 when the power bar reads 0. Example:
     * power 60 with UV dragged to 80 gives threshold 0.8, UV 1.0 and a Violet bar at 40 stored as
     * 0.5.
     */
    private fun onSeekBarChanged(type: Int, progress: Int) {
        when (type) {
            0 -> {
                saveThreshold(progress / 100.0)
            }
            1 -> {
                updateAutoField("UV", progress)
            }
            2 -> {
                updateAutoField("Violet", progress)
            }
            3 -> {
                updateAutoField("DeepBlue", progress)
            }
            4 -> {
                updateAutoField("Blue", progress)
            }
            5 -> {
                updateAutoField("Cyan", progress)
            }
            6 -> {
                updateAutoField("DeepRed", progress)
            }
            7 -> {
                updateAutoField("CW", progress)
            }
            8 -> {
                updateAutoField("NW", progress)
            }
        }

        if (type != 0) {
            // Overall power follows the strongest channel
            var offSets = 0
            // The chain keeps the largest of the eight bars. The first test holds for any
            // non-negative progress, so UV seeds the search. Example: UV 20, Violet 60 and the
            // rest at most 60 give 60.
            if (findViewById<SeekBar>(R.id.mSBUV).progress >= 0) offSets = findViewById<SeekBar>(R.id.mSBUV).progress
            if (findViewById<SeekBar>(R.id.mSBViolet).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSBViolet).progress
            if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSBDeepBlue).progress
            if (findViewById<SeekBar>(R.id.mSBBlue).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSBBlue).progress
            if (findViewById<SeekBar>(R.id.mSBCyan).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSBCyan).progress
            if (findViewById<SeekBar>(R.id.mSBDeepRed).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSBDeepRed).progress
            if (findViewById<SeekBar>(R.id.mSB8000K).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSB8000K).progress
            if (findViewById<SeekBar>(R.id.mSB4000K).progress >= offSets) offSets = findViewById<SeekBar>(R.id.mSB4000K).progress

            // When the highest bar already equals the power bar, nothing here runs and the single
            // fraction written by updateAutoField stands. For example, with power 60, moving UV to
            // 30 keeps UV at 0.5.
            if (offSets != findViewById<SeekBar>(R.id.mSBPower).progress) {
                // offSets is the maximum, so it is 0 only when all eight bars are 0. The else
                // branch therefore always divides by a value of at least 1.
                if (offSets.equals(0)
                        && findViewById<SeekBar>(R.id.mSBUV).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSBViolet).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSBDeepBlue).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSBCyan).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSBBlue).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSBDeepRed).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSB8000K).progress.equals(0)
                        && findViewById<SeekBar>(R.id.mSB4000K).progress.equals(0)
                ) {
                    // With every channel at 0, the record is reset to the preset for the current
                    // depth bar, as saveSeekBarValue type 1 does. The power bars are then set to
                    // 0, so the step after this block also runs. It replaces the preset's
                    // threshold with 0.0 and each fraction with 1.0, leaving only the preset
                    // level.
                    val spectrum = DepthSpectrumLoader.instance.getWaterDepth(this, abs(findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30))
                    val autoView = Auto().queryFirst {
                        equalTo("Id", pointId)
                    }!!
                    autoView.threshold = spectrum.getDouble("Power")
                    autoView.level = findViewById<VerticalSeekBar>(R.id.mVSDepth).progress - 30
                    autoView.amplitude = spectrum.getDouble("UV")
                    autoView.startValue = spectrum.getDouble("Violet")
                    autoView.endValue = spectrum.getDouble("DeepBlue")
                    autoView.upper = spectrum.getDouble("Blue")
                    autoView.peak = spectrum.getDouble("DeepRed")
                    autoView.lower = spectrum.getDouble("Cyan")
                    autoView.ratio = spectrum.getDouble("NW")
                    autoView.weight = spectrum.getDouble("CW")
                    autoView.save()
                } else {
                    val autoView = Auto().queryFirst {
                        equalTo("Id", pointId)
                    }!!
                    // The new power is the highest bar, so 80 gives 0.8.
                    autoView.threshold = offSets / 100.0

                    // Each fraction is the bar over the highest bar, so the highest channel stores
                    // 1.0 and no fraction exceeds 1.0. Example: UV 20 with a highest bar of 80
                    // stores 0.25. Unlike updateAutoField, these fractions are not rounded to 2
                    // places.
                    autoView.amplitude = if ((findViewById<SeekBar>(R.id.mSBUV).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBUV).progress.toDouble() / offSets.toDouble())
                    autoView.startValue = if ((findViewById<SeekBar>(R.id.mSBViolet).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBViolet).progress.toDouble() / offSets.toDouble())
                    autoView.endValue = if ((findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBDeepBlue).progress.toDouble() / offSets.toDouble())
                    autoView.upper = if ((findViewById<SeekBar>(R.id.mSBBlue).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBBlue).progress.toDouble() / offSets.toDouble())
                    autoView.lower = if ((findViewById<SeekBar>(R.id.mSBCyan).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBCyan).progress.toDouble() / offSets.toDouble())
                    autoView.peak = if ((findViewById<SeekBar>(R.id.mSBDeepRed).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSBDeepRed).progress.toDouble() / offSets.toDouble())
                    autoView.weight = if ((findViewById<SeekBar>(R.id.mSB8000K).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSB8000K).progress.toDouble() / offSets.toDouble())
                    autoView.ratio = if ((findViewById<SeekBar>(R.id.mSB4000K).progress.toDouble() / offSets.toDouble()) > 1.0) 1.0 else (findViewById<SeekBar>(R.id.mSB4000K).progress.toDouble() / offSets.toDouble())
                    autoView.save()
                }
                // Both power bars and labels take the new power so they match what was saved. The
                // expert bar is set last and is read again just below.
                findViewById<VerticalSeekBar>(R.id.mVSPower).progress = offSets
                findViewById<TextView>(R.id.mTxtPowerText).text = offSets.toString() + "%"
                findViewById<TextView>(R.id.mLblPower).text = findViewById<TextView>(R.id.mTxtPowerText).text
                findViewById<SeekBar>(R.id.mSBPower).progress = offSets
            }
        }

        // Reads the expert power bar after any update above. At 0, threshold is stored as 0.0
        // whatever came before. For a channel change, each channel whose bar reads 0 also gets
        // fraction 1.0, while channels above 0 keep their stored fraction.
        if (findViewById<SeekBar>(R.id.mSBPower).progress.equals(0)) {
            val autoView = Auto().queryFirst {
                equalTo("Id", pointId)
            }!!
            autoView.threshold = 0.0
            if (type != 0) {
                if (findViewById<SeekBar>(R.id.mSBUV).progress.equals(0)) autoView.amplitude = 1.0
                if (findViewById<SeekBar>(R.id.mSBViolet).progress.equals(0)) autoView.startValue = 1.0
                if (findViewById<SeekBar>(R.id.mSBDeepBlue).progress.equals(0)) autoView.endValue = 1.0
                if (findViewById<SeekBar>(R.id.mSBBlue).progress.equals(0)) autoView.upper = 1.0
                if (findViewById<SeekBar>(R.id.mSBCyan).progress.equals(0)) autoView.lower = 1.0
                if (findViewById<SeekBar>(R.id.mSBDeepRed).progress.equals(0)) autoView.peak = 1.0
                if (findViewById<SeekBar>(R.id.mSB8000K).progress.equals(0)) autoView.weight = 1.0
                if (findViewById<SeekBar>(R.id.mSB4000K).progress.equals(0)) autoView.ratio = 1.0
            }
            autoView.save()
        }
        // The reload runs whatever the type, including types that matched no branch.
        presenter.loadAuto(pointId!!)
    }

    /**
     * Stores one channel as a fraction of the current power: progress / (threshold × 100), capped
     * at 1.0 and otherwise rounded half up to 2 places. Example: threshold 0.6 with progress 45
     * gives 0.75, progress 20 gives 0.33 and progress 70 gives 1.0. A field name that matches no
     * branch changes nothing, but the record is still saved.
     */
    private fun updateAutoField(field: String, progress: Int) {
        val autoView = Auto().queryFirst {
            equalTo("Id", pointId)
        }!!
        // Power 0 would put a zero under the division, so the method returns without saving and
        // the channel keeps its old fraction; onSeekBarChanged handles zero power afterwards.
        if (autoView.threshold == 0.0) return

        when (field) {
            "Violet" -> {
                autoView.startValue = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "DeepRed" -> {
                autoView.peak = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "CW" -> {
                autoView.weight = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "NW" -> {
                autoView.ratio = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "UV" -> {
                autoView.amplitude = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "Blue" -> {
                autoView.upper = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "Cyan" -> {
                autoView.lower = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
            "DeepBlue" -> {
                autoView.endValue = if ((progress.toDouble() / (autoView.threshold * (100.0).toDouble())) > 1) 1.0
                else String.format(Locale.ENGLISH, "%.2f",
                        (progress.toDouble() / (autoView.threshold * (100.0).toDouble()))).toDouble()
            }
        }
        autoView.save()
    }

    /**
     * Receives a loaded Auto record and copies it into autoModel. It sets the depth bar, styles
     * the UV and DeepRed bars from the Option flags, and fills the power and channel bars and
     * labels of both panels. It then sends the packet of all points and redraws the chart. Setting
     * SeekBar progress here runs onProgressChanged but not onStopTrackingTouch, so filling the
     * expert bars saves nothing back.
     */
    override fun showAutoDetail(result: Auto) {
        // pointId follows the record actually loaded, so later saves target it.
        pointId = result.id
        // autoModel now holds Power, Depth and the eight channel fractions, which drawChart reads
        // at the end of this method.
        autoModel!!.setModelId(result.id)
        autoModel!!.setSeqn(result.mode)
        autoModel!!.Power = result.threshold
        autoModel!!.Depth = result.level
        autoModel!!.UV = result.amplitude
        autoModel!!.Violet = result.startValue
        autoModel!!.DeepBlue = result.endValue
        autoModel!!.Blue = result.upper
        autoModel!!.DeepRed = result.peak
        autoModel!!.Cyan = result.lower
        autoModel!!.CW = result.weight
        autoModel!!.NW = result.ratio

        // Level is stored as a depth of 0 or below, and the bar shows level + 30, so level -18
        // gives progress 12 and the label -18M. These lookups are scoped to the simple include and
        // search only inside it.
        findViewById<View>(R.id.mIncludeSimple).findViewById<VerticalSeekBar>(R.id.mVSDepth).progress = autoModel!!.Depth + 30
        findViewById<View>(R.id.mIncludeSimple).findViewById<TextView>(R.id.mTxtDepthText).text = autoModel!!.Depth.toString() + "M"

        // The Option record must exist here. The same flags decide in drawChart whether UV and
        // DeepRed join the total curve.
        val option = Option().queryFirst { }!!

        // With isEnabled set, the UV bar and thumb use their own drawables; otherwise they use the
        // shared off drawables that DeepRed also uses.
        if (option.isEnabled) {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).background = resources.getDrawable(R.drawable.bar_bg_uv_on)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).thumb = resources.getDrawable(R.drawable.uv_thumb_on)
        } else {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).background = resources.getDrawable(R.drawable.bar_bg_off)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).thumb = resources.getDrawable(R.drawable.thumb_off)
        }

        if (option.isVisible) {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).background = resources.getDrawable(R.drawable.deep_red_bar_bg_on)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).thumb = resources.getDrawable(R.drawable.deep_red_thumb_on)
        } else {
            findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).background = resources.getDrawable(R.drawable.bar_bg_off)
            findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).thumb = resources.getDrawable(R.drawable.thumb_off)
        }

        // The power percent is taken from the decimal string of the double, which avoids binary
        // error. 0.29 × 100 as a double is 28.999999999999996, and toInt gives 28, while
        // BigDecimal("0.29") × 100 gives 29. Values above 100% show as 100.
        findViewById<View>(R.id.mIncludeSimple).findViewById<VerticalSeekBar>(R.id.mVSPower).progress = if ((autoModel!!.Power * 100).toInt() > 100) 100 else BigDecimal(autoModel!!.Power.toString()).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeSimple).findViewById<TextView>(R.id.mTxtPowerText).text = if ((autoModel!!.Power * 100).toInt() > 100) "100%" else BigDecimal(autoModel!!.Power.toString()).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"

        // The shown channel level is ratio × power, rounded up to 2 places. Example: UV 0.33 and
        // Power 0.9 give 0.297, shown as 30%. The product is first rounded to 6 places, which
        // takes off the floating error of a stored ratio (0.52 / 0.7 × 0.7 shows 52%, not 53%).
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBUV).setRightText(if (((autoModel!!.UV * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.UV.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBViolet).setRightText(if (((autoModel!!.Violet * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.Violet.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepBlue).setRightText(if (((autoModel!!.DeepBlue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.DeepBlue.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBBlue).setRightText(if (((autoModel!!.Blue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.Blue.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBCyan).setRightText(if (((autoModel!!.Cyan * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.Cyan.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCBDeepRed).setRightText(if (((autoModel!!.DeepRed * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.DeepRed.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCB8000K).setRightText(if (((autoModel!!.CW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.CW.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")
        findViewById<View>(R.id.mIncludeSimple).findViewById<ColorBar>(R.id.mCB4000K).setRightText(if (((autoModel!!.NW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else ((BigDecimal(autoModel!!.NW.toString()).multiply(BigDecimal(autoModel!!.Power.toString()))).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100))).toInt().toString() + "%")

        // The expert power bar and label get the same value as the simple ones above. Setting this
        // bar also runs its change handler, which copies the value to the simple power bar and
        // labels.
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBPower).progress = if ((autoModel!!.Power * 100).toInt() > 100) 100 else BigDecimal(autoModel!!.Power.toString()).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblPower).text = if ((autoModel!!.Power * 100).toInt() > 100) "100%" else BigDecimal(autoModel!!.Power.toString()).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"


        // Each expert bar and label gets the same rounded percent as the matching simple ColorBar
        // above, so both panels show equal numbers. Each bar's change handler then writes that
        // same text again.
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBUV).progress = if (((autoModel!!.UV * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.UV.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblUV).text = if (((autoModel!!.UV * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.UV.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBViolet).progress = if (((autoModel!!.Violet * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.Violet.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblViolet).text = if (((autoModel!!.Violet * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.Violet.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepBlue).progress = if (((autoModel!!.DeepBlue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.DeepBlue.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLBLDeepBlue).text = if (((autoModel!!.DeepBlue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.DeepBlue.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBBlue).progress = if (((autoModel!!.Blue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.Blue.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblBlue).text = if (((autoModel!!.Blue * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.Blue.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBCyan).progress = if (((autoModel!!.Cyan * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.Cyan.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblCyan).text = if (((autoModel!!.Cyan * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.Cyan.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSBDeepRed).progress = if (((autoModel!!.DeepRed * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.DeepRed.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLblDeepRed).text = if (((autoModel!!.DeepRed * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.DeepRed.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSB8000K).progress = if (((autoModel!!.CW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.CW.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLbl8000K).text = if (((autoModel!!.CW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.CW.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"
        findViewById<View>(R.id.mIncludeExport).findViewById<SeekBar>(R.id.mSB4000K).progress = if (((autoModel!!.NW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) 100 else BigDecimal(autoModel!!.NW.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt()
        findViewById<View>(R.id.mIncludeExport).findViewById<TextView>(R.id.mLbl4000K).text = if (((autoModel!!.NW * autoModel!!.Power) * (100.0).toDouble()).toInt() > 100) "100%" else BigDecimal(autoModel!!.NW.toString()).multiply(BigDecimal(autoModel!!.Power.toString())).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_UP).multiply(BigDecimal.valueOf(100)).toInt().toString() + "%"

        // Packet for the device: header, point count, then per point time and channel values (each +1)
        var byteArray = TextCodec.toBytes("0,AutoMode,")
        // All Auto records, not only the edited one, are read in ascending Time order, so each
        // packet carries the full list of points.
        val items = Auto().querySorted("Time", Sort.ASCENDING)!!
        // The count byte is the number of points plus one, so 3 points send 4.
        byteArray += (items.size + 1).toByte()
        for ((i, value) in items.withIndex()) {
            val calendar = Calendar.getInstance()
            calendar.time = value.time
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            // Hour and minute are each sent plus one, so 07:30 sends 8 and 31. As bytes, hours
            // span 1..24 and minutes 1..60.
            byteArray += (hour + 1).toByte()
            byteArray += (minute + 1).toByte()
            // i runs from 0 to items.size − 1, so this test holds for every point, and each point
            // carries its level and nine values.
            if (i < items.size) {
                // Level is sent as its magnitude plus one, so -18 sends 19 and 0 sends 1.
                byteArray += (abs(value.level) + 1).toByte()
                // Each fraction is sent as percent + 1, so 0.0 sends 1, 0.57 sends 58 and 1.0
                // sends 101; a channel's percent is first rounded to 6 places, so a stored
                // 0.7499999999999999 sends 76. Anything above 100% is capped at 101, which keeps
                // every byte in 1..101, inside the positive byte range.
                byteArray += (if ((value.threshold * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.threshold.toString()).multiply(BigDecimal.valueOf(100))).add(BigDecimal.valueOf(1))).toInt().toByte())
                // The channel bytes follow the threshold byte in the order UV, Violet, DeepBlue,
                // Blue, Cyan, DeepRed, CW, NW. With hour, minute and level, that makes twelve
                // bytes per point.
                byteArray += (if ((value.amplitude * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.amplitude.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.startValue * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.startValue.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.endValue * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.endValue.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.upper * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.upper.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.lower * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.lower.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.peak * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.peak.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.weight * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.weight.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
                byteArray += (if ((value.ratio * (100.0).toDouble()).toInt() > 100) 101.toByte() else ((BigDecimal(value.ratio.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP)).add(BigDecimal.valueOf(1))).toInt().toByte())
            }
        }
        // Two fixed bytes, 24 and 60, close the packet after the last point whatever the count.
        byteArray += 24.toByte()
        byteArray += 60.toByte()
        // The finished packet is posted on the event bus as a DevicePacket; this class does not
        // wait for or read any reply.
        Bus.send(DevicePacket(byteArray))

        //       below graphing data
        drawChart()

    }

    /**
     * setContentView must come before setupViews, whose findViewById calls need the inflated
     * layout.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_auto_setting)
        setupViews()
    }
    /**
     * Loading in onStart rather than onCreate means the point is fetched again each time the
     * activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        loadAutoData()
    }
}
