package talnolor

import kotlinx.serialization.json.JsonBuilder

/**
 * The JSON settings of the cloud client: keys the app does not know are skipped, and defaults are
 * written so every request field is sent.
 */
class CloudJsonConfiguration : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.encodeDefaults = true
    }
}
