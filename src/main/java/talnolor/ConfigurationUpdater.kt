/*
 * Publishes each received Configuration into a Compose state.
 */
package talnolor

import android.content.res.Configuration

import androidx.compose.runtime.MutableState

class ConfigurationUpdater(private val configState: MutableState<Configuration>) :
    Function1<Configuration, Unit> {
    override fun invoke(configuration: Configuration) {
        // Stores a copy, so later changes to the passed object by its owner do not alter the
        // state's value.
        val current = Configuration(configuration)
        configState.value = current
    }
}
