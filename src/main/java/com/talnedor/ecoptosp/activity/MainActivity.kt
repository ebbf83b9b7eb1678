/*
 * Runs the app's main screen: a drawer menu that opens the other screens, a content area holding
 * HomeFragment, and a power toggle in the toolbar menu. Wi-Fi changes reach handleWifiInfo through
 * wifiReceiver, which stores the current SSID and BSSID in PreferenceStore and then calls
 * reloadConnects to reopen the stored device connections through the DeviceSender presenter. Other
 * code talks to this activity through the event bus: subscribeEvents routes packets and host
 * changes to the presenter, reload requests to reloadConnects, and Wi-Fi passwords to a new
 * EsptouchTask. That task saves the device it finds as a Connect record and then asks for a
 * reload. The receiver is registered only once location permission allows, and onDestroy drops
 * both the receiver and the activity's bus subscriptions.
 */
package com.talnedor.ecoptosp.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import org.jetbrains.anko.internals.AnkoInternals
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.IEsptouchListener
import com.espressif.iot.esptouch.IEsptouchResult
import com.espressif.iot.esptouch.IEsptouchTask
import com.espressif.iot.esptouch.util.ByteUtil
import com.espressif.iot.esptouch.util.TouchNetUtil
import android.os.Handler
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.drawerlayout.widget.DrawerLayout

import app.base.activity.BaseActivity
import app.model2.BlankRecord
import app.model2.DevicePacket
import com.event.bus.registerInBus
import app.model2.EmptyRecord
import app.core.biz.event.GetIPListEvent
import app.model2.HostAddress
import app.model2.PlaceholderRecord
import app.model2.PowerState
import app.model2.SwitchState
import app.model2.VoidRecord
import app.model2.WifiCredentials
import app.model.ConnectModel
import app.socket.DeviceSender
import com.app.biz.ui.seed.HomeFragment

import com.database.query.DataStore
import com.talnedor.base.data.local.Connect
import com.talnedor.base.data.local.Param
import com.talnedor.base.utils.PreferenceStore
import com.talnedor.base.utils.TextCodec
import com.talnedor.biz.ui.activity.AutoActivity
import com.talnedor.biz.ui.activity.ConnectActivity
import com.talnedor.biz.ui.activity.DefaultActivity
import com.talnedor.biz.ui.activity.LunarActivity
import com.talnedor.biz.ui.activity.ManualActivity
import com.talnedor.biz.ui.activity.OptionActivity
import com.talnedor.biz.ui.activity.SetClockActivity
import com.talnedor.biz.ui.activity.ThunderActivity
import com.talnedor.biz.ui.activity.VersionActivity
import com.talnedor.ecoptosp.R
import com.google.android.material.navigation.NavigationView

import java.lang.ref.WeakReference

/**
 * Bus subscriptions made with registerInBus(this) here are paired with the Bus.unregister(this)
 * call in onDestroy.
 */
class MainActivity : BaseActivity() {

    /**
     * Set in onDestroy; onRequestPermissionsResult checks it so that a permission answer arriving
     * later registers no receiver.
     */
    private var isDestroyed = false

    /**
     * The provisioning task calls this for each device it finds while executeForResults is still
     * running in the background. showConnectedToast moves the toast onto the UI thread.
     */
    private val resultCallback = object : IEsptouchListener {
        override fun onEsptouchResultAdded(result: IEsptouchResult) {
            showConnectedToast(result)
        }
    }

    /**
     * Owns the device connections: reloadConnects closes and reopens them, and the bus handlers
     * feed it outgoing data and host changes.
     */
    private val presenter = DeviceSender(this)
    /**
     * The provisioning run in progress, or null. A new WifiCredentials event cancels the old run
     * first, handleWifiInfo cancels it when Wi-Fi is lost, and onPostExecute clears it.
     */
    private var searchTask: EsptouchTask? = null

