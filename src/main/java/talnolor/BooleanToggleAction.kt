/*
 * Applies a new edit-mode flag from a nullable Boolean, with null meaning off, to the owner and
 * its adapter, then refreshes the footer and the owner's views.
 */
package talnolor

import de.talnolor.utils.ViewUtils

internal class BooleanToggleAction(val owner: FragmentArgsFactory) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        owner.editMode = (value as Boolean?) ?: false
        val adapter = owner.adapter
        val editMode = owner.editMode
        val callback = EditModeCallback(owner)
        // setData is called again with the adapter's own data only when the mode actually changes.
        if (adapter.editMode != editMode) {
            adapter.editMode = editMode
            adapter.editModeCallback = callback
            adapter.setData(adapter.data)
        }
        ViewUtils.setVisible(adapter.footer.container, editMode)
        adapter.updateFooterVisibility()
        owner.updateViews()
    }
}
