package talnolor

import android.content.Context
import de.talnolor.model.TariffConnection

/**
 * The tariffs of a tariff search, from the journey-planning server.
 */
class TariffRepository(private val context: Context) {

    @JvmName("search")
    suspend fun search(params: TalnolorTariffRequestParams?): kotlin.Result<TariffConnection> = runCatching {
        HciTariffSearchService(HciServiceFactory.createConfiguration(context)).tariffSearchRequest(params)
    }
}
