package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import de.talnolor.model.Connection
import de.talnolor.model.Variant
import de.talnolor.tariff.TariffList
import kotlinx.coroutines.launch

/**
 * A [TariffViewBase] for the tariffs of a single connection. If the tariff result of the
 * connection asks for it, the connection is requested again before the tariffs are updated.
 */
class ConnectionTariffLoader(
    context: Context,
    val connection: Connection,
    lifecycleOwner: LifecycleOwner,
) : TariffViewBase(context, lifecycleOwner) {

    /**
     * Builds the list from the tariff result the connection holds now; no new request is made
     * here, so a result that still needs a reload is used as it stands.
     */
    override fun getTariffs(): TariffList {
        return TariffFactory.buildTariffResult(
            context = context,
            tariffConnection = connection.tariff,
            defaultTicketsOnly = false,
            connection = connection,
        )
    }

    override fun update(
        errorText: MutableLiveData<String?>,
        tariffList: MutableLiveData<TariffList>,
        variantList: MutableLiveData<MutableList<Variant>>,
        isLoading: MutableLiveData<Boolean?>,
        filterInfo: MutableLiveData<TariffFilterInfo>,
    ) {
        // Read once so the null check and the reload flag test the same result, even though the
        // coroutine below replaces connection.tariff.
        val tariffResult = connection.tariff
        when {
            tariffResult != null && tariffResult.isReload -> {
                lifecycleOwner.lifecycleScope.launch {
                    // Set before the request so the loading state shows during the suspension; the
                    // base update is left to clear it afterwards.
                    isLoading.value = true
                    // request the connection again to get its actual tariff result
                    val extraContext = HciConnectionDataSource(context)
                        .fetchConnectionPage(connection, null, null)
                        .getOrNull()

                    // On a failed request the old tariff result stays in place and the base update
                    // still runs, so the user sees the old tariffs and not a stuck loading state.
                    if (extraContext != null) {
                        // take over the tariff result of the requested connection
                        connection.tariff = extraContext.tariff
                        // Only counts as updated when the new connection actually carried a tariff
                        // result; a null result clears the tariff but leaves this false.
                        connection.isTariffDataUpdated = connection.tariff != null
                    }

                    super.update(
                        errorText,
                        tariffList,
                        variantList,
                        isLoading,
                        filterInfo
                    )
                }
            }

            else -> {
                // default flow: use existing tariff result in the connection
                super.update(
                    errorText,
                    tariffList,
                    variantList,
                    isLoading,
                    filterInfo
                )
            }
        }
    }
}
