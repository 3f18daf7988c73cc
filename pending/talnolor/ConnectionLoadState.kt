/*
 * Tracks one node's loading and error state, along with flags for pending main and preview
 * updates. Two task flags and two error flags each feed a single count, so each pair adds at most
 * one. loadingCount and errorCount tell the parent node's load state only when they cross zero. In
 * this way each ancestor counts the children that are busy or failing, not their individual tasks.
 * updateState refreshes the cached parent data of the main pass and of the optional preview pass,
 * then asks the parent to update.
 */
package talnolor

class ConnectionLoadState(val owner: StateHolder3) {
    val mainPass = MainPassState(this)

    var updatePending: Boolean = false
    var refreshPending: Boolean = false
    var alignmentPending: Boolean = false
    var previewUpdatePending: Boolean = false
    var previewRefreshPending: Boolean = false
    var status: StateHolder3.Status = StateHolder3.Status.Idle
    var orderIndex: Int = 0
    var previewOrderIndex: Int = 0
    var previewPass: PreviewPassState? = null

    val owner3: LayoutLayer
        get() = owner.layers.outer

    /** Propagates to the parent whenever the count switches between zero and non-zero. */
    var loadingCount: Int = 0
        set(value) {
            val old = field
            field = value
            // Only a change between zero and non-zero touches the parent. For example, 0→2 adds
            // one to the parent, 2→1 changes nothing and 1→0 subtracts one.
            if ((old == 0) != (value == 0)) {
                owner.parent()?.loadState?.let { parentState ->
                    if (value == 0) parentState.loadingCount = parentState.loadingCount - 1
                    else parentState.loadingCount = parentState.loadingCount + 1
                }
            }
        }

    /** Propagates to the parent whenever the count switches between zero and non-zero. */
    var errorCount: Int = 0
        set(value) {
            val old = field
            field = value
            if ((old == 0) != (value == 0)) {
                owner.parent()?.loadState?.let { parentState ->
                    if (value == 0) parentState.errorCount = parentState.errorCount - 1
                    else parentState.errorCount = parentState.errorCount + 1
                }
            }
        }

    var isHasTaskA: Boolean = false
        set(hasTask) {
            if (field != hasTask) {
                field = hasTask
                // A and B count as one task. For example, A on adds one, B on adds nothing, A off
                // subtracts nothing while B is on, and B off subtracts one.
                if (hasTask && !isHasTaskB) {
                    loadingCount = loadingCount + 1
                } else if (!hasTask && !isHasTaskB) {
                    loadingCount = loadingCount - 1
                }
            }
        }

    var isHasTaskB: Boolean = false
        set(hasTask) {
            if (field != hasTask) {
                field = hasTask
                if (hasTask && !isHasTaskA) {
                    loadingCount = loadingCount + 1
                } else if (!hasTask && !isHasTaskA) {
                    loadingCount = loadingCount - 1
                }
            }
        }

    var isHasErrorA: Boolean = false
        set(hasError) {
            if (field != hasError) {
                field = hasError
                // Same pairing as the task flags: either error flag or both add exactly one to
                // errorCount.
                if (hasError && !isHasErrorB) {
                    errorCount = errorCount + 1
                } else if (!hasError && !isHasErrorB) {
                    errorCount = errorCount - 1
                }
            }
        }

    var isHasErrorB: Boolean = false
        set(hasError) {
            if (field != hasError) {
                field = hasError
                if (hasError && !isHasErrorA) {
                    errorCount = errorCount + 1
                } else if (!hasError && !isHasErrorA) {
                    errorCount = errorCount - 1
                }
            }
        }

    fun updateState() {
        mainPass.run {
            // Refreshes only when the data is dirty and there is either old cached data or new
            // parent data, so a pass with both null stays dirty.
            if ((cachedData != null || loadState.owner3.parentData() != null) && dataDirty) {
                dataDirty = false
                cachedData = loadState.owner3.parentData()
                this@ConnectionLoadState.owner.parent()?.apply {
                    requestUpdate()
                }
            }
        }
        previewPass?.run {
            // previewLayer() must be non-null whenever previewPass is set, or the !! throws.
            if ((cachedData != null || loadState.owner3.previewLayer()!!.layer.parentData() != null) && dataDirty) {
                dataDirty = false
                cachedData = loadState.owner3.previewLayer()!!.layer.parentData()
                val node = this@ConnectionLoadState.owner
                node.parent()?.apply {
                    // If this node is the parent's preview root, the parent gets a full update;
                    // otherwise it gets only a preview update.
                    if (isPreviewRoot(node)) {
                        requestUpdate()
                    } else {
                        requestPreviewUpdate()
                    }
                }

            }
        }
    }
}
