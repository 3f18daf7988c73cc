/*
 * Runs one of four actions chosen by kind, casting target to the type that action needs, so a
 * mismatched target throws ClassCastException: 0 wraps a ResultHolder's value, 1 shows a message,
 * 2 zeroes the map padding and posts to the search button after 150 ms, any other kind returns a
 * name's text after its first '#'.
 */
package talnolor

import android.content.Context
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.utils.DimensionRect

public class BranchAction(public val kind: Int, public val target: Any) : () -> Any? {

    public override fun invoke(): Any? {
        return when (kind) {
            0 -> PlainResult((target as ResultHolder).value)
            1 -> {
                MessageHelper.show(target as Context, "Message pressed!")
                Unit
            }

            2 -> {
                val mapPlannerFragment = target as MapPlannerFragment
                postValueOnUiThread(
                    mapPlannerFragment.viewModel.mapPadding,
                    DimensionRect.zero
                )
                val button = mapPlannerFragment.tripSearchButton
                if (button != null) {
                    button.postDelayed(ViewPostRunnable(button), 150L)
                }
                Unit
            }

            else -> {
                val name = (target as NameHolder).name
                val index = name.indexOf('#')
                // For "a#b#c" this gives "b#c"; a name without '#' gives an empty string.
                if (index == -1) "" else name.substring(index + 1)
            }
        }
    }
}
