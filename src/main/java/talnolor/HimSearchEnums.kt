package talnolor

import kotlinx.serialization.Serializable

/**
 * Which journeys a service message search returns with each message (`affJnyMode`): none
 * ([OFF], the default), the important ones ([IMP]) or all ([ALL]).
 */
@Serializable
enum class AffJnyMode { OFF, IMP, ALL }

/**
 * Which stops of the affected journeys come with a message (`affJnyStopMode`): the important
 * ones ([IMP], the default) or all ([ALL]).
 */
@Serializable
enum class AffJnyStopMode { IMP, ALL }

/**
 * How a service message search matches (`mode`): without matching messages to journeys
 * ([NOMATCH], the default) or matching them ([MATCH]).
 */
@Serializable
enum class SearchMode { NOMATCH, MATCH }

/**
 * Which elements of a message the answer holds (`resElemSelect`): [ALL] of them, the default.
 */
@Serializable
enum class ResElemSelect { ALL }

/**
 * One kind of extra information a service message search asks for (`extInfoSelectL`), by its
 * [type].
 */
@Serializable
class ExtInfoSelect(val type: String? = null)

/**
 * One filter of a service message search (`himFltrL`): messages whose [type] (`LOC` a stop by its
 * id, `LIN` a line by its name, `PROD` products) has [value], included or excluded as [mode]
 * (`INC`, `EXC`) says.
 */
@Serializable
class HimFltr(val type: String, val value: String, val mode: String = "INC")
