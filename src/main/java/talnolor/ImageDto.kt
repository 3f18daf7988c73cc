package talnolor

import kotlinx.serialization.Serializable

/** An image of a sales-platform answer (DynamicUsageGraphicDto's main image and provider logo). */
@Serializable
class ImageDto
