package talnolor

import android.content.Context
import androidx.lifecycle.lifecycleScope
import de.talnolor.utils.LocationUtils
import kotlinx.coroutines.launch

class ActionHandler(
    val kind: Int,
    val payload: Any?
) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        // kind 0 expects TalnolorRequestParams plus a Context payload and replaces the start station
        // with the current position. Any other kind expects a nullable Boolean.
        return when (kind) {
            0 -> {
                val params = message as TalnolorRequestParams
                params.copy(
                    startStation = LocationUtils.createCurrentPosition(payload as Context)
                )
            }
            else -> {
                // Only an explicit false launches the update; both null and true do nothing.
                if (message as Boolean? == false) {
                    val screen = payload as KidsAppOverviewScreen
                    screen.lifecycleScope.launch(block = KidsAppOverviewScreen.UpdateTask(null, screen))
                }
                Unit
            }
        }
    }
}
