package talnolor

import android.app.Activity
import de.talnolor.tariff.ExternalLink

/** What a content template's views act in: links open in [activity] with [navigation]. */
class TemplateContext(
    private val activity: Activity,
    private val navigation: MapContextHolder,
) : TariffHandler {
    override fun openTariffLink(link: ExternalLink) {
        ExternalLinkOpener.open(activity, link, navigation, null)
    }
}
