/*
 * Labels one text view and two buttons from string resources, and wires the reset button to a
 * timed reset sequence. A tap shows the loading dialog, calls resetDefaults on the seeder and
 * sends a device packet encoded from a text command over the bus. The delayed block then sends a
 * FactoryResetPacket, closes the dialog and shows a toast. The handler field links the click path
 * to onDestroy, which cancels anything still queued.
 */
package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.event.bus.Bus
import app.base.activity.BaseActivity
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.model2.DevicePacket
import app.core.biz.model.FactoryResetPacket
import com.talnedor.base.common.DataSeeder
import com.talnedor.base.utils.TextCodec
import com.talnedor.base.widgets.LoadingDialog

class DefaultActivity : BaseActivity() {

    private lateinit var mLoadingDialog: LoadingDialog
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = LoadingDialog.create(this)
        setContentView(LayoutIds.activityDefault)
        val textView = findViewById(ResourceIds.textView73) as TextView
        val res = resources
        textView.text = res.getString(StringRes.titleLabel) + ":"

        val button = findViewById(ResourceIds.button22) as Button
        val text = resources.getString(StringRes.buttonSuffix)
        button.text = "UV $text"

        val button2 = findViewById(ResourceIds.button23) as Button
        button2.text = this.resources.getString(StringRes.buttonPrefix) + " " + resources.getString(StringRes.buttonSuffix)

        val button3 = findViewById(ResourceIds.resetButton) as Button
        // Each tap starts its own sequence, so taps made during the delay queue further delayed
        // blocks on the same handler.
        button3.setOnClickListener {
            mLoadingDialog.showDialog()
            DataSeeder.instance.resetDefaults()
            Bus.send(DevicePacket(TextCodec.toBytes("0,Reset,1")))
            // Handler() binds to this thread's looper (the main one here), so the block runs on
            // the UI thread after 12000 ms, i.e. 12 seconds, unless the screen is gone by then.
            handler.postDelayed(Runnable {
                Bus.send(FactoryResetPacket())
                mLoadingDialog.dismissDialog()
                Toast.makeText(this, "Reset factory settings successfully!",
                    Toast.LENGTH_SHORT).apply { show() }.show()
            }, 12000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token clears all pending callbacks and messages of this handler, including every
        // queued reset completion.
        handler.removeCallbacksAndMessages(null)
    }
}
