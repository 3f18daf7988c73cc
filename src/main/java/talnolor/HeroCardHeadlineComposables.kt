package talnolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R

/** The composables of the [HeroCardHeadlineAvatar] component preview. */
object HeroCardHeadlineComposables {
    /**
     * The headline of a hero card: the headline property's text (none when null), with an avatar
     * in front while the avatar property is set.
     */
    @JvmField
    val contextualContent: @Composable () -> Unit = {
        val headline = HeroCardHeadlineAvatar.headlineProperty.getValue(currentComposer) as String?
        val avatar = HeroCardHeadlineAvatar.avatarProperty.getValue(currentComposer) as Boolean
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (avatar) {
                Image(
                    painterResource(R.drawable.haf_kidsapp_avatar_1),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp).clip(CircleShape),
                )
            }
            headline?.let { Text(it, style = MaterialTheme.typography.headlineSmall) }
        }
    }
}
