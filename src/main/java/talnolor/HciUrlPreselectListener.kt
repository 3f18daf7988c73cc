package talnolor

/**
 * Puts a preset HCI address chosen on the debug screen into the address field [urlNode].
 */
class HciUrlPreselectListener(
    private val adapter: RuntimeInfoAdapter,
    private val urlNode: TextDebugNode,
) : (String) -> Unit {
    override fun invoke(url: String) {
        urlNode.value = url
        adapter.refresh()
    }
}
