/*
 * Adapts a generic format engine to date-time values by converting between the DateTime2 value and
 * a mutable DateTime intermediate. The nested StructureBuilder turns each append call into a
 * padded directive structure and adds it to one shared GenericBuilder. Date and time structures
 * are cast to DateTime2 structures so that both kinds can sit in the same list. Formatting runs
 * intermediateFromValue on the value, and parsing fills an intermediate and finishes with
 * valueFromIntermediate.
 */
package talnolor

class DateTimeFormat(override val actualFormat: FormatType<DateTime2>) : FormatBase<DateTime2, DateTime>() {

    class StructureBuilder(override val actualBuilder: GenericBuilder<DateTime2>) : FormatStructureBuilder<DateTime2>,
        PaddingBuilder<DateTime2>, SizeBuilder<DateTime2>, FormatBuilder.Item<DateTime2> {

        fun addStructure(structure: Structure<DateTime2>) {
            actualBuilder.add(structure)
        }

        /**
         * Time-field structures are added to the same builder list as date structures by viewing
         * them as structures over DateTime2.
         */
        override fun addTimeStructure(structure: Structure<in TimeFields>) {
            @Suppress("UNCHECKED_CAST")
            addStructure(structure as Structure<DateTime2>)
        }

        override fun addDateStructure(structure: Structure<in DateFields>) {
            @Suppress("UNCHECKED_CAST")
            addStructure(structure as Structure<DateTime2>)
        }

        override fun appendHour(padding: PaddingSize) {
            addTimeStructure(PaddingStructure(HourDirective(padding)))
        }

        override fun appendMinute(padding: PaddingSize) {
            addTimeStructure(PaddingStructure(MinuteDirective(padding)))
        }

        override fun appendSecond(padding: PaddingSize) {
            addTimeStructure(PaddingStructure(PaddingBottom(padding)))
        }

        override fun appendYear(padding: PaddingSize) {
            addDateStructure(PaddingStructure(YearDirective(padding, false)))
        }

        override fun appendMonth(padding: PaddingSize) {
            addDateStructure(PaddingStructure(MonthDirective(padding)))
        }

        override fun appendDay(padding: PaddingSize) {
            addDateStructure(PaddingStructure(DayDirective(padding)))
        }

        override fun appendDayOfYear(padding: PaddingSize) {
            addDateStructure(PaddingStructure(DayOfYearDirective(padding)))
        }

        override fun appendDate(format: FormatHolder<Date2>) {
            // Only a RequestFormat exposes a structure to add, so any other FormatHolder adds
            // nothing to the format.
            if (format !is RequestFormat) return
            addDateStructure(format.format)
        }

        override fun appendTime(format: LocalFormat) {
            addTimeStructure(format.format)
        }

        /**
         * Each nested builder gets its own GenericBuilder, so structures added there stay out of
         * this builder's list.
         */
        override fun createEmpty(): FormatStructureBuilder<DateTime2> = StructureBuilder(GenericBuilder())

        /**
         * One fixed length becomes a range whose minimum and maximum are equal, so 3 gives 3 to 3
         * digits.
         */
        override fun fractionDigits(length: Int) {
            fractionDigitsRange(length, length)
        }

    }

    override fun emptyIntermediate() = DateFormatDefaults.emptyValue

    /**
     * Starts from a zeroed DateTime and copies the date half and the time half in separately.
     */
    override fun intermediateFromValue(value: DateTime2): DateTime {
        val result = DateTime(0)
        result.date.setFromDate(value.date)
        result.time.setFromTime(value.time)
        return result
    }

    /**
     * The reverse of intermediateFromValue, building an immutable DateTime2 from the two halves.
     */
    override fun valueFromIntermediate(intermediate: DateTime): DateTime2 =
        DateTime2(intermediate.date.toDate(), intermediate.time.toTime())

}
