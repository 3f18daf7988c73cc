/*
 * Converts Android values for Compose. toAnnotatedString copies a CharSequence's text and maps
 * each supported span of a Spanned onto a SpanStyle over the same range. findHostContext unwraps
 * ContextWrapper bases recursively until it reaches a TalnolorBaseActivity, and toDpSize turns a
 * pixel IntSize into dp through a Density. The three functions share no state.
 */
package talnolor

import android.content.Context
import android.content.ContextWrapper
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

/**
 * Walks the ContextWrapper chain and returns the first TalnolorBaseActivity. Returns null when the chain
 * ends at a context that is not a wrapper, or at a null base.
 */
internal fun Context.findHostContext(): TalnolorBaseActivity? {
    // A receiver that is already the activity is returned as is, without looking at its base.
    val activity = this as? TalnolorBaseActivity
        ?: run {
            val wrapper = this as? ContextWrapper ?: return null
            val baseContext: Context? = wrapper.getBaseContext()

            // Each call strips one wrapper, so an activity under two wrappers is reached on the
            // third call.
            if (baseContext != null) return baseContext.findHostContext()

            return null
        }
    return activity
}

internal fun CharSequence.toAnnotatedString(
    density: Density
): AnnotatedString {
    // Anything that is not Spanned, such as a plain String, keeps its text but loses all styling
    // through the final return.
    if (this is Spanned) {
        val spanned = this
        val annotatedTextBuilder = AnnotatedString.Builder()
        // The builder holds exactly spanned.toString(), so span offsets taken from the Spanned
        // index the same characters, and the getSpans range covers the whole text.
        annotatedTextBuilder.append(spanned.toString())

        // Querying with Any retrieves every span type; spans that overlap each add their own style
        // range.
        spanned
            .getSpans(
                0,
                annotatedTextBuilder.length,
                Any::class.java
            )
            .forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)

                if (span is StyleSpan) {
                    val s = span.getStyle()

                    // Styles other than normal, bold, italic and bold italic are ignored.
                    when (s) {
                        0 -> {
                            annotatedTextBuilder.addStyle(
                                SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle(0)),
                                start,
                                end
                            )
                        }
                        // FontStyle(0) and FontStyle(1) are Compose's normal and italic values, so
                        // the four branches cover each pairing of weight and slant.
                        1 -> {
                            annotatedTextBuilder.addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle(0)),
                                start,
                                end
                            )
                        }
                        2 -> {
                            annotatedTextBuilder.addStyle(
                                SpanStyle(fontWeight = FontWeight.Normal, fontStyle = FontStyle(1)),
                                start,
                                end
                            )
                        }
                        3 -> {
                            annotatedTextBuilder.addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle(1)),
                                start,
                                end
                            )
                        }
                    }

                } else if (span is AbsoluteSizeSpan) {
                    // With dip the size is in dp and is converted from dp to px to sp; otherwise
                    // it is in pixels, so at density 2 and font scale 1 a size of 20 becomes
                    // 10.sp.
                    val dip: Boolean = span.getDip()
                    val size = span.getSize()
                    annotatedTextBuilder.addStyle(
                        SpanStyle(
                            fontSize = with(density) { if (dip) size.dp.toSp() else size.toSp() }
                        ),
                        start,
                        end
                    )
                } else if (span is RelativeSizeSpan) {
                    // The proportion becomes an em factor, so 1.5f gives 1.5.em relative to the
                    // surrounding font size.
                    val f = span.getSizeChange()
                    annotatedTextBuilder.addStyle(SpanStyle(fontSize = f.em), start, end)
                } else if (span is StrikethroughSpan) {
                    annotatedTextBuilder.addStyle(
                        SpanStyle(textDecoration = TextDecoration.LineThrough),
                        start,
                        end
                    )
                } else if (span is UnderlineSpan) {
                    annotatedTextBuilder.addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        start,
                        end
                    )
                } else if (span is SuperscriptSpan) {
                    annotatedTextBuilder.addStyle(
                        SpanStyle(baselineShift = BaselineShift.Superscript),
                        start,
                        end
                    )
                } else if (span is SubscriptSpan) {
                    annotatedTextBuilder.addStyle(
                        SpanStyle(baselineShift = BaselineShift.Subscript),
                        start,
                        end
                    )
                } else if (span is ForegroundColorSpan) {
                    // The span's colour int is read as ARGB, which keeps its alpha.
                    val value = Color(span.getForegroundColor())
                    annotatedTextBuilder.addStyle(SpanStyle(color = value), start, end)
                } else {
                    // Unrecognised spans still get a range, but with an empty SpanStyle that sets
                    // no attributes.
                    annotatedTextBuilder.addStyle(SpanStyle(), start, end)
                }
            }

        return annotatedTextBuilder.toAnnotatedString()
    }

    return AnnotatedString(this.toString())
}

internal fun IntSize.toDpSize(
    density: Density
): DpSize {
    // Each pixel dimension is divided by the density, so 300 by 150 px at density 3 gives 100 by
    // 50 dp.
    return with(density) { DpSize(width.toDp(), height.toDp()) }
}
