// Stand-in for the pickerview library's time picker builder: shows Android's own DatePickerDialog
// and hands the picked day to the DateViewCallback.
package app.picker.core.builder

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import image.options.callback.DateViewCallback
import java.util.Calendar

class DatePicker(private val context: Context?, private val callback: DateViewCallback) {

    private var date: Calendar = Calendar.getInstance()
    private var start: Calendar? = null
    private var end: Calendar? = null
    private var title: String? = null
    private var cancelText: String? = null
    private var submitText: String? = null

    fun setDate(date: Calendar) = apply { this.date = date }

    fun setRange(start: Calendar, end: Calendar) = apply {
        this.start = start
        this.end = end
    }

    fun setTitleText(title: String) = apply { this.title = title }

    fun setCancelText(text: String) = apply { cancelText = text }

    fun setSubmitText(text: String) = apply { submitText = text }

    // The platform dialog draws its own wheels: the picker's columns, labels, sizes, colours and
    // wheel options have no counterpart there.
    fun setSelectedBooleans(type: BooleanArray) = this

    fun setPickerTextSize(size: Int) = this

    fun setTitleTextSize(size: Int) = this

    fun setCyclic(cyclic: Boolean) = this

    fun setDrawDivider(draw: Boolean) = this

    fun setTextColorCenter(color: Int) = this

    fun setTextColorOut(color: Int) = this

    fun setBackgroundColor(color: Int) = this

    fun setCancelColor(color: Int) = this

    fun setSubmitColor(color: Int) = this

    fun setLabels(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = this

    fun setIsCenterLabel(isCenterLabel: Boolean) = this

    fun setIsOptions(isOptions: Boolean) = this

    /**
     * The platform dialog picks only year, month and day, and the callback's date is at midnight,
     * because the calendar is cleared before the day is set.
     */
    fun build(): DatePickerDialog {
        val dialog = DatePickerDialog(context!!, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(year, month, day)
            // The view is always null here, while the library passes the view the picker was shown
            // for.
            callback.accept(picked.time, null as View?)
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        start?.let { dialog.datePicker.minDate = it.timeInMillis }
        end?.let { dialog.datePicker.maxDate = it.timeInMillis }
        title?.let { dialog.setTitle(it) }
        submitText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, dialog) }
        cancelText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, dialog) }
        return dialog
    }
}
