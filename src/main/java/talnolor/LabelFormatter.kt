/*
 * Renders Labeled values as the label followed by the item's display text in parentheses, and
 * anything else via toString.
 */
package talnolor

internal class LabelFormatter :(Any)->Any{
    override fun invoke(value: Any): Any = when(value){is Labeled->value.label+" ("+value.item.displayText()+")";else->value.toString()}
}
