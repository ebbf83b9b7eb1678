/*
 * Shows a version label whose text is a literal set in onCreate, so it changes only when this code
 * is edited, not from build data.
 */
package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.base.activity.BaseActivity
import com.talnedor.biz.R

class VersionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version)

        val versionLabel = findViewById<TextView>(R.id.txtVersion)
        versionLabel.text = "Ver 1.9.5"
    }
}