    /**
     * Closes every connection, then reopens the pinned ones from the stored Connect records. The
     * Param named "connect" picks the mode and must exist, or the !! throws. "wifi" walks all
     * records named wifi; any other value uses only the first record named direct, and nothing is
     * opened if that record is missing.
     */
    private fun reloadConnects() {
        presenter.closeAll()
        var IpList: ArrayList<String> = ArrayList()

        val param = DataStore.queryFirst(Param()) { equalTo("name", "connect") }!!
        if("wifi" == param.value) {
            val listTemp = DataStore.query(Connect()) { equalTo("ConnectName", "wifi") }
            for (item in listTemp) {
                IpList.add(item.ipAddress);
                var connectModel = ConnectModel(
                    item.id,
                    item.name,
                    item.ipAddress,
                    item.macAddress,
                    item.aliasName,
                    item.groupName,
                    item.isPinned
                );
                // Only pinned records are connected; unpinned ones are read but left closed.
                if(item.isPinned) {
                    presenter.connect(item.ipAddress);
                }
            }
        } else {
            val t = DataStore.queryFirst(Connect()) { equalTo("ConnectName", "direct") }
            if (t != null) {
                IpList.add(t.ipAddress);
                var connectModel = ConnectModel(
                    t.id,
                    t.name,
                    t.ipAddress,
                    t.macAddress,
                    t.aliasName,
                    t.groupName,
                    t.isPinned
                );
                if(t.isPinned) {
                    presenter.connect(t.ipAddress);
                }
            }
        }

        // One second after the connect calls, a GetMAC query goes out on the bus. The DevicePacket
        // handler in subscribeEvents passes it to presenter.queueData together with the packet's
        // ip.
        Handler().postDelayed({
            val sendData = ByteArray(0)
            val dataTemp = TextCodec.toBytes("0,GetMAC,Query")
            val dataSend = sendData.plus(dataTemp)
            com.event.bus.Bus.send(DevicePacket(dataSend))
        }, 1000)
    }

    /**
     * Wires bus events to this activity. Each subscription is registered under this activity, so
     * onDestroy ends them all with one call.
     */
    private fun subscribeEvents() {
        val bus = com.event.bus.Bus

        // Starts a provisioning run with the password from the event and the SSID and BSSID that
        // handleWifiInfo last stored, so it relies on a Wi-Fi change having been handled first.
        val subWifi = bus.bus.ofType(WifiCredentials::class.java).subscribe(object : rx.functions.Action1<WifiCredentials> {
            override fun call(sp: WifiCredentials) {
                val preference = PreferenceStore.instance;
                val SSID = preference.getString("SSID");
                val BSSID = preference.getString("BSSID");
                val SSIDData = ByteUtil.getBytesByString(SSID);
                val BSSIDData = TouchNetUtil.parseBssid2bytes(BSSID);
                val PsdData = ByteUtil.getBytesByString(sp.password);
                // Sent as text and parsed back in doInBackground, where "1" becomes the result
                // count 1 passed to executeForResults.
                val searchNum = 1;
                val searchNumData = "$searchNum".toByteArray();
                val broadcast = byteArrayOf(0x00);

                // Any earlier run is cancelled before a new one replaces it, so only one run at a
                // time listens for PlaceholderRecord.
                searchTask?.cancelSearch();
                searchTask = EsptouchTask(this@MainActivity);
                searchTask!!.execute(SSIDData, BSSIDData, PsdData, searchNumData, broadcast);
            }
        })
        subWifi.registerInBus(this)

        // powerOn is updated even before the menu exists; the icon follows only once
        // onCreateOptionsMenu has set powerItem.
        val subPower = bus.bus.ofType(PowerState::class.java).subscribe(object : rx.functions.Action1<PowerState> {
            override fun call(sp: PowerState) {
                this@MainActivity.powerOn = sp.isActive;
                val item = this@MainActivity.powerItem;
                if (item == null) return;

                item.setIcon(if (sp.isActive) R.drawable.ico_poweron else R.drawable.ico_poweroff);
            }
        })
        subPower.registerInBus(this)

        // onPostExecute sends this after saving a found device, so the new address is connected.
        val subReload = bus.bus.ofType(GetIPListEvent::class.java).subscribe(object : rx.functions.Action1<GetIPListEvent> {
            override fun call(sp: GetIPListEvent) {
                reloadConnects();
            }
        })
        subReload.registerInBus(this)

        // All outgoing device data, including the GetMAC query from reloadConnects, reaches the
        // presenter through here.
        val subPacket = bus.bus.ofType(DevicePacket::class.java).subscribe(object : rx.functions.Action1<DevicePacket> {
            override fun call(sp: DevicePacket) {
                presenter.queueData(sp.data, sp.ip);
            }
        })
        subPacket.registerInBus(this)

        val subHost = bus.bus.ofType(HostAddress::class.java).subscribe(object : rx.functions.Action1<HostAddress> {
            override fun call(sp: HostAddress) {
                presenter.updateConnection(sp.ip, sp.isEnabled);
            }
        })
        subHost.registerInBus(this)
    }

