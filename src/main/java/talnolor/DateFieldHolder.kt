package talnolor

/** The date components that a date format reads and fills; null means not set yet. */
interface DateFieldHolder {
    var year: Int?
    var monthNumber: Int?
    var dayOfMonth: Int?
    var isoDayOfWeek: Int?
    var dayOfYear: Int?
}
