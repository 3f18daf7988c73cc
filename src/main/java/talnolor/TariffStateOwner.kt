package talnolor

import kotlinx.coroutines.flow.Flow

/**
 * A screen that keeps the tariff info of its connection as a [TariffState].
 */
interface TariffStateOwner {
    val tariffState: TariffState
}

/**
 * Tariff info of a connection, emitted through [flow] (null while none is known).
 */
class TariffState(@JvmField val flow: Flow<TariffInfoModel?>)