    private var currentFragment: Fragment? = null
    /**
     * Starts true, so the first menu shows the power-on icon; PowerState events and
     * onOptionsItemSelected change it.
     */
    private var powerOn: Boolean = true
    private var powerItem: MenuItem? = null

    /**
     * Ties onRequestPermissionsResult to the request made in onCreate.
     */
    private val permissionRequestCode = 1
    /**
     * True from API 27 on. There, onCreate asks for location permission before registering the
     * Wi-Fi receiver, and the receiver also listens for location provider changes.
     */
    private fun needsLocationForWifi() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    /**
     * Runs one provisioning pass on an AsyncTask background thread. The activity is held only
     * weakly, and the !! uses throw if it has been collected. A run ends either in cancelSearch or
     * in onPostExecute; both unregister the task from the bus and send VoidRecord.
     */
    private class EsptouchTask internal constructor(activity: MainActivity) :
        AsyncTask<ByteArray?, Void?, List<IEsptouchResult>>() {
        /**
         * Guards esptouchTask between the background setup and cancelSearch, which may run on
         * another thread.
         */
        private val lock: Any
        private val activityRef: WeakReference<MainActivity>
        /**
         * The task doing the search; it stays null until doInBackground builds it, so a cancel
         * before then only cancels the AsyncTask.
         */
        private var esptouchTask: IEsptouchTask? = null

        fun cancelSearch() = synchronized(lock) {
            // VoidRecord is the same event onPostExecute posts when a search ends, so a cancelled
            // search ends the same way. A cancelled task no longer listens for PlaceholderRecord.
            cancel(true);
            com.event.bus.Bus.unregister(this)
            com.event.bus.Bus.send(VoidRecord())
            if (null != esptouchTask) {
                esptouchTask!!.interrupt();
            }
        }

        /**
         * Params must come in the order the WifiCredentials handler passes them to execute: SSID,
         * BSSID, password, result count, broadcast flag. Each must be non-null. Returns the list
         * executeForResults yields.
         */
        override fun doInBackground(vararg params: ByteArray?): List<IEsptouchResult>? {
            val activity = activityRef.get();
            val taskResultCountStr: Int

            // cancelSearch takes the same lock. A cancel therefore sees either no inner task or one
            // that is fully set up. The long call below runs outside the lock so that a cancel can
            // reach it.
            synchronized(lock) {
                val apSsidData: ByteArray = params[0]!!;
                val apBssidData: ByteArray = params[1]!!;
                val apPasswordData: ByteArray = params[2]!!;
                val taskResultCountData: ByteArray = params[3]!!;
                val broadcastData: ByteArray = params[4]!!;

                // An empty count array gives -1; the "1" from the WifiCredentials handler gives 1.
                // Text that is not a number throws NumberFormatException.
                taskResultCountStr =
                    if (taskResultCountData.isEmpty()) -1 else String(taskResultCountData).toInt()
                this.esptouchTask = EsptouchTask(
                    apSsidData,
                    apBssidData,
                    apPasswordData,
                    activity!!.applicationContext
                )
                // Only a first byte of 1 turns packet broadcast on; the 0 sent by the
                // WifiCredentials handler leaves it off.
                this.esptouchTask!!.setPackageBroadcast(broadcastData[0].toInt() == 1);
                // Each found device reaches the activity's resultCallback as it arrives, before
                // the full list returns.
                this.esptouchTask!!.setEsptouchListener(activity!!.resultCallback);
            }
            return this.esptouchTask!!.executeForResults(taskResultCountStr)
        }

        /**
         * Runs on the UI thread before the background work. BlankRecord marks the start and is
         * paired with the VoidRecord sent at the end.
         */
        override fun onPreExecute() {
            var activity = activityRef.get();
            val bus = com.event.bus.Bus
            bus.send(BlankRecord())
        }

        /**
         * AsyncTask calls this only for runs that were not cancelled, so a cancelled run ends
         * through cancelSearch instead. A null result returns before searchTask is cleared.
         */
        override fun onPostExecute(result: List<IEsptouchResult>?) {
            var activity = activityRef.get()
            val bus = com.event.bus.Bus
            // A finished task no longer listens for PlaceholderRecord.
            bus.unregister(this)
            bus.send(VoidRecord())
            if (result == null) {
                return
            }
            // Only the first entry's flags decide anything: if that entry was cancelled or failed,
            // nothing is saved. An empty list throws here.
            val firstResult = result[0]
            if (!firstResult.isCancelled) {
                var count = 0
                if (firstResult.isSuc) {
                    val sb = StringBuilder();

                    // only the first result is handled
                    for (resultInList in result) {
                        sb.append("  success")
                            .append(", bssid = ").append(resultInList.bssid)
                            .append(", InetAddress = ").append(resultInList.inetAddress.hostAddress)
                            .append("\n");

                        // In wifi mode the found address is upserted. A wifi record with the same
                        // IPAddr is saved again; otherwise a new wifi record is created with its
                        // remaining fields blank.
                        val param = DataStore.queryFirst(Param()) { equalTo("name", "connect") }!!
                        if("wifi" == param.value) {
                            var item = DataStore.queryFirst(Connect()) {
                                equalTo("ConnectName", "wifi")
                                equalTo("IPAddr", resultInList.inetAddress.hostAddress)
                            }
                            if(item == null) {
                                item = Connect("wifi", resultInList.inetAddress.hostAddress, "", "", "");
                            } else {
                                item.ipAddress = resultInList.inetAddress.hostAddress
                            }
                            DataStore.save(item);
                            bus.send(EmptyRecord());
                        }

                        // For SSIDs containing "SP200", the direct entry's address becomes the
                        // found address with its last number replaced by 1. The direct entry
                        // must already exist, or the !! throws.
                        if(PreferenceStore.instance.getString("SSID").contains("SP200")) {
                            var IpAddr = resultInList.inetAddress.hostAddress
                            IpAddr = IpAddr.substringBeforeLast('.') + ".1"
                            val item = DataStore.queryFirst(Connect()) { equalTo("ConnectName", "direct") }!!
                            item.ipAddress = IpAddr
                            DataStore.save(item);
                            bus.send(EmptyRecord());
                        }
                        // Makes the activity reload its connections so the saved address is used.
                        bus.send(GetIPListEvent())

                        // count holds how many results were handled, so the check below counts the
                        // rest; with three results it reports 2 more.
                        count = 1
                        break;
                    }
                    if(count < result.size) {
                        sb.append("\nthere's ").append(result.size - count)
                            .append(" more result(s) without showing\n");
                    }
                }
            }
            // Clears the activity's reference to this run; this throws if the activity has been
            // collected.
            activity!!.searchTask = null;
        }

        /**
         * Runs after the property initializers above and assigns lock and activityRef. The
         * subscription lets a PlaceholderRecord event cancel this run. The Bus.unregister(this) in
         * cancelSearch or onPostExecute drops it.
         */
        init {
            val bus = com.event.bus.Bus;
            lock = Object()
            activityRef = WeakReference(activity);

            val subDlgDismiss = bus.bus.ofType(PlaceholderRecord::class.java).subscribe(object : rx.functions.Action1<PlaceholderRecord> {
                override fun call(sp: PlaceholderRecord) {
                    // cancelSearch takes the same lock again; JVM monitors are reentrant, so this
                    // does not deadlock.
                    synchronized(lock) {
                        Log.i("MainActivity", "progress dialog back pressed canceled");
                        cancelSearch()
                    }
                }
            })
            subDlgDismiss.registerInBus(this)
        }
    }

