/*
 * A shared callback whose kind must be a QcScreen for onDateSelected or a
 * ConnectionDetailsFragment for run. Any other kind fails the cast with ClassCastException.
 */
package talnolor

class ValueTarget(val kind: Any) : DatePicker.OnDateSelectedListener, ActionHandler, RunnableCheck {
    override fun onDateSelected(date: RequestScope) {
        val screen = this.kind as QcScreen
        // Keep the time of day, replace only the date
        val time = screen.dateTime.time
        screen.dateTime = DateTime(date, time)
        screen.update()
    }

    /**
     * Clears the details selection and always reports false.
     */
    override fun run(): Boolean {
        (this.kind as ConnectionDetailsFragment).getDetailsViewModel().setSelection(null, null)
        return false
    }
}
