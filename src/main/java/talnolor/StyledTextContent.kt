/*
 * Renders the model's styled text as the body of an info card with a fixed connection icon inside
 * a box scope.
 */
package talnolor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import de.talnolor.android.R
import de.talnolor.utils.get

class StyledTextContent(val viewModel: StyledTextModel) {

    @Composable
    fun BoxScope.Content() {
        var styledText =
            get(viewModel.source.getStyledText()).string
        var image = ImageResources.painter(R.drawable.nxt_connection)
        var content = styledText

        InfoCard(
            icon = image,
            content = content,
            modifier = InfoCardModifier
        )
    }
}
