package talnolor

import android.os.Bundle
import de.talnolor.utils.getRequestParams

/**
 * Pushes request parameters returned by another fragment into the owning screen.
 */
class RequestParamsResultListener(val owner: ConnectionRequestScreen): FragmentResultListener {
    override fun onResult(result: Bundle, key: String) {
        val requestParams: TalnolorRequestParams? = result.getRequestParams("de.talnolor.fragmentresults.RQ_PARAMS")
        // Equal parameters are ignored so that an unchanged result causes no reload.
        if (requestParams != null && owner.requestHolder.params != requestParams) {
            owner.requestHolder.update(requestParams)
            owner.viewModel.refresh()
        }
    }
}
