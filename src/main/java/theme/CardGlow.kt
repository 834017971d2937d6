package theme

import androidx.compose.runtime.Composable
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Glow

/**
 * A card's glow, taken from its cover's colours when [enabled]; no image is fetched here, so the
 * card keeps the plain glow.
 */
@Composable
fun rememberCardGlow(imageUrl: String?, key: String, enabled: Boolean): Glow = CardDefaults.glow()
