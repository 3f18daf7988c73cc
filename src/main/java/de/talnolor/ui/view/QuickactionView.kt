package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import de.talnolor.android.R

/**
 * The quick action buttons of the connection details: alert, share, calendar, map, navigate, save,
 * the external content (tariffs) and check-in/out. [applyConfiguration] shows the ones its
 * [Configuration] enables; a button's state (alert set, saved, navigating) shows as selected.
 */
class QuickactionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Which quick actions are offered. */
    abstract class Configuration {
        abstract fun getExternalContentText(): String?
        abstract fun isCalendarEnabled(): Boolean
        abstract fun isExportEnabled(): Boolean
        abstract fun isExternalContentEnabled(): Boolean
        abstract fun isCheckInOutEnabled(): Boolean
        abstract fun isMapEnabled(): Boolean
        abstract fun isNavigateEnabled(): Boolean
        abstract fun isPushEnabled(): Boolean
        abstract fun isSaveEnabled(): Boolean
    }

    private fun button(text: Int) = Button(context).also {
        it.setText(text)
        it.visibility = View.GONE
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private val pushButton = button(R.string.haf_quickaction_push)
    private val exportButton = button(R.string.haf_details_export)
    private val calendarButton = button(R.string.haf_quickaction_calendar)
    private val mapButton = button(R.string.haf_quickaction_map)
    private val navigateButton = button(R.string.haf_navigation)
    private val saveButton = button(R.string.haf_save)
    private val extContentButton = button(R.string.haf_quickaction_tariffs)
    private val checkInOutButton = button(R.string.haf_quickaction_check_in_out)

    init {
        orientation = HORIZONTAL
    }

    /** Shows the enabled actions; without a configuration none. */
    fun applyConfiguration(config: Configuration?) {
        pushButton.visibility = visibleIf(config?.isPushEnabled())
        exportButton.visibility = visibleIf(config?.isExportEnabled())
        calendarButton.visibility = visibleIf(config?.isCalendarEnabled())
        mapButton.visibility = visibleIf(config?.isMapEnabled())
        navigateButton.visibility = visibleIf(config?.isNavigateEnabled())
        saveButton.visibility = visibleIf(config?.isSaveEnabled())
        checkInOutButton.visibility = visibleIf(config?.isCheckInOutEnabled())
        extContentButton.visibility = visibleIf(config?.isExternalContentEnabled())
        config?.getExternalContentText()?.let { extContentButton.text = it }
    }

    private fun visibleIf(enabled: Boolean?) = if (enabled == true) View.VISIBLE else View.GONE

    fun setPushListener(listener: OnClickListener?) = pushButton.setOnClickListener(listener)
    fun setExportListener(listener: OnClickListener?) = exportButton.setOnClickListener(listener)
    fun setCalendarListener(listener: OnClickListener?) = calendarButton.setOnClickListener(listener)
    fun setMapListener(listener: OnClickListener?) = mapButton.setOnClickListener(listener)
    fun setNavigateListener(listener: OnClickListener?) = navigateButton.setOnClickListener(listener)
    fun setSaveListener(listener: OnClickListener?) = saveButton.setOnClickListener(listener)
    fun setExtContentTariffsListener(listener: OnClickListener?) = extContentButton.setOnClickListener(listener)
    fun setCheckInOutListener(listener: OnClickListener?) = checkInOutButton.setOnClickListener(listener)

    fun setPushButtonState(active: Boolean?) {
        pushButton.isSelected = active == true
    }

    fun setSaveButtonState(saved: Boolean) {
        saveButton.isSelected = saved
    }

    fun setNavigateButtonState(active: Boolean) {
        navigateButton.isSelected = active
    }
}
