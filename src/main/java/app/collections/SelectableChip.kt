package app.collections

import androidx.compose.runtime.Composable
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors

/**
 * A chip among choices (the TMDB builder's sort orders): its label, shown as selected when it is
 * the current choice (in the palette's primary colour), [compact] for the smaller form; a click
 * picks it.
 */
@Composable
fun SelectableChip(text: String, selected: Boolean, compact: Boolean, onClick: () -> Unit) {
    Surface(onClick = onClick) {
        Text(text, color = if (selected) LocalAppColors.current.primary else LocalAppColors.current.textSecondary)
    }
}
