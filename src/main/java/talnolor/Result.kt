package talnolor

import java.io.Serializable

/**
 * Encapsulates either a successful outcome with a value of type [T]
 * or a [Failure] holding a [Throwable].
 */
class Result<out T>(
    @JvmField
    val value: Any?
) : Serializable {

    /**
     * Equality and hashing follow the wrapped value. A null value hashes to 0.
     */
    override fun equals(other: Any?): Boolean = other is Result<*> && value == other.value

    override fun hashCode(): Int = value.hashCode()

    /**
     * A Failure prints as "Failure(e)", and anything else as "Success(v)".
     */
    override fun toString(): String =
        if (value is Failure) value.toString() else "Success($value)"

    /**
     * A Failure stored in value marks the failed case. Any other value, null included, is a
     * success.
     */
    class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        /**
         * Returns the exception held by [value] if it is a [Failure], otherwise `null`.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            if (value is Failure) value.exception else null
    }
}
