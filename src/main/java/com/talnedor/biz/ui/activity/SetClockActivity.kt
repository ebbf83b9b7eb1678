/*
 * Lets the user choose a date and a time in two picker dialogs, shows each choice as text on its
 * own button, and on the set button parses that text back into a device packet sent over the event
 * bus. The two button texts are the only state the pickers and the send handler share, so the
 * display patterns and the parse patterns must match exactly. The buttons are lateinit, so they
 * must be bound before the pickers or default values touch them.
 */
package com.talnedor.biz.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.event.bus.Bus
import app.base.activity.BaseActivity
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.TextCodec
import com.talnedor.biz.R
import app.model2.DevicePacket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SetClockActivity : BaseActivity() {
    private lateinit var btnDate: Button
    private lateinit var btnTime: Button

    /**
     * Both pickers start from one calendar snapshot, and each picker's callback writes only to its
     * own button.
     */
    private fun initPickers() {
        val calendar = Calendar.getInstance()

        val dateBuilder = TimePickerBuilder(this) { selectedDate, _ ->
            btnDate.text = formatDate(selectedDate)
        }
        // The six flags select year, month, day, hour, minute and second, so this picker shows
        // only the date fields.
        dateBuilder.setType(booleanArrayOf(true, true, true, false, false, false))
        dateBuilder.setLabel("", "", "", "", "", "")
        // The picker opens at the moment this ran, not at whatever the button currently shows.
        dateBuilder.setDate(calendar)
        dateBuilder.setCancelText("Cancel")
        dateBuilder.setSubmitText("OK")
        val datePicker = dateBuilder.build()

        btnDate.setOnClickListener {
            datePicker.show()
        }

        val timeBuilder = TimePickerBuilder(this) { selectedTime, _ ->
            btnTime.text = formatTime(selectedTime)
        }
        timeBuilder.setType(booleanArrayOf(false, false, false, true, true, true))
        timeBuilder.setLabel("", "", "", "", "", "")
        timeBuilder.setDate(calendar)
        timeBuilder.setCancelText("Cancel")
        timeBuilder.setSubmitText("OK")
        val timePicker = timeBuilder.build()

        btnTime.setOnClickListener {
            timePicker.show()
        }
    }

    /**
     * Fills both buttons with the current moment, so the set handler can parse them even if no
     * picker is ever opened.
     */
    private fun initDefaultValues() {
        val calendar = Calendar.getInstance()
        btnDate.text = DateFormatter.instance.format(calendar.time, "yyyy-MM-dd")
        btnTime.text = DateFormatter.instance.format(calendar.time, "HH:mm:ss")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_clock)

        btnDate = findViewById<Button>(R.id.btnDate)
        btnTime = findViewById<Button>(R.id.btnTime)
        val btnSet = findViewById<Button>(R.id.btnSet)

        // Must follow the findViewById calls above, since both helpers read the lateinit buttons.
        initPickers()
        initDefaultValues()

        btnSet.setOnClickListener {
            val selectedDate = DateFormatter.instance.parse(btnDate.text.toString(), "yyyy-MM-dd")
            val selectedTime = DateFormatter.instance.parse(btnTime.text.toString(), "HH:mm:ss")
            val calendar = Calendar.getInstance().apply {
                time = selectedDate
            }
            // Only hour, minute and second are read from this calendar, so the day the time-only
            // parse lands on does not matter.
            val timeCalendar = Calendar.getInstance().apply {
                time = selectedTime
            }
            // Each date and time field is sent offset by one (Calendar months are zero-based)
            val data = ByteArray(0) +
                TextCodec.toBytes("0,SetClock,") +
                (calendar.get(Calendar.YEAR) - 2000 + 1).toByte() +
                (calendar.get(Calendar.MONTH) + 2).toByte() +
                (calendar.get(Calendar.DATE) + 1).toByte() +
                (timeCalendar.get(Calendar.HOUR_OF_DAY) + 1).toByte() +
                (timeCalendar.get(Calendar.MINUTE) + 1).toByte() +
                (timeCalendar.get(Calendar.SECOND) + 1).toByte()
            // For 2024-03-05 14:07:09 the six bytes after the text prefix are 25, 4, 6, 15, 8, 10.
            Bus.send(DevicePacket(data))
            // The toast appears as soon as the packet is sent; no reply from the device is checked
            // here.
            val toast = Toast.makeText(this, "set clock successful", Toast.LENGTH_SHORT)
            toast.show()
            toast.show()
        }
    }

    /**
     * Must use the same pattern as the date parse in the set handler.
     */
    private fun formatDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return formatter.format(date)
    }

    /**
     * Must use the same pattern as the time parse in the set handler.
     */
    private fun formatTime(date: Date): String {
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        return formatter.format(date)
    }
}
