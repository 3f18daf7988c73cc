package talnolor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of one TRM banner for [parameters]: it is visible while a banner service is
 * registered.
 */
class TrmBannerState(val parameters: TrmBannerParameters) {
    val visible: StateFlow<Boolean> = MutableStateFlow(TrmBannerManager.getService() != null)
}
