/*
 * Captures a text field's state, text, modifier and color and draws them with
 * TextFieldContent.draw, ignoring the incoming change flags and passing RestartFlags.update(1)
 * instead.
 */
package talnolor

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ContentLambda3(
    @JvmField val state: ContentState,
    @JvmField val text: String,
    @JvmField val modifier: androidx.compose.ui.d.a,
    @JvmField val color: Long,
    flags: Int
) : Lambda<NoValue>(2), Func2<Composer, Int, NoValue> {
    override fun invoke(composer: Composer, changed: Int): NoValue {
        val updatedFlags = RestartFlags.update(1)
        TextFieldContent.draw(state, text, modifier, color, composer, updatedFlags)
        return NoValue
    }
}