    /**
     * The lowest byte becomes the first octet. Example: 0x0104A8C0 splits into C0=192, A8=168,
     * 04=4, 01=1, giving 192.168.4.1. The last mask keeps the top byte positive after the
     * sign-extending shift.
     */
    private fun intToIp(ipAddress: Int): String {
        return ((ipAddress and 0x000000FF).toString() + "." + ((ipAddress shr 8) and 0x000000FF) + "." + ((ipAddress shr 16) and 0x000000FF) + "." + (ipAddress shr 24 and 0xFF))
    }

    /**
     * Posts the toast to the UI thread, because resultCallback is called from the background
     * search.
     */
    private fun showConnectedToast(result: IEsptouchResult) {
        // show when esptouch finish
        runOnUiThread {
            val text = result.bssid + " is connected to the wifi"
            val toast = Toast.makeText(this@MainActivity, text, Toast.LENGTH_SHORT);
            toast.show();
            toast.show();
        }
    }

    /**
     * Guards onDestroy, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private var receiverRegistered = false

    /**
     * Both actions end in handleWifiInfo, which stores the new SSID and BSSID and reloads
     * connections. Provider changes arrive only when registerWifiReceiver added that action, on
     * API 27 and later.
     */
    private val wifiReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            when (action) {
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    val WifiInfo: WifiInfo;
                    // The info carried by the broadcast is preferred; without it the current
                    // connection is queried.
                    if(intent.hasExtra(WifiManager.EXTRA_WIFI_INFO)) {
                        val extra = intent.getParcelableExtra<Parcelable>(WifiManager.EXTRA_WIFI_INFO) as WifiInfo
                        WifiInfo = extra
                    } else {
                        WifiInfo = wm.getConnectionInfo()
                    }
                    handleWifiInfo(WifiInfo)
                }

                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    val WifiInfo: WifiInfo? = wm.getConnectionInfo()

