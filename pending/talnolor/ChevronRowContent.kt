/*
 * Composable row content that shows a label with a right chevron icon and then provides a body
 * text style, skipping its body when Compose reports nothing changed.
 */
package talnolor

import androidx.compose.ui.Modifier

// ANON CLASS: anonymous Function3 class
class ChevronRowContent(private val label: String, private val typography: TextStyleProvider) :
    Function3<Any?, Any?, Any?, Unit> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
            val contentAlignment = p1 as RowContentScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // When bits 1–2 of changed (mask 6) are 0, the state of the scope is unknown, so it is
            // checked: 4 marks it changed, 2 unchanged.
            val changed2 = if ((changed and 6) == 0) {
                changed or (if (composer.hasChanged(contentAlignment)) 4 else 2)
            } else {
                changed
            }
            // Skipping needs bits 1 and 4 set and bit 0 clear; changed = 0 with an unchanged scope
            // gives 2, and 2 and 0x13 is 2, not 18, so that call is not skipped.
            if ((changed2 and 0x13) == 18 && composer.canSkip()) {
                composer.skipGroup()
            } else {
                val weighted = contentAlignment.weighted(Modifier, 1.0f, true)
                val chevron = Painters.load(composer, de.talnolor.android.nxtcomponents.R.drawable.nxt_chevron_right)
                IconLabel.show(weighted, label, null, chevron, composer, 0, 20)
                val bodyTextPrimary = ThemeVariant.Delta
                val body2 = TextRole.BODY2
                val body22 = FontRole.BODY2
                TextStyleScope.provide(typography.resolve(body2, body22, composer), null, composer, 0, 2)
            }
        }

        }
