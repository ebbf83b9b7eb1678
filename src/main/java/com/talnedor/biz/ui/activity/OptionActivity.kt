/*
 * An Android screen that shows and edits one stored device option: a mode chosen with three
 * buttons, plus two tri-state switches for UV and deep red. On start it asks the presenter to load
 * the option, and the presenter answers through showOption. showOption copies the values into
 * prefs, sets the switches and buttons, and redraws the spectrum chart and the power view. A
 * toggle or button press writes the UI state into the first stored Option row, saves it, sends a
 * command packet on the event bus and reloads through the presenter, so the screen is redrawn from
 * the saved record.
 */
package com.talnedor.biz.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import app.base.activity.PresenterActivity
import app.core.biz.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.model2.DevicePacket
import app.inject.activity.OptionComponent
import app.inject.module.OptionServiceModule
import app.model.OptionModel
import app.device.presenter.OptionPresenter
import app.device.view.OptionView
import com.event.bus.Bus
import com.database.query.queryFirst
import com.database.query.save
import com.talnedor.base.data.local.Option
import com.talnedor.base.utils.BezierCurveChart
import com.talnedor.base.utils.BezierPower
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.TextCodec
import it.beppi.tristatetogglebutton_library.TriStateToggleButton
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus
import java.math.BigDecimal
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class OptionActivity : PresenterActivity<OptionPresenter>(), OptionView {

    /**
     * The option last passed to showOption; it is read only to set the power rate after the chart
     * is drawn.
     */
    private var currentOption: Option? = null
    /**
     * The chosen mode, 1 to 3. Button clicks and showOption set it, and saveSettings reads it. Any
     * other value leaves the stored index unchanged.
     */
    private var selectedMode = 1

    /**
     * A copy of the last loaded option. saveSettings takes its deviceId, so until showOption fills
     * it, the saved row gets the constructor default.
     */
    private var prefs = OptionModel("", "", true, true, 1)


    /**
     * Builds three point lists from the spectrum array, each point being the item's nm against a
     * value. The total list gets one point per item. The UV and deep red lists get points only
     * while their switch is off, which the chart draws as separate curves. The switch state is
     * read from the first stored Option row, not from currentOption.
     */
    private fun drawCurves() {
        val loader = DepthSpectrumLoader.instance
        val array = loader.getSpectrum(this)

        val dataList = ArrayList<BezierCurveChart.Point>()
        val uvDataList = ArrayList<BezierCurveChart.Point>()
        val deepRedDataList = ArrayList<BezierCurveChart.Point>()
        val option = Option().queryFirst {}
        // A JSON object of per-channel factors, looked up with the same keys as the spectrum items
        // and multiplied into each channel value.
        val depth = loader.getWaterDepth(this, 0)
        // UV and deep red only add to the total curve while their switch is on
        var uv = 0.0
        // Both sums live outside the loop. While a switch is off its value stays 0.0 for every
        // item; while it is on, each item overwrites it.
        var deepRed = 0.0
        for (i in 0..array.length() - 1) {
            var jsonItem: JSONObject? = null
            try {
                jsonItem = array.getJSONObject(i)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            try {
                val jsonObject = jsonItem!!

                if (option!!.isEnabled)
                    uv = jsonObject.getDouble("UV") * depth.getDouble("UV")
                else {
                    // With UV off, the UV point is the raw channel value, not scaled by depth,
                    // rounded half up to three decimals, e.g. 0.12367 becomes 0.124.
                    val uvValue = BigDecimal(jsonObject.getDouble("UV")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    uvDataList.add(BezierCurveChart.Point(jsonObject.getDouble("nm").toFloat(), uvValue.toFloat()))
                }

                if (option.isVisible)
                    deepRed = jsonObject.getDouble("DeepRed") * depth.getDouble("DeepRed")
                else {
                    // Same as the UV case: the raw deep red value, rounded half up to three
                    // decimals and not scaled by depth.
                    val deepRedValue = BigDecimal(jsonObject.getDouble("DeepRed")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    deepRedDataList.add(BezierCurveChart.Point(jsonObject.getDouble("nm").toFloat(), deepRedValue.toFloat()))
                }
                // Each channel is weighted by its depth factor before summing. For example, Violet
                // 0.5 with a factor of 0.8 adds 0.4, and UV and deep red add only when switched
                // on.
                val originValue =
                        uv +
                                jsonObject.getDouble("Violet") * depth.getDouble("Violet") +
                                jsonObject.getDouble("DeepBlue") * depth.getDouble("DeepBlue") +
                                jsonObject.getDouble("Blue") * depth.getDouble("Blue") +
                                jsonObject.getDouble("Cyan") * depth.getDouble("Cyan") +
                                deepRed +
                                jsonObject.getDouble("CW") * depth.getDouble("CW") +
                                jsonObject.getDouble("NW") * depth.getDouble("NW")

                // Rounded half up to three decimals before it becomes a chart point.
                val originValue2 = BigDecimal(originValue).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()

                dataList.add(BezierCurveChart.Point(jsonObject.getDouble("nm").toFloat(), originValue2.toFloat()))

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        val formatter = DateFormatter.instance
        // Log.e is used for timing marks around the chart draw. formatOrEmpty formats the current
        // time to millisecond precision.
        Log.e("end:", formatter.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        // Nine axis labels from 350 to 750 in steps of 50. They are passed separately from the
        // points, whose x values come from each item's nm.
        val xLabels = arrayOf("350", "400", "450", "500", "550", "600", "650", "700", "750")

        Log.e("Draw start:", formatter.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        (findViewById<BezierCurveChart>(ResourceIds.bezierChart)).setData(dataList, uvDataList, deepRedDataList, xLabels, "3 hours/day on average")
        Log.e("Draw end:", formatter.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
    }

    /**
     * Every UI change goes through here to persist the current state and send the command.
     */
    private fun OptionActivity.onSettingsChanged() {
        saveSettings()
    }

    private fun OptionActivity.setSelectedMode(mode: Int) {
        selectedMode = mode
    }

    /**
     * Wires the two switches and the three mode buttons, then applies the switch colours. It needs
     * the layout to be set first, which is why onCreate calls it after setContentView.
     */
    private fun bindListeners() {
        val uvSwitchId = ResourceIds.switchUV
        val deepRedSwitchId = ResourceIds.switchDeepRed

        (findViewById<TriStateToggleButton>(uvSwitchId)).setOnToggleChanged { newStatus, toggleBoolStatus, toggleIntStatus ->
            if (newStatus == null) return@setOnToggleChanged

            // On gives a teal spot and off a grey one. A middle or other status returns early, so
            // nothing is saved for it.
            when (newStatus) {
                ToggleStatus.on -> (findViewById<TriStateToggleButton>(uvSwitchId)).also {
                    it.setSpotColor(Color.rgb(127, 194, 199))
                }

                ToggleStatus.off -> (findViewById<TriStateToggleButton>(uvSwitchId)).also {
                    it.setSpotColor(Color.rgb(158, 158, 158))
                }

                else -> return@setOnToggleChanged
            }
            this@OptionActivity.onSettingsChanged()
        }
        (findViewById<TriStateToggleButton>(deepRedSwitchId)).setOnToggleChanged { newStatus, toggleBoolStatus, toggleIntStatus ->
            if (newStatus == null) return@setOnToggleChanged

            when (newStatus) {
                ToggleStatus.on -> (findViewById<TriStateToggleButton>(deepRedSwitchId)).also {
                    it.setSpotColor(Color.rgb(127, 194, 199))
                }

                ToggleStatus.off -> (findViewById<TriStateToggleButton>(deepRedSwitchId)).also {
                    it.setSpotColor(Color.rgb(158, 158, 158))
                }

                else -> return@setOnToggleChanged
            }
            (findViewById<TriStateToggleButton>(deepRedSwitchId)).setOffColor(Color.DKGRAY)
            this@OptionActivity.onSettingsChanged()
        }

        (findViewById<Button>(ResourceIds.btn1W)).setOnClickListener {
            (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn1Selected) }
            (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            // The mode must be set before onSettingsChanged, because saveSettings reads
            // selectedMode to choose the stored index.
            setSelectedMode(1)
            onSettingsChanged()
        }

        (findViewById<Button>(ResourceIds.btn2W)).setOnClickListener {
            (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn2Selected) }
            (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            // Button 2 is highlighted and the other two are drawn unselected, then mode 2 is
            // saved.
            setSelectedMode(2)
            onSettingsChanged()
        }

        (findViewById<Button>(ResourceIds.btn3W)).setOnClickListener {
            (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
            (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn3Selected) }
            // Button 3 is highlighted and the other two are drawn unselected, then mode 3 is
            // saved.
            setSelectedMode(3)
            onSettingsChanged()
        }

        (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setOffColor(Color.DKGRAY) }
        (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setOnColor(Color.DKGRAY) }
        (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setMidColor(Color.DKGRAY) }
        (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setBorderColor(Color.DKGRAY) }

        (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setOffColor(Color.DKGRAY) }
        (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setOnColor(Color.DKGRAY) }
        (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setMidColor(Color.DKGRAY) }

        (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setBorderWidth(0) }
        (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setBorderWidth(0) }
        (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setBorderColor(Color.DKGRAY) }
    }

    /**
     * The result comes back asynchronously or directly through showOption, which redraws the whole
     * screen.
     */
    private fun loadOption() {
        presenter.loadOption()
    }

    /**
     * Overwrites the first stored Option row with the UI state, persists it, sends the device
     * command and reloads. A switch in the middle or a null status leaves that stored flag as it
     * was.
     */
    private fun saveSettings() {
        val option = Option().queryFirst {}
        // Only modes 1 to 3 are written, and each writes the same number as the index.
        when (selectedMode) {
            1 -> option!!.index = 1
            2 -> option!!.index = 2
            3 -> option!!.index = 3
            else -> {
            }
        }

        val on1Status = (findViewById<TriStateToggleButton>(ResourceIds.switchUV)).toggleStatus
        if (on1Status != null) {
            when (on1Status) {
                ToggleStatus.on -> {
                    option!!.isEnabled = true
                }

                ToggleStatus.off -> {
                    option!!.isEnabled = false
                }

                else -> {
                }
            }
        }

        val on2Status = (findViewById<TriStateToggleButton>(ResourceIds.switchDeepRed)).toggleStatus
        if (on2Status != null) {
            when (on2Status) {
                ToggleStatus.on -> {
                    option!!.isVisible = true
                }

                ToggleStatus.off -> {
                    option!!.isVisible = false
                }

                else -> {
                }
            }
        }

        // The device id comes from the last loaded option held in prefs, not from the UI.
        option!!.deviceId = prefs.deviceId
        option.save()

        // Command: "0,OutputPower," followed by the mode, the UV flag and the deep red flag (2 = on, 1 = off)
        var cmd = ByteArray(0)
        // The packet is the text bytes followed by three single bytes. For example, mode 2 with UV
        // on and deep red off ends in the bytes 2, 2, 1.
        cmd += TextCodec.toBytes("0,OutputPower,")
        // toByte keeps only the low 8 bits, and indexes 1 to 3 fit unchanged.
        cmd += option.index.toByte()
        cmd += (if (option.isEnabled) 2 else 1).toByte()
        cmd += (if (option.isVisible) 2 else 1).toByte()

        // The packet goes out on the event bus. Sending it to the device is left to whatever
        // handles DevicePacket.
        Bus.send(DevicePacket(cmd))

        // Reloading makes showOption refresh the switches, buttons and chart from the row just
        // saved.
        presenter.loadOption()
    }

    /**
     * Builds the injection component from the activity component and the option service module,
     * injects this activity, then attaches it as the presenter's view. The presenter must be
     * injected before loadOption or saveSettings uses it.
     */
    override fun initView() {
        val builder = OptionComponent.builder()
        builder.appComponent(activityComponent)
        builder.optionModule(OptionServiceModule())
        val optionComponent = builder.build()
        optionComponent.inject(this)

        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before bindListeners looks up its views.
        setContentView(LayoutIds.layoutOption)

        bindListeners()
    }

    override fun onStart() {
        super.onStart()
        // The option is reloaded each time the screen becomes visible, so values saved elsewhere
        // are shown.
        loadOption()
    }

    /**
     * Mirrors the loaded option into prefs and the widgets. It sets the switch states and spot
     * colours, highlights the button for the index and syncs selectedMode, then redraws the chart
     * and power view.
     */
    override fun showOption(result: Option) {
        currentOption = result

        prefs.setId(result.id)
        prefs.deviceId = result.deviceId
        prefs.setDeepRedSwitch(result.isVisible)
        prefs.setDrive(result.index)
        prefs.setUVSwitch(result.isEnabled)

        if (result.isEnabled) {
            val uvSwitchId = ResourceIds.switchUV
            (findViewById<TriStateToggleButton>(uvSwitchId)).toggleStatus = ToggleStatus.on
            (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setSpotColor(Color.rgb(127, 194, 199)) }
        } else {
            val uvSwitchId = ResourceIds.switchUV
            (findViewById<TriStateToggleButton>(uvSwitchId)).toggleStatus = ToggleStatus.off
            (findViewById<TriStateToggleButton>(uvSwitchId)).also { it.setSpotColor(Color.rgb(158, 158, 158)) }
        }

        if (result.isVisible) {
            val deepRedSwitchId = ResourceIds.switchDeepRed
            (findViewById<TriStateToggleButton>(deepRedSwitchId)).toggleStatus = ToggleStatus.on
            (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setSpotColor(Color.rgb(127, 194, 199)) }
        } else {
            val deepRedSwitchId = ResourceIds.switchDeepRed
            (findViewById<TriStateToggleButton>(deepRedSwitchId)).toggleStatus = ToggleStatus.off
            (findViewById<TriStateToggleButton>(deepRedSwitchId)).also { it.setSpotColor(Color.rgb(158, 158, 158)) }
        }

        // An index outside 1 to 3 changes no button and keeps the previous selectedMode.
        when (result.index) {
            1 -> {
                (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn1Selected) }
                (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                selectedMode = 1
            }
            2 -> {
                (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn2Selected) }
                (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                selectedMode = 2
            }
            3 -> {
                (findViewById<Button>(ResourceIds.btn1W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                (findViewById<Button>(ResourceIds.btn2W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtnUnselected) }
                (findViewById<Button>(ResourceIds.btn3W)).also { it.background = resources.getDrawable(DrawableIds.drawableBtn3Selected) }
                selectedMode = 3
            }
        }

        // drawCurves reads the stored row itself, while the power rate uses the index of the
        // option just received.
        drawCurves()
        (findViewById<BezierPower>(ResourceIds.bezierPower)).also { it.setPowerRate(currentOption!!.index) }
    }
}
