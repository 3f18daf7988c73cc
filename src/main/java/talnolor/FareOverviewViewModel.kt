/*
 * Holds the fare overview screen's state as LiveData built from the Bundle it was created with.
 * The bundled connection goes through a switchMap. When its tariff is marked for reload, the
 * switchMap refetches the connection page, stores the new tariff on that same connection object
 * and raises isLoading while it works. The primary tariff, tariff items, fare list and message
 * sections are all recomputed from the connection it emits. The shared MessageContainerMap
 * supplies tariffs and messages, and infoBoxGroups picks the message key that each header or
 * footer uses.
 */
package talnolor

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import de.talnolor.model.Connection
import de.talnolor.tariff.TariffInfoBox
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.tariff.TariffList
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.viewmodel.BundledAndroidViewModel

class FareOverviewViewModel(activity: TalnolorActivity, bundle: Bundle) : BundledAndroidViewModel(activity, bundle) {
    
    /**
     * getBoolean yields false when the key is absent, so the details keys are used by default.
     */
    val infoBoxGroups = MutableLiveData(bundle.getBoolean("isInfoBoxGroups"))
    /**
     * Reuses the stored shared instance if there is one; otherwise it builds one from the
     * application and stores it for later view models.
     */
    val tariffRepository = MessageContainerMap.instance ?: MessageContainerMap(activity.application).apply {
        MessageContainerMap.instance = this
    }

    val tariffInfoBoxes = bundle.getOptionalLiveData<TariffList>(activity, "tariffInfoBoxes")
    val connection = BundleUtils.getLiveData<Connection?>(bundle, activity, "connection").switchMap { connection ->
        liveData {
            // Only a connection whose tariff has isReload set to true is refetched; null
            // connections and all others are emitted as they are.
            val connectionLeg = connection?.takeIf { it.tariff?.isReload == true }
            if (connectionLeg != null) {
                // isLoading is declared further down, but this block runs only once the LiveData
                // is observed, which is after construction.
                isLoading.value = true

                // Try refetching the connection
                val tariff = HciConnectionDataSource(getApplication<Application>())
                    .fetchConnectionPage(connectionLeg, null, null).getOrNull()?.tariff
                // A failed fetch leaves null here, which clears the tariff and sets
                // isTariffDataUpdated to false; the change is made on the emitted object itself.
                connectionLeg.tariff = tariff
                connectionLeg.isTariffDataUpdated = tariff != null

                isLoading.value = false
            }
            emit(connection)
        }
    }

    val primaryTariff = multiMapLiveData(tariffInfoBoxes, connection) { tariffs, connection ->
        tariffRepository.getPrimaryTariff(tariffs, connection)
    }
    val connectionLive = connection.map { connection -> tariffRepository.getTariffItems(connection) }

    val isLoading = MutableLiveData<Boolean>()

    /**
     * The tariff info box whose link opened the screen; its stops name the route when there is no
     * connection.
     */
    val tariffInfoBox = bundle.getOptionalLiveData<TariffInfoBox>(activity, "tariffInfoBox")

    /** The groups of tariff info boxes that the screen lists when [infoBoxGroups] is set. */
    val tariffInfoBoxGroups = bundle.getOptionalLiveData<List<TariffInfoBoxGroupDefinition>>(activity, "tariffInfoBoxGroups")

    /** The fare groups of the connection's tariff, one ticket per offer; null without a connection. */
    val tariffList = connection.map { connection ->
        connection?.let { TariffFactory.buildTariffResult(getApplication<Application>(), it.tariff, false, it) }
    }

    val overviewHeader = multiMapLiveData(
        infoBoxGroups, connection, tariffInfoBoxes,
        infoBoxMapper("NXT_TariffOverviewHeader", "NXT_TariffDetailsHeader")
    )

    val overviewFooter = multiMapLiveData(
        infoBoxGroups, connection, tariffInfoBoxes,
        infoBoxMapper("NXT_TariffOverviewFooter", "NXT_TariffDetailsFooter")
    )

    val detailsBoxHeader = multiMapLiveData(
        infoBoxGroups, connection, tariffInfoBoxes,
        infoBoxMapper(null, "NXT_TariffDetailsBoxHeader")
    )

    val detailsBoxFooter = multiMapLiveData(
        infoBoxGroups, connection, tariffInfoBoxes,
        infoBoxMapper(null, "NXT_TariffDetailsBoxFooter")
    )

    /**
     * A null isInfoBoxGroups counts as false. True picks overviewKey and anything else picks
     * detailsKey. For the details box sections overviewKey is null, so group mode asks for
     * messages with a null key.
     */
    private fun infoBoxMapper(
        overviewKey: String?,
        detailsKey: String
    ): (Boolean?, Connection?, TariffList?) -> List<MessageItem> = { isInfoBoxGroups, connection, tariffs ->
        tariffRepository.getMessages(if (isInfoBoxGroups == true) overviewKey else detailsKey, connection, tariffs)
    }

}
