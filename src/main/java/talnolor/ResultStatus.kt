package talnolor

import kotlinx.serialization.Serializable

/**
 * The status of a subscription service result: [code] OK or an error, the [errorCode] telling
 * which error, and the server's [message].
 */
@Serializable
class ResultStatus(
    val code: ResultCode = ResultCode.OK,
    val errorCode: ErrorCode? = null,
    val message: String = "",
)

/** Whether a subscription service call succeeded. */
@Serializable
enum class ResultCode {
    OK,
    ERROR,
}

/** Why a subscription service call failed. */
@Serializable
enum class ErrorCode {
    NO_SUCH_CHANNEL,
    NO_SUCH_USER,
    NO_SUCH_SUBSCRIPTION,
    INVALID_REQUEST,
}
