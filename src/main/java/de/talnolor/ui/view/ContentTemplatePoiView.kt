/*
 * Inflates the point-of-interest content template and gives the base class five text-icon modules:
 * address, website, email, phone and hours. It adds a free-text description view, which
 * bindLocation fills after the base binding has run. The returned flag reports whether anything in
 * the template ended up with content.
 */
package de.talnolor.ui.view

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import de.talnolor.model.Location2
import de.talnolor.utils.ViewUtils

import talnolor.TariffHandler

class ContentTemplatePoiView
@JvmOverloads constructor(
        context: FragmentActivity
) : ContentTemplateView(context) {

    // Overrides the base list with a narrower element type, so callers of this class see
    // TextIconContentModuleView items.
    override val modules: List<TextIconContentModuleView>
    val descriptionText: TextView

    init {
        LayoutInflater.from(context).inflate(de.talnolor.common.R.layout.haf_view_content_template_poi, this, true)
        descriptionText = findViewById(de.talnolor.common.R.id.haf_content_module_description)
        modules = listOf(
                findViewById<TextIconContentModuleView>(de.talnolor.common.R.id.haf_content_module_address),
                findViewById<TextIconContentModuleView>(de.talnolor.common.R.id.haf_content_module_website),
                findViewById<TextIconContentModuleView>(de.talnolor.common.R.id.haf_content_module_email),
                findViewById<TextIconContentModuleView>(de.talnolor.common.R.id.haf_content_module_phone),
                findViewById<TextIconContentModuleView>(de.talnolor.common.R.id.haf_content_module_hours)
        )
    }

    // The base binding always runs first, and its result is combined with the description. For
    // example, if the base binds nothing but the location has a description entry, the description
    // becomes visible and the result is true; the result is false only when both are empty.
    override fun bindLocation(location: Location2, tariffHandler: TariffHandler): Boolean {
        val bound = super.bindLocation(location, tariffHandler)
        // The free-text description is taken from the content template entry keyed "BT"; a
        // missing template or key hides the text view.
        val description = location.contentStyle?.data?.get("BT")
        ViewUtils.setTextAndVisibility(descriptionText, description)
        return bound || descriptionText.visibility == View.VISIBLE
    }
}
