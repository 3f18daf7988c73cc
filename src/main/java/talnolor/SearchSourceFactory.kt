/*
 * Picks connection data sources by search method and always wraps the resulting repository in a
 * CachedConnectionRepository.
 */
package talnolor

import android.app.Application

import de.talnolor.app.MainConfig

fun createSearchSource(context: Application, searchMethod: MainConfig.SearchMethod): CachedConnectionRepository {
    val connectionRepository = when (searchMethod) {
        MainConfig.SearchMethod.HCI -> {
            val connectionDataSource = HciConnectionDataSource(context)
            ConnectionRepository(connectionDataSource)
        }
        // REST builds a plain ConnectionRepository over the offline data source.
        MainConfig.SearchMethod.REST -> {
            val connectionDataSource = OfflineConnectionDataSource(context)
            ConnectionRepository(connectionDataSource)
        }
        // COMBINED passes the HCI source first and the offline source second to
        // CombinedConnectionRepository, so both are created for this method.
        MainConfig.SearchMethod.COMBINED -> {
            val onlineConnectionSource = HciConnectionDataSource(context)
            val offlineConnectionSource = OfflineConnectionDataSource(context)
            CombinedConnectionRepository(onlineConnectionSource, offlineConnectionSource)
        }
    }
    return CachedConnectionRepository(connectionRepository)
}
