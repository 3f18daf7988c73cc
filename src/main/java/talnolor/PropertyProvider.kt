/*
 * A base for classes that describe a set of adjustable properties. Each get* method builds a
 * CyclingStateHolder from a name and a fixed list of label and value pairs, appends it to an
 * internal list and returns it. The public properties list is that same list, so it shows every
 * holder created so far, in creation order. Subclasses supply headerText and may return composable
 * content from Content and ContextualContent, both of which default to null. Calling a getter
 * twice with the same name registers two separate holders.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.talnolor.android.nxtcomponents.R

import java.util.ArrayList
import kotlin.Pair as LabeledValue

abstract class PropertyProvider {

    abstract val headerText: String

    open fun Content(): (@Composable () -> Unit)? = null

    open fun ContextualContent(): (@Composable () -> Unit)? = null

    /**
     * Only the get* methods below add to this list, and nothing removes from it, so holders build
     * up over the provider's lifetime.
     */
    private val allProperties = ArrayList<CyclingStateHolder<*>>()

    /**
     * This is the same list object typed as List, so later additions appear here without copying.
     */
    val properties: List<CyclingStateHolder<*>> = allProperties

    /**
     * Offers three texts, then null, then an empty string. Each text is labeled with its value in
     * double quotes, so null gets the quoted label "null", and the empty string gets the label
     * Empty Text.
     */
    fun getNullableStringProperty(name: String): CyclingStateHolder<String?> {
        val property = CyclingStateHolder(
            name,
            listOf(
                "Text",
                "A little longer Text",
                "very very very very very very very very very very very very " +
                        "long Text",
                null
            ).map { LabeledValue("\"$it\"", it) } +
                listOf(LabeledValue("Empty Text", ""))
        )
        allProperties.add(property)

        return property
    }

    /**
     * Uses the same three texts as the nullable variant, without null. Passing addEmpty false
     * drops the trailing empty entry and leaves three values.
     */
    fun getStringProperty(name: String, addEmpty: Boolean = true): CyclingStateHolder<String> {
        val property = CyclingStateHolder(
            name,
            listOf(
                "Text",
                "A little longer Text",
                "very very very very very very very very very very very very " +
                        "long Text"
            ).map { LabeledValue("\"$it\"", it) }.let {
                if (addEmpty) {
                    it + LabeledValue("Empty Text", "")
                } else it
            }
        )

        allProperties.add(property)
        return property
    }

    /**
     * Adds a fourth value holding inline HTML tags and a link, labeled like the others by its
     * whole quoted source text. addEmpty works as in getStringProperty.
     */
    fun getStringWithHtmlProperty(name: String, addEmpty: Boolean = true): CyclingStateHolder<String> {
        val property = CyclingStateHolder(
            name,
            listOf(
                "Text",
                "A little longer Text",
                "very very very very very very very very very very very very long Text",
                "<b>Bold</b> <i>Italic</i><br><br>" +
                "<u>Underlined</u> <s>Crossed out</s><br><br>" +
                "<a href=\"https://www.sample.example\">link</a>"
            ).map { LabeledValue("\"$it\"", it) }.let {
                if (addEmpty) {
                    it + LabeledValue("Empty Text", "")
                } else it
            }
        )

        allProperties.add(property)
        return property
    }

    /**
     * Cycles between no icon and the drawable resource id R.drawable.nxt_info, in that order.
     */
    fun getIconProperty(name: String): CyclingStateHolder<Int?> {
        val property = CyclingStateHolder(
            name,
            listOf(
                LabeledValue("not set", null),
                LabeledValue("set", R.drawable.nxt_info)
            )
        )
        allProperties.add(property)

        return property
    }

    /**
     * Fourteen entries: null, then fractions from 0 to 1. Each label is the value's text, so null
     * is labeled null and 0f is labeled 0.0.
     */
    fun getProgressProperty(name: String = "progress"): CyclingStateHolder<Float?> {
        val property = CyclingStateHolder(
            name,
            listOf(null, 0f, .1f, .2f, .25f, .3f, .4f, .5f, .6f, .7f, .75f, .8f, .9f, 1f)
                .map { LabeledValue("$it", it) }
        )
        allProperties.add(property)

        return property
    }

    fun getColorProperty(name: String): CyclingStateHolder<Color> {
        val property = CyclingStateHolder(
            name,
            listOf(
                LabeledValue("Red", Color.Red),
                LabeledValue("Gray", Color.Gray),
                LabeledValue("Blue", Color.Blue),
            )
        )
        allProperties.add(property)

        return property
    }

    /**
     * All four samples share the same three strings. The first three use DelayMode.DELAY and
     * differ in layout and icon style, while the last uses DelayMode.OFF with the BODY3 layout and
     * the ICON style.
     */
    fun getTimeProperty(name: String = "time"): CyclingStateHolder<TextStyle> {
        val property = CyclingStateHolder(
            name,
            listOf(
                LabeledValue(
                    "12:43 +2 BODY3_DEFAULT ICON",
                    TextStyle(
                        "12:43",
                        "12:43 +2",
                        "+2",
                        DelayMode.DELAY,
                        LayoutStyle.BODY3_DEFAULT,
                        IconStyle.ICON
                    )
                ),
                LabeledValue(
                    "12:43 +2 BODY3",
                    TextStyle(
                        "12:43",
                        "12:43 +2",
                        "+2",
                        DelayMode.DELAY,
                        LayoutStyle.BODY3,
                        IconStyle.BODY3
                    )
                ),
                LabeledValue(
                    "12:43 +2 BODY2 BODY5",
                    TextStyle(
                        "12:43",
                        "12:43 +2",
                        "+2",
                        DelayMode.DELAY,
                        LayoutStyle.BODY2,
                        IconStyle.BODY5
                    )
                ),
                LabeledValue(
                    "12:43 BODY3",
                    TextStyle(
                        "12:43",
                        "12:43 +2",
                        "+2",
                        DelayMode.OFF,
                        LayoutStyle.BODY3,
                        IconStyle.ICON
                    )
                )
            )
        )
        allProperties.add(property)

        return property
    }

    fun getBooleanProperty(name: String): CyclingStateHolder<Boolean> {
        // Starts with true, then false, labeled "true" and "false".
        val property = CyclingStateHolder(name, listOf(true, false).map { LabeledValue("$it", it) })
        allProperties.add(property)

        return property
    }

    fun getDescriptiveProperty(description: String): CyclingStateHolder<Unit> {
        // Calls a four-argument CyclingStateHolder constructor with the description as both
        // leading arguments, a single Unit value labeled kotlin.Unit, and false.
        val property = CyclingStateHolder(description, description, listOf(Unit).map { LabeledValue("$it", it) }, false)
        allProperties.add(property)

        return property
    }

    fun getItemCountProperty(name: String = "itemCount", from: Int = 1, to: Int = 10): CyclingStateHolder<Int> {
        // The values are every integer from from to to inclusive, labeled by their digits. With
        // the defaults that gives 1 to 10, ten entries, and a from greater than to gives an empty
        // list.
        val property = CyclingStateHolder(name, (from..to).map { LabeledValue(it.toString(), it) })
        allProperties.add(property)

        return property
    }

    fun <T : Enum<T>> getEnumProperty(
        name: String,
        enumValues: List<T>
    ): CyclingStateHolder<T> {
        // Keeps the caller's order and labels each constant by toString, which is its name unless
        // the enum overrides it.
        val property = CyclingStateHolder(name, enumValues.map { LabeledValue(it.toString(), it) })
        allProperties.add(property)

        return property
    }

    /** All values of the enum of [default], the default first. */
    fun <T : Enum<T>> getEnumProperty(name: String, default: T): CyclingStateHolder<T> =
        getEnumProperty(name, listOf(default) + default.declaringJavaClass.enumConstants.filter { it != default })

    /**
     * Registers a caller-built list unchanged; each pair's first element is the label and its
     * second the value.
     */
    fun <T> getProperty(name: String, properies: List<LabeledValue<String, T>>): CyclingStateHolder<T> {
        val property = CyclingStateHolder(name, properies)
        allProperties.add(property)

        return property
    }

}
