package talnolor

import androidx.compose.runtime.Composer

object ComposeUpdater {

    // Remembers the value and applies the update only when inserting or when the value changed
    fun updateIfChanged(composer: Composer, update: Function2<Any?, Any?, Unit>, state: Any?) {
        if (!composer.inserting && composer.rememberedValue() == state) {
            return
        }
        // Stored first, so the next recomposition compares against this state.
        composer.updateRememberedValue(state)
        composer.apply(state, update)
    }
}
