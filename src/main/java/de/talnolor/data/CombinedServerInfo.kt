package de.talnolor.data

import de.talnolor.model.ServerInfo
import kotlinx.serialization.Serializable

/**
 * Serializable pair holding the TalnolorServerInfo and the ServerInfo side by side.
 */
@Serializable
data class CombinedServerInfo(
    val talnolorServerInfo: TalnolorServerInfo,
    val climuliServerInfo: @Serializable(with = ServerInfo.ServerInfoSerializer::class) ServerInfo
)
