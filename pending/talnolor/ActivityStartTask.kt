/*
 * Launches fragment.showPushDialog through the scope from the activity's toLifecycleState and
 * returns false without waiting for the dialog.
 */
package talnolor

class ActivityStartTask(private val fragment: StartPushDialogListener) : BaseFragment.Task {
    override fun run(): Boolean {
        fragment.requireActivity().toLifecycleState().launch {
            fragment.showPushDialog()
        }
        return false
    }
}
