package talnolor

class DateTimeListener(val callback: DateTimeCallback) : OnDateTimeChangedListener {
    /**
     * Passes the new date and time on to the callback unchanged.
     */
    override fun onDateTimeChanged(datetime: Date2) {
        callback.invoke(datetime)
    }
}
