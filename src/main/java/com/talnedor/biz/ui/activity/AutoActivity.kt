/*
 * Shows a list of scheduled points, each a time of day with a threshold and several other values
 * kept through DataStore. Users add or edit points with a three-wheel picker for hour, minute and
 * a 0–100 value. The presenter is injected in initView, and its results come back through
 * showAutos, showAutoToggle and showAutoMode. Bus events PageInfo, PageId and PageNumber open the
 * settings screen, call presenter.toggleAuto or edit a point. After each change, renumberPoints
 * rewrites every mode in time order and loadAutos follows, which ends in showAutos rebuilding the
 * list, the timeline chart and a byte packet sent on the bus.
 */
package com.talnedor.biz.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import org.jetbrains.anko.internals.AnkoInternals
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import app.base.activity.PresenterActivity
import app.model2.DevicePacket
import com.database.query.DataStore
import com.event.bus.registerInBus
import app.model2.PageId
import app.model2.PageInfo
import app.model2.PageNumber
import app.inject.activity.AutoInjectorImpl
import app.inject.module.AutoServiceModule
import app.model.AutoModel
import app.device.presenter.AutoPresenter
import app.device.view.AutoView
import app.ui.adapter.AutoAdapter
import com.talnedor.base.common.BaseApplication
import com.talnedor.base.common.DataSeeder
import com.talnedor.base.data.local.Auto
import com.talnedor.base.utils.BezierTimeLine
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.TextCodec
import com.talnedor.biz.R
import io.realm.RealmQuery
import io.realm.Sort
import kotlinx.android.synthetic.main.activity_auto.*
import java.util.Calendar
import java.math.BigDecimal
import java.util.TimeZone

class AutoActivity : PresenterActivity<AutoPresenter>(), AutoView {
	/**
	 * Shared by the add and edit flows; each click or PageNumber event builds a fresh picker and
	 * overwrites it.
	 */
	private var pickerView: OptionsPickerView<String>? = null
	private lateinit var mAdapter: AutoAdapter

	/**
	 * Wheel values "0".."23", "0".."59" and "0".."100", so a selected index equals the value it
	 * shows.
	 */
	private val hourValueItems = ArrayList<String>()
	private val minuteValueItems = ArrayList<String>()
	private val powerValueItems = ArrayList<String>()
	private var pointList = ArrayList<AutoModel>()
	/**
	 * Chart points with x as the fraction of the day and y as threshold times 100; cleared and
	 * rebuilt by each showAutos call.
	 */
	private var timeLinePoints = ArrayList<BezierTimeLine.Point>()

	/**
	 * The presenter must be injected before attachView, or the property is not yet set.
	 */
	override fun initView() {
		AutoInjectorImpl.builder()
			.activityComponent(activityComponent)
			.autoServiceModule(AutoServiceModule())
			.build()
			.injectAutoActivity(this)

		presenter.attachView(this)
	}

	private fun observeBusEvents() {
		//observe pageInfo bus event
		com.event.bus.Bus.bus.ofType(PageInfo::class.java).subscribe(object: rx.functions.Action1<PageInfo> {
			// Opens AutoSettingActivity with the point's id under "PointId" and its page number
			// under "PointIndex".
			override fun call(pageInfo: PageInfo) {
				//Show the point setting activity
				AnkoInternals.internalStartActivity(
						this@AutoActivity,
						AutoSettingActivity::class.java,
						arrayOf(
							"PointId" to pageInfo.id,
							"PointIndex" to pageInfo.pageNumber
						)
					)
			}
		}).registerInBus(this)

		//observe PageId bus event
		com.event.bus.Bus.bus.ofType(PageId::class.java).subscribe(object: rx.functions.Action1<PageId> {
			override fun call(pageId: PageId) {
				// The call only runs while at least two points are listed; otherwise only a toast
				// is shown.
				if (mAdapter.items.size > 1) {
					presenter.toggleAuto(pageId.id)
					// Renumbering before the reload lets the reloaded list show the updated modes.
					renumberPoints()
					presenter.loadAutos()
				} else {
					Toast.makeText(this@AutoActivity, "Need to keep at least one point", Toast.LENGTH_SHORT).apply { show() }.show()
				}
			}
		}).registerInBus(this)

		//observe PageNumber bus event
		com.event.bus.Bus.bus.ofType(PageNumber::class.java).subscribe(object: rx.functions.Action1<PageNumber> {
			override fun call(pageNumber: PageNumber) {
				// Clears before refilling, so repeated edits don't leave duplicate wheel entries
				// in the lists shared with initViews.
				run {
					hourValueItems.clear()
					minuteValueItems.clear()
					powerValueItems.clear()
					var i = 0
					while (i < 24) {
						//Hour data
						hourValueItems.add(i.toString())
						i++
					}
					i = 0
					while (i < 60) {
						//Minute data
						minuteValueItems.add(i.toString())
						i++
					}
					i = 0
					while (i <= 100) {
						//Power data
						powerValueItems.add(i.toString())
						i++
					}
				}

				// The event number indexes the adapter's current items; a number outside the list
				// throws.
				val hours: Int = mAdapter.items[pageNumber.number].time.hours
				val minutes: Int = mAdapter.items[pageNumber.number].time.minutes
				// Threshold is stored as a fraction, for example 0.35 for wheel value 35.
				val power: Double = mAdapter.items[pageNumber.number].threshold

				//Update the time content
				pickerView = OptionsPickerBuilder(this@AutoActivity, object: OnOptionsSelectListener {
					override fun onOptionsSelect(hour: Int, minute: Int, power: Int, v: View?) {
						// For example, hour 7 and minute 5 give "07:05".
						val timeContent: String = hourValueItems[hour].padStart(2, '0') + ":" + minuteValueItems[minute].padStart(2, '0')
						val powerContent: Double = (powerValueItems[power].toDouble() / 100.00)

						// Looks the record up again by Id; `!!` throws if it no longer exists.
						val auto = DataStore.queryFirst(Auto()) {
							equalTo("Id", mAdapter.items[pageNumber.number].id)
						}!!

						auto.time = DateFormatter.instance.parse(timeContent, "HH:mm")
						auto.threshold = powerContent

						DataStore.save(auto)

						renumberPoints()
						presenter.loadAutos()
					}
				}).setSubmitText("ok").setCancelText("cancel").setButtonTextColor(Color.GRAY).setBgColor(Color.LTGRAY).setCyclic(true, true, true).build()

				if (pickerView != null) {
					pickerView!!.setNPicker(
							hourValueItems,
							minuteValueItems,
							powerValueItems
						)
					pickerView!!.setSelectOptions(
							hours,
							minutes,
							BigDecimal(power.toString()).multiply(BigDecimal.valueOf(100)).toInt()
						)
					pickerView!!.show()
				}
			}
		}).registerInBus(this)
	}

