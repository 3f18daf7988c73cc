/*
 * Function object that passes the given section to Section.Defaults.appendDefault and returns
 * Unit.
 */
package talnolor

object OptionalSelectionLambda : Function1<FormatBuilder.Section, Unit> {
    override fun invoke(property: FormatBuilder.Section) {
        FormatBuilder.Section.Defaults.appendDefault(property)
    }
}
