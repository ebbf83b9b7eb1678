/*
 * Stand-in for what the removed Kotlin Android Extensions compiler plugin generated for layout
 * activity_auto: its views by id, as AutoActivity reads them.
 */
package kotlinx.android.synthetic.main.activity_auto

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.talnedor.base.utils.BezierTimeLine
import com.talnedor.biz.R

val Activity.mRvAuto: RecyclerView get() = findViewById(R.id.mRvAuto)
val Activity.toggleMode: Button get() = findViewById(R.id.toggleMode)
val Activity.createAutoBtn: Button get() = findViewById(R.id.createAutoBtn)
val Activity.timeline: BezierTimeLine get() = findViewById(R.id.timeline)
