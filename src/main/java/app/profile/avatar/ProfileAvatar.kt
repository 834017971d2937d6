/*
 * Draws a circle of the given size in the profile's parsed colour, showing the image from
 * avatarUrl when it has one and otherwise the name's first letter upper-cased.
 */
package app.profile.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.profile.ui.parseHexColor
import coil3.compose.AsyncImage
import androidx.tv.material3.Text

/** A profile's avatar: its image when it has one, else its initial on its colour. */
@Composable
fun ProfileAvatar(name: String, colorHex: String, size: Dp, avatarUrl: String?) {
    Box(
        modifier = Modifier.size(size).background(parseHexColor(colorHex), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // A null, empty or whitespace-only url counts as no image, so the initial shows instead.
        if (!avatarUrl.isNullOrBlank()) {
            AsyncImage(model = avatarUrl, contentDescription = name)
        } else {
            // take(1) returns an empty string for an empty name instead of throwing, so the circle
            // then shows no letter.
            Text(text = name.take(1).uppercase())
        }
    }
}
