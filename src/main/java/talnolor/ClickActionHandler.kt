/*
 * Runs the click action picked by caseId. An id of 0 shows a toast using the owner as a Context;
 * any other id clears the owning fragment's filter values and posts an update.
 */
package talnolor

import android.content.Context

class ClickActionHandler(private val caseId: Int, private val owner: Any) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> ToastUtils.show(owner as Context, "Second button clicked!")
            else -> {
                val fragment = owner as ConnectionFilterFragment
                val viewModel = fragment.filterViewModel
                MapUtils.checkMainThread()
                viewModel.filterValues.value = emptyMap()
                viewModel.updates.post(FilterUpdate(null, true))
            }
        }
    }
}
