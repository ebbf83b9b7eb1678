/*
 * Base activity that locks the screen to portrait, lays content behind a transparent status bar
 * from Lollipop on, and keeps only the requested uiMode from any override configuration. Each
 * instance is pushed onto the ActivityStack singleton in onCreate and passed to its finishActivity
 * in onDestroy, so subclasses must call super in both methods to keep that pairing.
 */
package app.base.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.talnedor.base.common.ActivityStack

open class BaseActivity : com.trello.rxlifecycle3.components.support.RxAppCompatActivity() {

    // Only the requested uiMode is kept; everything else follows the base context's configuration.
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            // setTo overwrites every field with the base context's values, which is why uiMode is
            // read into a local first and written back afterwards.
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        // The same mutated object is handed on, so the override applied is the base configuration
        // plus the requested uiMode; a null override passes through untouched.
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed after super.onCreate, so every subclass runs in portrait unless it sets
        // requestedOrientation again later.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Lay the content out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // The status bar colour is only drawn when the translucent flag is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so both flag changes are needed for the
            // transparent colour to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        (ActivityStack.getLazyInstance().value as ActivityStack).pushActivity(this)

    }

    override fun onDestroy() {
        // Removal from the stack runs after super.onDestroy, the reverse of the push in onCreate.
        super.onDestroy()
        (ActivityStack.getLazyInstance().value as ActivityStack).finishActivity(this)
    }

}
