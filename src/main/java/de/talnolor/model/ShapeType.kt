package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * The outline an [Icon2] is drawn in. No caller names a shape yet, so no constants are declared.
 */
@Serializable
enum class ShapeType
