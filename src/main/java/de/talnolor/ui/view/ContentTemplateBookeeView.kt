/*
 * Inflates the content template layout into this view and hands the ContentTemplateView base its
 * four content modules in a fixed order: charge level, pricing, address and image. It also
 * supplies the external content button and the divider. All lookups happen once in the
 * initializer.
 */
package de.talnolor.ui.view

import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.fragment.app.FragmentActivity

import talnolor.ContentModule

class ContentTemplateBookeeView
@JvmOverloads constructor(
        context: FragmentActivity
) : ContentTemplateView(context) {

    override val modules: List<ContentModule>
    override val externalButton: Button
    override val divider: View

    init {
        LayoutInflater.from(this.context).inflate(de.talnolor.common.R.layout.haf_view_content_template_bookee, this, true)
        // Each looked-up view is cast to ContentModule, so a view missing from the layout, or one
        // that does not implement ContentModule, makes construction throw.
        modules = listOf(
                findViewById<View>(de.talnolor.common.R.id.content_module_charge_level) as ContentModule,
                findViewById<View>(de.talnolor.common.R.id.content_module_pricing) as ContentModule,
                findViewById<View>(de.talnolor.common.R.id.content_module_address) as ContentModule,
                findViewById<View>(de.talnolor.common.R.id.content_module_image) as ContentModule
        )

        externalButton = findViewById(de.talnolor.common.R.id.button_external_content)
        divider = findViewById(de.talnolor.common.R.id.divider)
    }
}