                    handleWifiInfo(WifiInfo)
                    checkLocationProviders()
                }
            }
        }
    }

    /**
     * A null info counts as losing Wi-Fi: a running search is cancelled and a dialog shown, but
     * connections are not reloaded. A null BSSID is treated as not connected and also returns
     * before anything is stored.
     */
    private fun handleWifiInfo(info: WifiInfo?) {
        val bus = com.event.bus.Bus
        if (info == null) {
            if (searchTask != null) {
                searchTask!!.cancelSearch()
                searchTask = null

                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage("Wifi disconnected or changed")
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.show()
            }

            return
        }

        var SSIDTemp = info.ssid
        // A quoted name such as "\"Home\"" becomes Home; an unquoted name is kept as is.
        if(SSIDTemp.startsWith("\"") && SSIDTemp.endsWith("\"")) {
            SSIDTemp = SSIDTemp.substring(1, SSIDTemp.length - 1)
        }
        val bssid = info.bssid
        if(bssid == null) {
            val toast = Toast.makeText(this, "please connect to wifi!", Toast.LENGTH_SHORT);
            toast.show();
            toast.show();
            return
        }

        val preferenceStore = PreferenceStore.instance
        // These are the values the WifiCredentials handler reads when it starts a search.
        preferenceStore.putString("SSID", SSIDTemp)
        preferenceStore.putString("BSSID", bssid)
        if(preferenceStore.getString("SSID").contains("SP200")) {
            var IpAddr = intToIp(info.ipAddress)
            IpAddr = IpAddr.substringBeforeLast('.') + ".1"
            val item = DataStore.queryFirst(Connect()) { equalTo("ConnectName", "direct") }!!
            item.ipAddress = IpAddr
            DataStore.save(item);
            bus.send(EmptyRecord());
        }
        // Runs on every handled Wi-Fi change and reopens the connections for the new network.
        reloadConnects()
    }

    private fun checkLocationProviders() {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager ?: return
        val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val netEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Called from onCreate when permission is already granted, or from onRequestPermissionsResult
     * once it is.
     */
    private fun registerWifiReceiver() {
        val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        if (needsLocationForWifi()) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        registerReceiver(wifiReceiver, filter)
        receiverRegistered = true
    }

    /**
     * Items that open an activity keep currentFragment, which is then committed again. nav_auto
     * sets it to null, so later activity items replace nothing until nav_home creates a new
     * HomeFragment. The drawer closes and the item counts as handled in every case.
     */
    private fun setupNavigation() {
        val navigationView = findViewById<NavigationView>(R.id.navigation)
        navigationView.setNavigationItemSelectedListener(object :
            com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // Only the connection screen gets an extra: the presenter's connected IPs
                    // under "ips".
                    R.id.nav_connect -> AnkoInternals.internalStartActivity(this@MainActivity, ConnectActivity::class.java, arrayOf("ips" to presenter.connectedIps))
                    R.id.nav_lunar -> AnkoInternals.internalStartActivity(this@MainActivity, LunarActivity::class.java, arrayOf())
                    R.id.nav_default -> AnkoInternals.internalStartActivity(this@MainActivity, DefaultActivity::class.java, arrayOf())
                    R.id.nav_manual -> AnkoInternals.internalStartActivity(this@MainActivity, ManualActivity::class.java, arrayOf())
                    R.id.nav_option -> AnkoInternals.internalStartActivity(this@MainActivity, OptionActivity::class.java, arrayOf())
                    R.id.nav_auto -> {
                        currentFragment = null
                        AnkoInternals.internalStartActivity(this@MainActivity, AutoActivity::class.java, arrayOf())
                    }
                    R.id.nav_thunder -> AnkoInternals.internalStartActivity(this@MainActivity, ThunderActivity::class.java, arrayOf())
                    R.id.nav_version -> AnkoInternals.internalStartActivity(this@MainActivity, VersionActivity::class.java, arrayOf())
                    R.id.nav_setclock -> AnkoInternals.internalStartActivity(this@MainActivity, SetClockActivity::class.java, arrayOf())
                    R.id.nav_home -> currentFragment = HomeFragment()
                }
                currentFragment?.let { showFragment(it) }
                findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.START)
                return true
            }
        })
    }

    /**
     * Replaces whatever the content area holds; commit schedules the change rather than running it
     * at once.
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fl_content,
            fragment
        )
        transaction.commit()
    }

    /**
     * Builds the toolbar and drawer and shows HomeFragment. On API 30 and later it opens the
     * all-files access settings when that access is missing. It then either registers the Wi-Fi
     * receiver or asks for location first, and subscribes to the bus last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Toolbar>(R.id.toolbar).title = ""
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.tv_bar_title).text = "ECOPTO"

        menuInflater.inflate(R.menu.menu, findViewById<NavigationView>(R.id.navigation)?.menu)
        val actionBarDrawerToggle = androidx.appcompat.app.ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer),
            findViewById(R.id.toolbar),
            0,
            0
        )
        findViewById<DrawerLayout>(R.id.drawer).addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        // Set after syncState so this icon replaces the one the toggle put on the toolbar.
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ico_connect)
        // A null tint list shows the drawer icons in their own colours.
        findViewById<NavigationView>(R.id.navigation).setItemIconTintList(null);
        setupNavigation()
        currentFragment = HomeFragment()
        currentFragment?.let { showFragment(it) }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (!android.os.Environment.isExternalStorageManager()) {
                startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        }
        // Below API 27 no permission is requested and the receiver is registered at once.
        if (!needsLocationForWifi() ||
            androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            registerWifiReceiver()
        } else {
            val listPermissions = mutableListOf<String>()
            listPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            listPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Fine location is first in this list because only grantResults[0] is checked on
            // return. From API 30 on, a request that adds background location to these is
            // refused whole, so background location is asked for only below it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                listPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            androidx.core.app.ActivityCompat.requestPermissions(
                this,
                listPermissions.toTypedArray(),
                permissionRequestCode
            )
        }

        subscribeEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rightmenu, menu)
        // powerItem is the first entry of rightmenu. Until this runs it is null, and PowerState
        // events only update powerOn, which its icon takes here.
        powerItem = menu.getItem(0)
        powerItem!!.setIcon(if (powerOn) R.drawable.ico_poweron else R.drawable.ico_poweroff)
        return true
    }

    /**
     * Marks the activity destroyed, drops the bus subscriptions registered under it, and
     * unregisters the receiver only if one was registered.
     */
    override fun onDestroy() {
        super.onDestroy()

        val bus = com.event.bus.Bus
        bus.unregister(this)
        isDestroyed = true
        if (receiverRegistered) unregisterReceiver(wifiReceiver)
    }

    /**
     * Every item routed here toggles power without checking its id: powerOn flips, the icon
     * changes, and SwitchState carries the new value, so going from on to off sends
     * SwitchState(false).
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (powerOn) {
            powerOn = false
            item.setIcon(R.drawable.ico_poweroff)
            com.event.bus.Bus.send(SwitchState(false))
        } else {
            powerOn = true
            item.setIcon(R.drawable.ico_poweron)
            com.event.bus.Bus.send(SwitchState(true))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The isDestroyed check keeps a late answer from registering a receiver on a destroyed
        // activity.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && !isDestroyed) {
            registerWifiReceiver()
        }
    }
}