	private fun initViews() {
		//init point list RecyclerView
		mRvAuto.layoutManager = LinearLayoutManager(BaseApplication.context)
		mAdapter = AutoAdapter(BaseApplication.context!!)
		mRvAuto.adapter = mAdapter

		// request the auto mode from the presenter
		toggleMode.setOnClickListener(object: View.OnClickListener {
			override fun onClick(v: View?) {
				presenter.loadAutoMode()
			}
		})

		var i = 0
		while (i < 24) {
			//Hour data
			hourValueItems.add(i.toString())
			i++
		}
		i = 0
		while (i < 60) {
			//Minute data
			minuteValueItems.add(i.toString())
			i++
		}
		i = 0
		while (i <= 100) {
			//Power data
			powerValueItems.add(i.toString())
			i++
		}
		createAutoBtn.setOnClickListener(object: View.OnClickListener {
			override fun onClick(v: View?) {
				//Add point button click event
				//create picker view
				pickerView = OptionsPickerBuilder(this@AutoActivity, object: OnOptionsSelectListener {
					override fun onOptionsSelect(hour: Int, minute: Int, power: Int, v: View?) {
						// Refuses a new point once the store holds 24 records or more.
						if (DataStore.query(Auto()) { }.size >= 24) {
							Toast.makeText(this@AutoActivity, "Up to 24 points", Toast.LENGTH_SHORT).apply { show() }.show()
						} else {
							//Get point data
							val timeContent: String = hourValueItems[hour].padStart(2, '0') + ":" + minuteValueItems[minute].padStart(2, '0')
							// Times are compared as the parsed Date, so two points with the same
							// HH:mm count as duplicates.
							val auto = DataStore.query(Auto()) {
								equalTo("Time", DateFormatter.instance.parse(timeContent, "HH:mm"))
							}
							if (auto.size > 0) {
								Toast.makeText(this@AutoActivity, "The time can not be repeated！", Toast.LENGTH_SHORT).apply { show() }.show()
							} else {
								val powerContent: Double = (powerValueItems[power].toDouble() / 100.00)
								// The new point copies level and the other extra values from the
								// record queryFirst returns.
								val lastedPoint = DataStore.queryFirst(Auto())
								// The mode is left at 0 here and set by the renumberPoints call
								// that follows the save.
								val par = Auto(
									"",
									0,
									DateFormatter.instance.parse(timeContent, "HH:mm"),
									powerContent,
									lastedPoint!!.level,
									lastedPoint.amplitude,
									lastedPoint.startValue,
									lastedPoint.endValue,
									lastedPoint.upper,
									lastedPoint.lower,
									lastedPoint.peak,
									lastedPoint.ratio,
									lastedPoint.weight
								)

								//Add new Point
								DataStore.save(par)

								renumberPoints()
								presenter.loadAutos()
							}
						}
					}
				}).setSubmitText("ok").setCancelText("cancel").setButtonTextColor(Color.GRAY).setBgColor(Color.LTGRAY).setCyclic(true, true, true).build()
				// No setSelectOptions call here, so the add picker opens at its default positions.
				if (pickerView != null) {
					pickerView!!.setNPicker(
							hourValueItems,
							minuteValueItems,
							powerValueItems
						)
					pickerView!!.show()
				}
			}
		})
	}

