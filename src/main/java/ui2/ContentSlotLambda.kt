/*
 * Builds five composable bodies from a value and a placeholder, and runs one of them on invoke,
 * chosen by kind. There are two banners, two text-field decorations and a two-line card column.
 * The banners treat a non-null value as success and pick their container color from that. The
 * decorations show the placeholder only while value is empty. The card stacks value above
 * placeholder. Invoke passes its first argument to the chosen body as that body's receiver or
 * parameter.
 */
package ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.home.MessageSurfaceContent
import app.player.StatusSurfaceContent
import app.design.tokens.LocalSysalinColors
import app.design.tokens.cornerRadii
import app.design.tokens.spacing

/** Bildirim, metin alanı ve kart gövdeleri; [kind] hangisinin çalışacağını seçer. */
class ContentSlotLambda(
    private val value: String?,
    private val placeholder: String?,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Success means only that value is non-null; the text is left to MessageSurfaceContent, which
     * receives value, placeholder and the flag. The remembered empty onClick keeps one no-op
     * handler instance across recompositions.
     */
    private val messageBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        val isSuccess = value != null
        Surface(
            onClick = remember { {} },
            colors = ClickableSurfaceDefaults.colors(
                containerColor = (if (isSuccess) Color(0xFF2E7D32) else Color(0xFFC62828)).copy(alpha = 0.9f),
            ),
            content = rememberComposableLambda(
                -506392098,
                true,
                MessageSurfaceContent(value, 1, placeholder, isSuccess),
            ) as (@Composable BoxScope.() -> Unit),
        )
    }

    /**
     * Unlike messageBanner, this body resolves the text itself: value when present, else
     * placeholder, else empty. So a null value with placeholder "x" gives a failure-colored banner
     * reading "x".
     */
    private val statusBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        val isSuccess = value != null
        val text = value ?: placeholder ?: ""
        Surface(
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (isSuccess) {
                    Color(0xFF2E7D32).copy(alpha = 0.9f)
                } else {
                    Color(0xFFC62828).copy(alpha = 0.9f)
                },
            ),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(cornerRadii.banner)),
            onClick = remember { {} },
            content = rememberComposableLambda(
                -150797495,
                true,
                StatusSurfaceContent(isSuccess, text, 1),
            ) as (@Composable BoxScope.() -> Unit),
        )
    }

    // Alan boşken ipucu metnini gösterir.
    private val placeholderDecoration: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        if (value!!.isEmpty()) {
            // This needs a non-null value, and a non-null placeholder whenever value is empty, or
            // the !! throws. The hint is emitted before innerTextField, so the field's own content
            // composes after it.
            Text(
                placeholder!!,
                color = LocalSysalinColors.current.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        innerTextField()
    }

    // Alan boşken ve ipucu varsa ipucu metnini gösterir.
    private val hintDecoration: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        if (value!!.isEmpty() && placeholder!!.isNotEmpty()) {
            // Because && short-circuits, placeholder is dereferenced only when value is empty, so
            // a null placeholder is tolerated while value has text. An empty placeholder shows no
            // hint.
            Text(
                placeholder,
                color = LocalSysalinColors.current.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        innerTextField()
    }

    private val cardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(spacing.cardPadding),
            verticalArrangement = Arrangement.spacedBy(spacing.itemGap),
        ) {
            // Both value and placeholder must be non-null, or the !! throws during composition.
            // The column pads the two lines and separates them by the item gap.
            Text(
                value!!,
                color = LocalSysalinColors.current.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                placeholder!!,
                color = LocalSysalinColors.current.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Kinds 0 to 3 pick a specific body; every other kind, negative ones included, falls back
        // to the card content.
        val content: Any = when (kind) {
            0 -> messageBanner
            1 -> statusBanner
            2 -> placeholderDecoration
            3 -> hintDecoration
            else -> cardContent
        }
        // The bodies are source-form composables: they take their receiver or parameter alone, and
        // the composer and changed (p2, p3) are dropped.
        @Suppress("UNCHECKED_CAST")
        return (content as (Any?) -> Any?).invoke(p1)
    }
}
