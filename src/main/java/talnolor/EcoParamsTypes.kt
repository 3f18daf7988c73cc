package talnolor

import kotlinx.serialization.Serializable

// The settings of an eco comparison ([EcoParams]); each names only the value the app uses as its
// default.

/** The kind of aircraft fleet; [AVG] is the average one. */
@Serializable
enum class AirFleetType { AVG }

/** Where electricity comes from; [STD] is the standard mix. */
@Serializable
enum class ElectricitySource { STD }

/** The car's emission norm; [AVG] is the average one. */
@Serializable
enum class EuroNorm { AVG }

/** The feeders counted at both ends of a flight; [BOTH] counts both. */
@Serializable
enum class FeedType { BOTH }

/** How full a flight is; [AVG] is the average load. */
@Serializable
enum class LoadType { AVG }

/** The car's fuel; [AVG] is the average one. */
@Serializable
enum class FuelType { AVG }

/** How full the car is; [AVG] is the average load. */
@Serializable
enum class LoadLevel { AVG }

/** How full public transport is; [AVG] is the average load. */
@Serializable
enum class PtLoadLevel { AVG }

/** The car's size class; [MEDIUM] is a medium car. */
@Serializable
enum class VehicleClass { MEDIUM }

/** The car's engine; [GAS_CONV] is a conventional petrol engine. */
@Serializable
enum class VehicleEngine { GAS_CONV }

/** How loaded the car is; [AVG] is the average load. */
@Serializable
enum class VehicleLoadLevel { AVG }
