/*
 * Wraps an untyped content lambda in one of several Compose layouts chosen by caseIndex. Each case
 * casts content to the lambda type it expects, with or without a RowScope or ColumnScope receiver,
 * so a content value of the wrong type throws ClassCastException when first composed. Padding and
 * spacing come from LayoutTokenDefaults.tokens, except the fixed horizontal paddings. Only case 4
 * reads scope.
 */
package app.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.tokens.LayoutTokenDefaults

/**
 * Lays out [content] inside a button, card, workspace surface or settings group,
 * depending on [caseIndex]. [scope] is the receiver of the enclosing slot.
 */
@Suppress("UNCHECKED_CAST")
internal class ContentLambda(
    val content: Any,
    val caseIndex: Int,
) {
    /**
     * Composed on every recomposition; the branch is fixed by the caseIndex given at construction.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (caseIndex) {
            // Case 0 centres a receiver-less lambda across the full width.
            0 -> Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                (content as @Composable () -> Unit)()
            }

            1 -> {
                val tokens = LayoutTokenDefaults.tokens
                // Case 1 uses a fixed 18dp horizontal padding, while vertical padding and gap
                // between children come from the tokens.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = tokens.cardVerticalPadding),
                    horizontalArrangement = Arrangement.spacedBy(tokens.cardRowSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    (content as @Composable RowScope.() -> Unit)(this)
                }
            }

            2 -> {
                val tokens = LayoutTokenDefaults.tokens
                // Case 2 mirrors case 1 as a column with 14dp horizontal padding and start-aligned
                // children.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = tokens.cardVerticalPadding),
                    verticalArrangement = Arrangement.spacedBy(tokens.cardContentSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {
                    (content as @Composable ColumnScope.() -> Unit)(this)
                }
            }

            // Case 3 fills all available space and separates children by sectionSpacing rather
            // than card spacing.
            3 -> Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.sectionSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                (content as @Composable ColumnScope.() -> Unit)(this)
            }

            // Case 4 adds no layout of its own and runs content in the caller's ColumnScope, so
            // scope must be a ColumnScope or the cast throws.
            4 -> (content as @Composable ColumnScope.() -> Unit)(scope as ColumnScope)

            else -> Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (content as @Composable () -> Unit)()
            }
        }
    }
}
