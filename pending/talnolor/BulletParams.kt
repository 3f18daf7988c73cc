/*
 * Wraps a bullet's size, padding and draw style as an AnnotatedString element, with equality over
 * those three fields only. The hash and text form also fold in a fixed shape, a null brush and an
 * alpha of 1.0.
 */
package talnolor

import androidx.compose.ui.text.AnnotatedString

class BulletParams(
    val size: TextUnit,
    val padding: TextUnit,
    val drawStyle: DrawStyle,
) : AnnotatedString.Element {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as BulletParams

        if (size != other.size) return false
        if (padding != other.padding) return false
        if (drawStyle != other.drawStyle) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal objects still hash alike, because the shape, brush and alpha terms are constants
        // and the other terms are the fields equals compares.
        var result = BulletShape.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + padding.hashCode()
        // the brush is always null
        result = 31 * result + 0
        result = 31 * result + 1.0f.hashCode()
        result = 31 * result + drawStyle.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bullet(shape=$BulletShape, size=$size, padding=$padding, brush=null, alpha=1.0, drawStyle=$drawStyle)"
    }
}
