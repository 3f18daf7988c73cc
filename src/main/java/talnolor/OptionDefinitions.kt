package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What an entry of the options screen is: an option, a group, or one of the special pages. */
enum class UiType {
    OPTION,
    GROUP,
    PRODUCTS,
    VIA,
    ANTI_VIA,
    LINE_FILTER,
    DIRECTION,
}

/**
 * One entry of the options screen (`haf_gui_connection_options`), by its `type`: its name and
 * description as string resource names.
 */
@Serializable
sealed class UiDefinition {
    abstract val name: String?
    abstract val description: String?

    abstract fun type(): UiType

    /** The tooltips shown at the entry's view; only the first one is used. */
    open fun tooltips(): List<TooltipDefinition> = emptyList()

    /** Whether the entry can be changed with the current option values of [source]. */
    open fun isEnabled(source: OptionsSource): Boolean = true

    /** Whether the entry is shown with the current option values of [source]. */
    open fun isVisible(source: OptionsSource): Boolean = true
}

/** How an option is shown on the options screen. */
enum class OptionDisplayType {
    CHECKBOX,
    LIST,
    SEEKBAR,
    INTEGER,
    HINT_TEXT,
    RADIO,
}

/** How the entries of a group are laid out: one below the other, under an info bar, or behind a button. */
enum class GroupLayoutType {
    VERTICAL,
    HORIZONTAL,
    BUTTON,
}

/**
 * A request option shown on the options screen: [key] names the option, [valueNames] name its
 * values (string resource names, in the order of the option's values).
 */
@Serializable
@SerialName("option")
class OptionDefinition(
    val key: String,
    override val name: String? = null,
    override val description: String? = null,
    val valueNames: List<String> = emptyList(),
    val displayType: OptionDisplayType = OptionDisplayType.CHECKBOX,
    val iconName: String? = null,
    val hideTitle: Boolean = false,
    val showDividers: Boolean = false,
    val tooltips: List<TooltipDefinition> = emptyList(),
) : UiDefinition() {
    override fun type() = UiType.OPTION

    override fun tooltips(): List<TooltipDefinition> = tooltips

    /** Enabled while the option it depends on (its constraint) has one of the required values. */
    override fun isEnabled(source: OptionsSource): Boolean = source.isConstraintMet(key)

    /** Shown while the option is offered. */
    override fun isVisible(source: OptionsSource): Boolean = source.isOffered(key)
}

/** Entries shown together. */
@Serializable
@SerialName("group")
class OptionGroupDefinition(
    val children: List<UiDefinition> = emptyList(),
    override val name: String? = null,
    override val description: String? = null,
    val layoutType: GroupLayoutType = GroupLayoutType.VERTICAL,
    val showDividers: Boolean = false,
    val infoText: String? = null,
    val tooltips: List<TooltipDefinition> = emptyList(),
) : UiDefinition() {
    override fun type() = UiType.GROUP

    override fun tooltips(): List<TooltipDefinition> = tooltips

    /** Enabled while any of its entries is. */
    override fun isEnabled(source: OptionsSource): Boolean = children.any { it.isEnabled(source) }

    /** Shown while any of its entries is. */
    override fun isVisible(source: OptionsSource): Boolean = children.any { it.isVisible(source) }
}

/** A special page: the products, the vias, the anti-vias, the line filter or the direction. */
@Serializable
@SerialName("page")
class OptionPageDefinition(
    val page: UiType,
    override val name: String? = null,
    override val description: String? = null,
) : UiDefinition() {
    override fun type() = page
}
