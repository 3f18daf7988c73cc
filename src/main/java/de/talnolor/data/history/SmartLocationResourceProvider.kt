package de.talnolor.data.history

import android.content.Context
import de.talnolor.android.R

/**
 * The quick-access tiles offered while the user has none: the places named in the resources
 * (such as home and work), each still without a location.
 */
class SmartLocationResourceProvider(private val context: Context) {
    fun getTemplateItems(): List<SmartLocation> =
        context.resources.getStringArray(R.array.takemethere_template_names).map { SmartLocation(null, it) }
}
