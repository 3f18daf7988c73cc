package de.talnolor.ui.view

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * The content template of a station: its description and address modules, each showing the entry of the
 * location's template data named after it.
 */
class ContentTemplateStationView(
        context: FragmentActivity
) : ContentTemplateView(context) {

    override val modules: List<TextIconContentModuleView> = listOf(
            de.talnolor.common.R.id.haf_content_module_description,
            de.talnolor.common.R.id.haf_content_module_address,
    ).map { moduleId ->
        TextIconContentModuleView(context).also {
            it.id = moduleId
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
