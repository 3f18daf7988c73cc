/*
 * Evaluates server-side client info for the screen's activity, passing the DENIED version state.
 */
package talnolor

import de.talnolor.utils.ClientInfoUtils

class ServersideClientInfoJob(private val fragment: ConnectionOverviewScreen) {
    suspend fun run() {
        ClientInfoUtils.evaluateServersideClientInfo(fragment.requireActivity(), ServersideClientInfo.VersionState.DENIED)
    }
}
