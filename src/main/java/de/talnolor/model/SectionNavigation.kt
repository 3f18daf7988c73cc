package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * The turn-by-turn guidance of a walk or other individual section: its [elements] in the order
 * they are walked.
 */
@Serializable
data class SectionNavigation(
    val elements: List<NavigationElement> = emptyList(),
)

/**
 * One step of a section's guidance: the [instruction] to follow over [distance] metres (-1 if
 * unknown), covering the section's route points from [startIndex] to [endIndex] (-1: the first or
 * the last point).
 */
@Serializable
data class NavigationElement(
    val instruction: String = "",
    val distance: Int = -1,
    val startIndex: Int = -1,
    val endIndex: Int = -1,
)
