/*
 * Handles fragment results: when the bundle carries request params that differ from the owner's
 * current ones, it stores them and has the owner's view model update everything.
 */
package talnolor

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import de.talnolor.utils.getRequestParams

class RequestParamsResultListener(val owner: ConnectionRequestScreen): FragmentResultListener {
    override fun onFragmentResult(key: String, result: Bundle) {
        val requestParams: TalnolorRequestParams? = result.getRequestParams("de.talnolor.fragmentresults.RQ_PARAMS")
        // Missing or equal params are ignored, so an unchanged result triggers no refresh.
        if (requestParams != null && owner.requestHolder.params != requestParams) {
            owner.requestHolder.update(requestParams)
            owner.viewModel.updateAll()
        }
    }
}
