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
) : UiDefinition() {
    override fun type() = UiType.OPTION
}

/** Entries shown together. */
@Serializable
@SerialName("group")
class OptionGroupDefinition(
    val children: List<UiDefinition> = emptyList(),
    override val name: String? = null,
    override val description: String? = null,
) : UiDefinition() {
    override fun type() = UiType.GROUP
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
