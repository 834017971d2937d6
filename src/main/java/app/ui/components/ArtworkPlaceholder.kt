package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Where a card has no artwork: its plain placeholder box (the shape and colour are drawing). */
@Composable
fun ArtworkPlaceholder(modifier: Modifier?) {
    Box(modifier ?: Modifier) {}
}
