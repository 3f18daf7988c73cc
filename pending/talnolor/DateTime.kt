/*
 * Joins a date part and a time part into one value that exposes both field sets. Each property
 * getter and setter passes straight through to the held DateParts or TimeParts, so a write through
 * DateTime changes that part object. copy() builds a new DateTime from the copy() result of each
 * part.
 */
package talnolor

class DateTime(val date: DateParts = DateParts(), val time: TimeParts = TimeParts()) : DateFields, TimeFields, Copyable<DateTime> {
    override var year: Int?
        get() = this.date.year
        set(value) {
            this.date.year = value
        }

    override var month: Int?
        get() = this.date.month
        set(value) {
            this.date.month = value
        }

    override var day: Int?
        get() = this.date.day
        set(value) {
            this.date.day = value
        }

    override var dayOfWeek: Int?
        get() = this.date.dayOfWeek
        set(value) {
            this.date.dayOfWeek = value
        }

    override var dayOfYear: Int?
        get() = this.date.dayOfYear
        set(value) {
            this.date.dayOfYear = value
        }

    override var hour: Int?
        get() = this.time.hour
        set(value) {
            this.time.hour = value
        }

    /**
     * hourOfAmPm, amPm and hour are stored apart in the time part, and this class does not keep
     * them in step.
     */
    override var hourOfAmPm: Int?
        get() = this.time.hourOfAmPm
        set(value) {
            this.time.hourOfAmPm = value
        }

    override var amPm: AmPm?
        get() = this.time.amPm
        set(value) {
            this.time.amPm = value
        }

    override var minute: Int?
        get() = this.time.minute
        set(value) {
            this.time.minute = value
        }

    override var second: Int?
        get() = this.time.second
        set(value) {
            this.time.second = value
        }

    override var fraction: SecondFraction?
        get() = this.time.fraction
        set(value) {
            this.time.fraction = value
        }

    override fun copy(): DateTime = DateTime(this.date.copy(), this.time.copy())
}
