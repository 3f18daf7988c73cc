package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Client information supplied by the server.
 *
 * @property versionState the [VersionState] of this app version
 * @property message an optional message
 * @property url an optional URL
 */
@Serializable
@SerialName("de.talnolor.data.app.ServersideClientInfo")
public data class ServersideClientInfo(
    val versionState: VersionState,
    val message: String?,
    val url: String?,
) {

    /**
     * The state of this app version
     */
    @SerialName("de.talnolor.data.app.ServersideClientInfo.VersionState")
    public enum class VersionState {
        /**
         * Values are matched by name when serialized, so renaming one changes the wire format.
         */
        OK,
        ANNOTATED,
        DENIED
    }

}