	private fun refreshAutoList() {
		//load autos and update recyclerview
		presenter.loadAutos()
	}

	/**
	 * Each mode becomes its 1-based position by ascending time; for example, points at 08:00 and
	 * 06:30 get modes 2 and 1.
	 */
	private fun renumberPoints() {
		//renumber points in time order and update db
		val orderedList = DataStore.querySorted(Auto(), "Time", Sort.ASCENDING)
		for (i in orderedList.indices) {
			orderedList[i].mode = (i + 1)

			DataStore.save(orderedList[i])
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_auto)

		// initViews must run before observeBusEvents because the handlers use mAdapter, a lateinit
		// property, and the wheel lists.
		initViews()

		observeBusEvents()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Drops the subscriptions tied to this activity through registerInBus(this).
		com.event.bus.Bus.unregister(this)
	}

	override fun onStart() {
		super.onStart()

		//load auto points, then update UI list
		refreshAutoList()

		DepthSpectrumLoader.instance.depthLimit = 50000
	}

	/**
	 * An empty list leaves the adapter, chart and bus untouched, though timeLinePoints and
	 * pointList are still cleared; `!!` throws on null.
	 */
	override fun showAutos(autos: MutableList<Auto>?) {
		//update timeline chart
		timeLinePoints.clear()

		pointList.clear()
		if (autos!!.size > 0) {
			mAdapter.items = autos

			// packet: header, point count + 1, then per point its time and values, then 24 and 60
			var temp = TextCodec.toBytes("0,AutoMode,") + ((autos.size + 1).toByte())
			for (i in autos.indices.iterator()) {
				pointList.add(AutoModel(
							autos[i].id,
							autos[i].mode,
							autos[i].time,
							autos[i].threshold,
							autos[i].level,
							autos[i].amplitude,
							autos[i].startValue,
							autos[i].endValue,
							autos[i].upper,
							autos[i].lower,
							autos[i].peak,
							autos[i].ratio,
							autos[i].weight
						))
				val pointTime = Calendar.getInstance()
				pointTime.timeZone = TimeZone.getDefault()
				pointTime.time = autos[i].time

				val hourIndex: Int = pointTime.get(Calendar.HOUR_OF_DAY)
				val minuteIndex: Int = pointTime.get(Calendar.MINUTE)
				val timeIndex: Int = hourIndex
				val timeOffsetMinute: Double = minuteIndex / 60.0
				val timeValue: Double = timeIndex + timeOffsetMinute
				// For example, 18:30 gives 18.5 hours and an x of about 0.771; a threshold of 0.35
				// gives a y of 35.
				val timelineX: Float = (timeValue / 24.0).toFloat()
				val timeLineY = (autos[i].threshold * 100).toFloat()
				timeLinePoints.add(BezierTimeLine.Point(timelineX, timeLineY))

				// Hour and minute are each sent plus one, so 00:00 becomes bytes 1 and 1.
				temp += ((hourIndex + 1).toByte())
				temp += ((minuteIndex + 1).toByte())

				if (i < autos.size) {
					// Level is sent as its absolute value plus one.
					temp += ((Math.abs(autos[i].level) + 1).toByte())
					// Each value past level is sent as value*100+1, or 101 when value*100
					// truncates to more than 100; for example, 0.35 gives 36 and 1.2 gives 101.
					// The byte order is threshold, amplitude, startValue, endValue, upper, lower,
					// peak, weight, ratio, with weight before ratio.
					temp += if ((autos[i].threshold * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].threshold.toString()).multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1)).toInt().toByte() }
					// These values are rounded to six decimals before toInt truncates the
					// fraction.
					temp += if ((autos[i].amplitude * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].amplitude.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].startValue * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].startValue.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].endValue * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].endValue.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].upper * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].upper.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].lower * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].lower.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].peak * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].peak.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].weight * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].weight.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
					temp += if ((autos[i].ratio * 100).toInt() > 100) { 101.toByte() } else { BigDecimal(autos[i].ratio.toString()).multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1)).toInt().toByte() }
				}
			}
			// The packet ends with the two bytes 24 and 60 after the last point.
			temp += (24.toByte())
			temp += (60.toByte())
			com.event.bus.Bus.send(DevicePacket(temp))

			// The chart is only redrawn when the list is non-empty, like the adapter.
			timeline.setPoints(timeLinePoints)
		}
	}

	override fun showAutoToggle(success: Boolean) {
		// The list is reloaded whether or not the toggle succeeded; only the toast depends on the
		// result.
		presenter.loadAutos()
		if (success) {
			Toast.makeText(this, "Delete success!!", Toast.LENGTH_SHORT).apply { show() }.show()
		}
	}

	override fun showAutoMode(auto: Boolean) {
		if (auto) {
			// This runs only when the mode request from the toggleMode button returns true, then
			// the reload shows the seeded points.
			DataSeeder.instance.initAuto()
			//Reload the points
			presenter.loadAutos()
		}
	}
}
