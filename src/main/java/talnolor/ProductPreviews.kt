/*
 * Holds composable preview lambdas for Alert, ProductItem and LabelItem.showSimpleSignet.
 * labelFieldsPreview and labelsPreview take every input from the current values of FieldSlots and
 * SignetMultipleSection, so they show whatever those hold when composed. The two private lambdas
 * have a FlowRowScope receiver, so they can only run inside a flow row, and they render fixed
 * sample rows. productsFlowPreview passes the two alert lambdas as displayContent. The file-level
 * opt-in covers the experimental FlowRowScope receiver.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package talnolor

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.talnolor.android.nxtcomponents.R

object ProductPreviews {

    /**
     * Both alert lambdas render the same warning Alert with the info icon, and each serves as
     * displayContent for one product item below.
     */
    val warningPreview: @Composable () -> Unit = {
        Alert(painterResource(R.drawable.nxt_info), level = AlertLevel.WARNING)
    }
    val descriptionWarningPreview: @Composable () -> Unit = {
        Alert(painterResource(R.drawable.nxt_info), level = AlertLevel.WARNING)
    }

    /**
     * strikeOut is the inverse of isActive, and the overlay icon is loaded only when
     * showOverlayIcon is true; otherwise null leaves it out.
     */
    val labelFieldsPreview: @Composable () -> Unit = {
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_info),
            contentDescription = "ice",
            label = FieldSlots.label.current,
            direction = FieldSlots.direction.current,
            description = FieldSlots.description.current,
            overlayIcon = if (FieldSlots.showOverlayIcon.current) painterResource(R.drawable.nxt_info) else null,
            backgroundColor = FieldSlots.color.current,
            strikeOut = !FieldSlots.isActive.current,
            time = if (FieldSlots.showTime.current) {
                // A TimeInfo is built only when showTime is set, and null drops the time from the
                // item.
                TimeInfo("10:00", "10 Uhr", "+7", textStyle = TextStyleToken.BODY4)
            } else {
                null
            },
            tagConfiguration = FieldSlots.tagConfiguration.current
        )
    }

    /**
     * routeNumbers repeats the one additionalLabel value: a count of 3 gives three equal entries,
     * and a count of 0 or less gives an empty list because the range 1..0 is empty. The three sign
     * colors are passed whatever that count is.
     */
    val labelsPreview: @Composable () -> Unit = {
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_info),
            contentDescription = "",
            labelTextColor = SignetMultipleSection.colorProperty.current,
            labelText = SignetMultipleSection.labelProperty.current,
            // one route number entry per requested count
            routeNumbers = (1..SignetMultipleSection.additionalLabelCountProperty.current).map { SignetMultipleSection.additionalLabelProperty.current },
            routeNumberSignColors = listOf(
                Color(0xFFEC7018),
                Color(0xFF3367AA),
                Color(0xFFA95599),
            )
        )
    }

    /**
     * Five signets carrying one, two, three, four and four route numbers. The last one repeats the
     * four-entry case with a very long first label. Color lists of three entries or one entry are
     * paired with route counts that differ from them, and the first two signets pass no sign
     * colors at all.
     */
    private val labelListPreview: @Composable FlowRowScope.() -> Unit = {
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_prod_bus),
            contentDescription = "ice",
            labelText = "Label",
            routeNumbers = listOf("A"),
            labelTextColor = Color(0xFFA95599)
        )
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_prod_tram),
            contentDescription = "ice",
            labelText = "Label",
            routeNumbers = listOf("A", "B")
        )
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_prod_sub),
            contentDescription = "ice",
            labelText = "Label",
            labelTextColor = Color(0xFF3367AA),
            routeNumbers = listOf("A", "B", "C"),
            routeNumberSignColors = listOf(
                Color(0xFFEC7018),
                Color(0xFF3367AA),
                Color(0xFFA95599),
            )
        )
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_prod_ic),
            contentDescription = "ice",
            labelText = "Label",
            labelTextColor = Color(0xFFE63556),
            routeNumbers = listOf("1", "12", "123", "1234"),
            routeNumberSignColors = listOf(Color(0xFFEC7018))
        )
        LabelItem.showSimpleSignet(
            productIcon = painterResource(R.drawable.nxt_prod_ic),
            contentDescription = "ice",
            labelText = "Label",
            labelTextColor = Color(0xFFE63556),
            routeNumbers = listOf(
                "a very very very very long label",
                "12",
                "123",
                "1234",
            ),
            routeNumberSignColors = listOf(Color(0xFFEC7018))
        )
    }

    /**
     * Twelve items that range from a bare icon to ones with label, direction, description, overlay
     * icon, strike-out and time. One item uses the ICON_ONLY tag, and two use the alert lambdas
     * above as displayContent.
     */
    private val productsFlowPreview: @Composable FlowRowScope.() -> Unit = {
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_ic),
            contentDescription = "ice",
            backgroundColor = Color(0xFFE63556)
        )
        ProductItem(productIcon = painterResource(R.drawable.nxt_transfer), contentDescription = "transfer")
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_bus),
            contentDescription = "ice",
            backgroundColor = Color(0xFFA95599)
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_bus),
            contentDescription = "ice",
            label = "Label",
            backgroundColor = Color(0xFFA95599),
            tagConfiguration = TagConfiguration.ICON_ONLY
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_tram),
            contentDescription = "ice",
            label = "Label",
            backgroundColor = Color(0xFFEC7018),
            overlayIcon = painterResource(R.drawable.nxt_info)
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_tram),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            backgroundColor = Color(0xFFEC7018)
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_sub),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            backgroundColor = Color(0xFF3367AA),
            displayContent = warningPreview
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_transfer),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            description = "Description"
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_sub),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            description = "Description",
            backgroundColor = Color(0xFF3367AA),
            displayContent = descriptionWarningPreview
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_gen),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            description = "Description",
            backgroundColor = Color(0xFF5C6776),
            overlayIcon = painterResource(R.drawable.nxt_info)
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_gen),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            description = "Description",
            backgroundColor = Color(0xFF5C6776),
            overlayIcon = painterResource(R.drawable.nxt_info),
            strikeOut = true
        )
        ProductItem(
            productIcon = painterResource(R.drawable.nxt_prod_gen),
            contentDescription = "ice",
            label = "Label",
            direction = "Direction",
            description = "Description",
            backgroundColor = Color(0xFF5C6776),
            overlayIcon = painterResource(R.drawable.nxt_info),
            time = TimeInfo("11:00", "11 Uhr", "+5", textStyle = TextStyleToken.BODY4)
        )
    }
}
