package talnolor

// LOCAL PLACEHOLDER (not to commit): trip-overview provides these.
class CombinedRequestResultFragment : BaseFragment()
class ConnectionViewModel : androidx.lifecycle.ViewModel() {
    fun updateRequestParams(query: Any?, createCfpsDialog: Boolean) {}
}
object QueryFactoryPh { fun create(params: TalnolorRequestParams): Any? = null }
