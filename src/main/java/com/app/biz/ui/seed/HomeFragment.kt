package com.app.biz.ui.seed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.fragment.PresenterFragment
import app.device.presenter.HomePresenter
import app.device.view.HomeView
import app.inject.activity.DataInjectorImpl
import app.ui.adapter.BannerAdapter
import com.app.biz.R
import com.database.query.DataStore
import com.talnedor.base.data.local.Auto
import com.talnedor.base.data.local.Manual
import com.talnedor.base.data.local.Param
import com.talnedor.base.data.local.Thunder
import com.talnedor.base.utils.ViewPagerUtils
import java.util.Date

/**
 * The home screen: the mode banners, the Auto value at the current time and the stored Manual and
 * Thunder presets.
 */
class HomeFragment : PresenterFragment<HomePresenter>(), HomeView {

    override fun initView() {
        DataInjectorImpl.builder().activityComponent(activityComponent).build().inject(this)
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun setupViews() {
        view!!.findViewById<ViewPagerUtils>(R.id.vpBanner).adapter = BannerAdapter(context!!,
            intArrayOf(R.drawable.banner_auto, R.drawable.banner_manual, R.drawable.banner_demo,
                R.drawable.banner_thunder, R.drawable.banner_off))
        presenter.loadAutoAtTime(Date())
        presenter.loadManual(preset("manualpre"))
        presenter.loadThunder(preset("thunderadd"))
    }

    private fun preset(name: String) =
        DataStore.queryFirst(Param()) { equalTo("name", name) }!!.value.toInt()

    override fun showAuto(auto: Auto) {
        view!!.findViewById<TextView>(R.id.txtHomeAuto).text =
            getString(R.string.homeAuto, Math.round(auto.threshold * 100))
    }

    override fun showManual(manual: Manual) {
        view!!.findViewById<TextView>(R.id.txtHomeManual).text =
            getString(R.string.homeManual, manual.mode, Math.round(manual.threshold * 100))
    }

    override fun showThunder(thunder: Thunder) {
        view!!.findViewById<TextView>(R.id.txtHomeThunder).text = getString(R.string.homeThunder,
            thunder.step, getString(if (thunder.isActive) R.string.homeOn else R.string.homeOff))
    }
}
