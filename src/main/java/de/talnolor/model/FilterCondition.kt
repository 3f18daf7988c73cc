package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * How a filter or option group is offered to the user, by the server's widget type: with its
 * [title], [subtitle] and the name of its icon ([locationName]).
 */
@Serializable
sealed class FilterCondition {
    abstract val title: String?

    /** The title, for callers that ask for it as a function. */
    fun title(): String? = title
    abstract val subtitle: String?
    abstract val locationName: String?

    /** A check box. */
    @Serializable
    class Checkbox(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** A list to pick from. */
    @Serializable
    class List(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** Radio buttons. */
    @Serializable
    class Radio(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** A switch. */
    @Serializable
    class Switch(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** A widget the server leaves open. */
    @Serializable
    class Unknown(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** A slider. */
    @Serializable
    class Slider(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** Chips to choose from. */
    @Serializable
    class Choice(val flags: Int, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()

    /** A value between [min] and [max]. */
    @Serializable
    class Expression(val max: Int?, val min: Int?, override val title: String?, override val subtitle: String?, override val locationName: String?) : FilterCondition()
}
