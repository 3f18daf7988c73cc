/*
 * Sets up a configurable preview of an InfoCard: each card input is a named property from
 * PropertyProvider, and a composable lambda reads them all and builds the card. Properties are
 * created once, when the object is built, by the get*Property helpers, each keyed by a string
 * name. Inside ContextualContent each one is read with collectAsState, so the card recomposes when
 * a value changes. Subclasses only provide the extra marker through rememberState, which is called
 * during that same composition.
 */
package talnolor

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.nxtcomponents.R
import kotlin.Pair as LabeledValue

/**
 * propertyName only feeds the header label; all card properties below are the same for every
 * subclass.
 */
abstract class SignetPropertyBase(propertyName: String) : PropertyProvider() {
    /**
     * For example, a propertyName of "Card" gives "Property: Card".
     */
    private val label = "Property: $propertyName"

    /**
     * Set once from label at construction and never recomputed.
     */
    override val headerText: String = label
    /**
     * title goes through the non-null string helper, while subTitle and description use the
     * nullable one, so only those two can reach InfoCard as null.
     */
    val title = getStringProperty("title")
    val subTitle = getNullableStringProperty("subTitle")
    /**
     * InfoVariant.DEFAULT is passed as the starting value for this enum property.
     * messageIconVariant does the same with MessageIconVariant.DEFAULT.
     */
    val variant = getEnumProperty("variant", InfoVariant.DEFAULT)
    /**
     * This flag does not hold an image; ContextualContent turns it into a painter or null.
     */
    val hasIcon = getBooleanProperty("hasIcon")
    val description = getNullableStringProperty("description")
    val hasMessageIcon = getBooleanProperty("hasMessageIcon")
    val messageIconVariant = getEnumProperty("messageIconVariant", MessageIconVariant.DEFAULT)
    /**
     * Passed straight through to InfoCard together with signetConfigs.
     */
    val isSingleGroup = getBooleanProperty("isSingleGroup")
    /**
     * Offers three labeled choices, each a kotlin Pair (aliased as LabeledValue) of a label and a
     * list of ActionState: an empty list, a set where every entry has a name, and a set where most
     * entries have a null name and carry lineNames instead. The first entry of the last set still
     * has name "ICE" and no lineNames. Entries reuse the same drawable and badge color pairings
     * across both sets.
     */
    val signetConfigs = getProperty(
        "signetConfigs",
        listOf(
            LabeledValue("emptyList", emptyList()),
            LabeledValue(
                "SignetSingle Examples", listOf(
                    ActionState(
                        icon = R.drawable.nxt_prod_ice,
                        name = "ICE",
                        productNameRes = "ICE",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFE63556L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_ic,
                        name = "IC",
                        productNameRes = "IC",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFE63556L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_reg,
                        name = "reg",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFF64B652L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_comm,
                        name = "comm",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFF1C8305L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_bus,
                        name = "bus",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFA848C2L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_tram,
                        name = "tram",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFF19A30L))
                    )
                )
            ),
            LabeledValue(
                "SignetMultiple Examples",
                listOf(
                    ActionState(
                        icon = R.drawable.nxt_prod_ice,
                        name = "ICE",
                        productNameRes = "ICE",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFE63556L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_ic,
                        name = null,
                        lineNames = listOf("EC", "NJ"),
                        productNameRes = "IC",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFE63556L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_reg,
                        name = null,
                        lineNames = listOf("RE", "RB"),
                        productNameRes = "Regional",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFF64B652L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_comm,
                        name = null,
                        lineNames = listOf(
                            "1",
                            "2",
                            "3",
                            "4",
                            "5",
                            "6",
                            "7",
                            "8",
                            "21",
                            "51",
                        ),
                        productNameRes = "S-Bahn",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFF1C8305L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_bus,
                        name = null,
                        lineNames = listOf(
                            "121",
                            "128",
                            "134",
                            "170",
                            "300",
                            "500",
                            "700",
                            "900",
                            "E10",
                        ),
                        productNameRes = "Bus",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFA848C2L))
                    ),
                    ActionState(
                        icon = R.drawable.nxt_prod_tram,
                        name = null,
                        lineNames = listOf(
                            "1",
                            "2",
                            "3",
                            "7",
                            "8",
                            "9",
                            "10",
                            "12",
                            "13",
                            "17",
                        ),
                        productNameRes = "Stadtbahn",
                        badgeBackgroundColor = Color(ColorValues.fromArgb(0xFFF19A30L))
                    )
                )
            )
        )
    )

    /**
     * Called inside the ContextualContent composition, so a subclass may use remember here. Its
     * result goes to InfoCard as extraMarker.
     */
    @Composable
    abstract fun rememberState(): ExtraMarker

    /**
     * Each local val shadows the property of the same name. The right-hand side still reads the
     * class property because the local is not yet in scope there, so later lines see the collected
     * values. When hasIcon is false, iconPainter is null and no painter is requested for the bus
     * drawable. hasMessageIcon and the alarm drawable work the same way. The click handler is
     * wrapped in remember keyed on context, so the same lambda is kept across recompositions until
     * the context changes. InfoCard is passed to the card as named arguments, so their order here
     * does not matter.
     */
    override fun ContextualContent(): @Composable () -> Unit = {
        val context = LocalContext.current
        val variant = variant.collectAsState()
        val hasIcon = hasIcon.collectAsState()
        val iconPainter = if (hasIcon) ImageResources.painter(R.drawable.nxt_prod_bus) else null
        val title = title.collectAsState()
        val subTitle = subTitle.collectAsState()
        val description = description.collectAsState()
        val hasMessageIcon = hasMessageIcon.collectAsState()
        val messageIconPainter = if (hasMessageIcon) ImageResources.painter(R.drawable.nxt_alarm) else null
        val messageIconVariant = messageIconVariant.collectAsState()
        val icon = rememberState()
        val isSingleGroup = isSingleGroup.collectAsState()
        val signetConfigs = signetConfigs.collectAsState()

        InfoCard(
            variant = variant,
            icon = iconPainter,
            iconContentDescription = "Icon Content Description",
            title = title,
            subTitle = subTitle,
            isSingleGroup = isSingleGroup,
            signetConfigs = signetConfigs,
            extraMarker = icon,
            onIconClicked = remember(context) {
                { Toast.makeText(context, "Icon Clicked", Toast.LENGTH_SHORT).show() }
            },
            description = description,
            messageIcon = messageIconPainter,
            messageIconVariant = messageIconVariant,
        )
    }
}
