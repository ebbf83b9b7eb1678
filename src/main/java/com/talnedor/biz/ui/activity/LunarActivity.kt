package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.base.activity.PresenterActivity
import app.inject.activity.LunarInjectorImpl
import app.inject.module.LunarServiceModule
import app.model.LunarModel
import app.device.presenter.LunarPresenter
import app.device.view.LunarView
import com.talnedor.base.data.local.Lunar
import com.talnedor.base.utils.DateFormatter
import com.talnedor.biz.R
import java.math.BigDecimal

/**
 * Shows the stored lunar settings: the Lunar record that the LunarMode upload sends and a
 * LunarMode download rewrites.
 */
class LunarActivity : PresenterActivity<LunarPresenter>(), LunarView {

    private lateinit var lunarParams: LunarModel

    override fun initView() {
        LunarInjectorImpl.builder()
            .activityComponent(activityComponent)
            .lunarServiceModule(LunarServiceModule())
            .build()
            .inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lunar)
    }

    override fun onStart() {
        super.onStart()
        presenter.loadLunar()
    }

    override fun showLunar(lunar: Lunar) {
        lunarParams = LunarModel(lunar.id, lunar.sequence, lunar.deviceId, lunar.fullmoonDate, lunar.startTime,
            lunar.endTime, lunar.magnitude, lunar.strength, lunar.order)
        findViewById<TextView>(R.id.txtLunarSwitch).text = getString(R.string.lunarSwitch, lunarParams.lunarSwitch)
        findViewById<TextView>(R.id.txtFullmoonDate).text =
            getString(R.string.lunarFullmoonDate, DateFormatter.instance.formatOrEmpty(lunarParams.fullmoonDate, "yyyy-MM-dd"))
        findViewById<TextView>(R.id.txtStartTime).text =
            getString(R.string.lunarStartTime, DateFormatter.instance.formatOrEmpty(lunarParams.startTime, "HH:mm"))
        findViewById<TextView>(R.id.txtEndTime).text =
            getString(R.string.lunarEndTime, DateFormatter.instance.formatOrEmpty(lunarParams.endTime, "HH:mm"))
        findViewById<TextView>(R.id.txtGain).text = getString(R.string.lunarGain, percent(lunarParams.gain))
        findViewById<TextView>(R.id.txtPower).text = getString(R.string.lunarPower, percent(lunarParams.power))
        findViewById<TextView>(R.id.txtDepth).text = getString(R.string.lunarDepth, lunarParams.depth)
    }

    private fun percent(fraction: Double): Int =
        BigDecimal(fraction.toString()).multiply(BigDecimal.valueOf(100)).toInt()
}
