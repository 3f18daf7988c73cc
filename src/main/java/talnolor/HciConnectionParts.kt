package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of a connection section: a ride ([JNY]), a walk, a transfer, a bike, park-and-ride, taxi or check-in/-out leg. */
@Serializable
enum class SectionType { JNY, WALK, TFR, STT, LINT, KISS, PARK, TAXI, TETA, DEVI, CI, CO }

/** The reservation state of a connection section; [U] when unknown. */
@Serializable
enum class ReservationState { U }

/** The reservation recommendation of a connection section; [U] when unknown. */
@Serializable
enum class ReservationRecommendation { U }

/** The reservation state of a connection; [U] when unknown. */
@Serializable
enum class ResState { U }

/** The reservation recommendation of a connection; [U] when unknown. */
@Serializable
enum class ResRecommendation { U }

/** The realtime reconstruction state of a connection or section; [U] when unknown. */
@Serializable
enum class RecState { U }

/** Who computed a walking or driving route; [U] when unknown. */
@Serializable
enum class GisProvider { U }

/** Whether a connection can be subscribed to: [U] unknown, [F] fully, [P] partly. */
@Serializable
enum class RawAccessibility { U, F, P }

/** Whether a connection's interval can be subscribed to: [U] unknown, [F] fully, [P] partly. */
@Serializable
enum class RawBikeInfo { U, F, P }

/** Whether a journey can be subscribed to; [U] when unknown. */
@Serializable
enum class Subscription { U }

/** How a connection came about; [INITIAL] for one of the first search. */
@Serializable
enum class OriginType { INITIAL }

/** The error of a single connection; [OK] when it has none. */
@Serializable
enum class ConnectionError { OK }

/** How a parallel journey is linked to its journey. */
@Serializable
@JvmInline
value class ParJLinkType(val code: String)

/** The state of a journey's path at one point. */
@Serializable
@JvmInline
value class PathState(val code: String)

/** The running state of a journey, as the server codes it. */
@Serializable
@JvmInline
value class Status(val code: String)

/** The layout of a train composition; [A] the plain one. */
@Serializable
enum class Layout { A }

/** One coach of a train composition. */
@Serializable
@SerialName("de.talnolor.hci.model.HCITrainCompositionCoach")
class Coach

/** The (simple) train composition of a journey at its first or last stop. */
@Serializable
@SerialName("de.talnolor.hci.model.HCITrainComposition")
class HCITrainComposition

/** The context a connection is reconstructed from ([ctx]). */
@Serializable
@SerialName("de.talnolor.hci.model.HCIReconstruction")
class Reconnection(val ctx: String? = null)

/** The context a search-on-trip starts from. */
@Serializable
@SerialName("de.talnolor.hci.model.HCISotContext")
class SotContext {
    @SerialName("ctLocX") var _ctLocX: Int? = null
    @SerialName("jid") var _jid: String? = null
}

/** The realtime state of a connection. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIConnectionStatus")
class ConnectionStatus

/** How a connection's duration is to be shown. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIDurationFormat")
class DurationFormat

/** The ecological figures of a connection. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIEco")
class Economy

/** The ecological figures of a connection section. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIConSectionEco")
class Eco

/** How reliable a connection's changes are. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIReliability")
class Reliability

/**
 * The operating days of a connection or journey: the server's [text] for them and the days themselves, one bit a
 * day of the answer's timetable period from its first day, four days a hexadecimal digit, first day highest ([bitfield]).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceDays")
class Days(val text: String? = null, val bitfield: String? = null)

/** Storage data of a connection for a travel plan. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIDbReiseplanStorageData")
class DbReiseplanStorageData

/** How often a connection or journey runs. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIFrequency")
class Frequency

/** The change between two sections of a connection. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIConSectionChange")
class Change

/** An error reported for a connection section. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIConSectionError")
class ErrorItem

/** A polyline of a journey or route. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIPolyline")
class PolyGraph {
    companion object {
        /** The serializer the route and journey serializers name. */
        val Serializer get() = serializer()
    }
}

/** A segment of a route or journey. */
@Serializable
@SerialName("de.talnolor.hci.model.HCISegment")
class Segment

/** A product a journey combines with. */
@Serializable
@SerialName("de.talnolor.hci.model.HCICombinedProduct")
class CombinedProduct

/** A direction a journey runs in. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIDirection")
class Direction

/** A segment of a journey run in parallel with another. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIParallelJourneySegment")
class ParJnySegment

/** The products a journey runs as. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyProduct")
class Product

/** A journey a journey refers to. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIRefJourney")
class RefJourney

/** A remark of a journey. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIRemark")
class Remark

/** The transit data of a journey. */
@Serializable
@SerialName("de.talnolor.hci.model.HCITransit")
class Transit

/** The base type of a traffic information message. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageBaseType")
class BaseType

/** Extra information of a traffic information message. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageExtInfo")
class ExtInfo

/** An impact of a traffic information message. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageImpact")
class Impact

/** A text of a traffic information message. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageText")
class Text2
