/*
 * Joins the flags with commas, so [A, B] becomes "A,B", and adds them to or removes them from the
 * view model's abo. The save button state is refreshed even when abo is null.
 */
package talnolor

import haf.PushEditScreen

class MonitorFlagsUpdater(val screen: PushEditScreen) :
    Function2<List<String>, Boolean, Unit> {
  public override fun invoke(flags: List<String>, isChecked: Boolean) {
    if (isChecked) {
      screen.viewModel.abo?.addMonitorFlags(flags.joinToString(separator = ","))
    } else {
      screen.viewModel.abo?.removeMonitorFlags(flags.joinToString(separator = ","))
    }
    screen.updateSaveButtonState()
  }
}
