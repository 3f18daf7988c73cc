/*
 * Wrapper for an HTTP method name. Two instances are equal, and hash alike, exactly when their
 * strings match, with case counted, so HttpMethod("get") differs from Get. toString gives back the
 * raw name.
 */
package talnolor

public class HttpMethod(public val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpMethod) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    public companion object {
        public val Get: HttpMethod = HttpMethod("GET")
        public val Post: HttpMethod = HttpMethod("POST")
        public val Head: HttpMethod = HttpMethod("HEAD")
        /**
         * This holds seven methods in a fixed order. PUT, PATCH, DELETE and OPTIONS are new
         * instances, but they still equal any HttpMethod built with the same string.
         */
        public val DefaultMethods: List<HttpMethod> = listOf(
            Get,
            Post,
            HttpMethod("PUT"),
            HttpMethod("PATCH"),
            HttpMethod("DELETE"),
            Head,
            HttpMethod("OPTIONS")
        )
    }
}
