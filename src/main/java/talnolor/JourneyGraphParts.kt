package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A product's graph in a journey graph result (JourneyGraph); its fields are not read by the app. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIProdGraph")
class ProdGraph

/** Marks the hand-written serializer object of an HCI model class. */
@Target(AnnotationTarget.CLASS)
annotation class SerializerAnnotation
