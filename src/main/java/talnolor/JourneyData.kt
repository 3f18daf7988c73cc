package talnolor

import kotlinx.serialization.Serializable

/** The journey part of a train position request (TrainPositionFactory.java); no file of the app shows its fields. */
@Serializable
class JourneyData
