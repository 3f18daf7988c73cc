/*
 * Holds a serializable path record of integer lists, an optional PolyGraph and PathState entries.
 * Two lists are stored in underscored properties serialized under the public names, and each
 * public property delegates to its backing one through versionedProperty, with an empty default
 * and four SMARTVMS version strings.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every parameter has a default, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
@Serializable
class HciJourneyPath(
    var dirGeo: List<Int> = emptyList(),
    var fLocX: List<Int> = emptyList(),
    var mSec: List<Int> = emptyList(),
    var polyG: PolyGraph? = null,
    var proc: List<Int> = emptyList(),
    var procAbs: List<Int> = emptyList(),
    var state: List<PathState> = emptyList(),
    var stcOutputX: List<Int> = emptyList(),
    @SerialName("structGraphEdgeProc")
    var _structGraphEdgeProc: List<Int> = emptyList(),
    @SerialName("structGraphEdgeX")
    var _structGraphEdgeX: List<Int> = emptyList(),
    var tLocX: List<Int> = emptyList(),
) {
    // Delegates to the serialized field, bound to the SMARTVMS versions listed
    var structGraphEdgeProc: List<Int> by versionedProperty(
        this::_structGraphEdgeProc, emptyList(), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4"
    )

    /**
     * Mirrors structGraphEdgeProc for _structGraphEdgeX. Delegated properties have no backing
     * field, so only the underscored property is serialized.
     */
    var structGraphEdgeX: List<Int> by versionedProperty(
        this::_structGraphEdgeX, emptyList(), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4"
    )
}
