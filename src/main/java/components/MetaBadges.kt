package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/**
 * A stream's badge row: each of its badges (quality, codec, audio, language ...), then its file size
 * when [hideResolution] asks for the size (the stream card passes its video-size check there).
 * [showLabel] and [showLanguageFlags] choose how badges are drawn; each shows as its text here.
 */
@Composable
fun MetaBadges(
    badges: List<String>,
    videoSize: Long?,
    hideResolution: Boolean,
    showLabel: Boolean,
    showLanguageFlags: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (badge in badges) {
            Text(text = badge)
        }
        if (hideResolution) format.SizeFormatter.format(videoSize)?.let { Text(text = it) }
    }
}
