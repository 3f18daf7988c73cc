package talnolor

import android.os.Bundle
import de.talnolor.model.Location2

/**
 * The kids planner's own search options (tag "kidsapp_conn_options"): the options screen over the kids' kept choices
 * (the arguments name no request and no asking screen). The choices are kept as the screen is left, and the kids
 * planner's trip requests ([request]) use them.
 */
class KidsOptionsScreen : PreprocessorOptionsScreen() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = kept()
    }

    override fun onPause() {
        super.onPause()
        PreferenceStore.getMap("kidsapp").put(KEY_OPTIONS, params.toRequestString(0))
    }

    companion object {
        private const val KEY_OPTIONS = "KIDS_CONNECTION_OPTIONS"

        /** The kept choices, as a request without places. */
        private fun kept(): ConnectionRequestParams =
            RequestParams.fromString(PreferenceStore.getMap("kidsapp").get(KEY_OPTIONS)) as? ConnectionRequestParams ?: ConnectionRequestParams()

        /** A trip request of the kids planner from [from] to [destination], with the kept choices. */
        @JvmStatic
        fun request(from: Location2, destination: Location2): ConnectionRequestParams =
            kept().copyWithOverrides(startLocation = from, targetLocation = destination)
    }
}
