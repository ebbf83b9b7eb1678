package com.talnedor.ecoptosp.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.database.query.DataStore
import com.database.query.queryFirst
import com.google.android.material.navigation.NavigationView
import com.talnedor.base.data.local.Connect
import com.talnedor.ecoptosp.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

/** Test helper: the app started as a user starts it, its `direct` light pointed at the stand-in device on 127.0.0.1. */
object AppStart {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Points the `direct` light at 127.0.0.1 and gives what MainActivity's start reads on a device. */
    fun prepare(pinned: Boolean) {
        Connect().queryFirst { equalTo("ConnectName", "direct") }!!.also { it.ipAddress = "127.0.0.1"; it.isPinned = pinned; DataStore.save(it) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // as on a device, shared storage and the app's uid with its package (the all-files access check reads them)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.packageManager).setPackagesForUid(android.os.Process.myUid(), app.packageName)
    }

    /** Opens the manifest's launcher activity. */
    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<out Activity> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
    }

    /** The phone joins (or changes) a Wi-Fi network. */
    fun wifiChanged(ssid: String, bssid: String) {
        val info = WifiInfo.Builder().setSsid(ssid.toByteArray()).setBssid(bssid).build()
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_INFO, info))
    }

    /** The drawer's Connect item: MainActivity starts the Connect screen with its connected IPs as "ips". */
    fun drawerConnect(main: Activity): Intent {
        main.findViewById<NavigationView>(R.id.navigation).menu.performIdentifierAction(R.id.nav_connect, 0)
        return shadowOf(main).nextStartedActivity
    }
}
