/*
 * Yields a value chosen by kind: kind 0 finds a text view in a ConnectionTravelInfoView target,
 * and any other kind builds a ScreenViewModel from a ScreenFragment target.
 */
package talnolor

import android.widget.TextView

import de.talnolor.ui.view.ConnectionTravelInfoView

class ResolverFunction(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> (target as ConnectionTravelInfoView).findViewById<TextView>(de.talnolor.common.R.id.text_connection_negative_altitude)
            else -> {
                // Throws if the target is not a ScreenFragment; the require calls throw when the
                // fragment has no activity, parent fragment or arguments.
                val fragment = target as ScreenFragment
                ScreenViewModel.create(
                    fragment.requireActivity(),
                    fragment.requireParentFragment(),
                    fragment.requireArguments()
                )
            }
        }
}
