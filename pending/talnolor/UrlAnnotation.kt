package talnolor

import androidx.compose.ui.text.AnnotatedString

/**
 * Annotation which marks parts of a text as a link to [url].
 */
@TextApiMarker
class UrlAnnotation(val url: String) : AnnotatedString.Annotation {

    /**
     * Equality and hash depend only on url, so two annotations with the same link are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = "UrlAnnotation(url=$url)"
}
