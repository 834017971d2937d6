/*
 * Shows a panel inside AnimatedVisibility that paints a background colour behind padded content,
 * with an optional overlay pinned to the top-end corner. Click handling and key-and-focus handling
 * are added as separate modifier layers. Each layer is switched on by its own flag, and both
 * layers call the same onClick. When focusOnShow and isFocusable are both true, the panel asks for
 * focus as its content enters composition.
 */
package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type

@Composable
private fun AnimatedPanel(
    visible: Boolean,
    focusOnShow: Boolean,
    isFocusable: Boolean,
    isClickable: Boolean,
    onClick: () -> Unit,
    handleEnterKey: Boolean,
    backgroundColor: Color,
    contentPadding: PaddingValues,
    overlay: (@Composable () -> Unit)?,
    content: @Composable BoxScope.() -> Unit,
) {
    AnimatedVisibility(visible = visible) {
        // These values are remembered inside the AnimatedVisibility content. Each time the panel
        // comes back after being hidden, a new requester and interaction source are created.
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        // The effect is keyed on both flags, so it runs again when either flag changes and each
        // time the content is freshly composed. requestFocus depends on the focusRequester
        // modifier below, which is attached only when isFocusable is true.
        LaunchedEffect(focusOnShow, isFocusable) {
            if (focusOnShow && isFocusable) {
                focusRequester.requestFocus()
            }
        }
        Box(
            modifier = b_2.d(Modifier, 1.0f)
                .then(
                    if (isClickable) {
                        // Passing indication = null means a press draws no visual feedback.
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick,
                        )
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (isFocusable) {
                        // focusRequester is placed ahead of focusable in this chain, so
                        // requestFocus targets the focus node that focusable adds.
                        Modifier
                            .focusRequester(focusRequester)
                            .onKeyEvent { event ->
                                if (handleEnterKey && event.key == Key.Enter) {
                                    if (event.type == KeyEventType.KeyDown) onClick()
                                    true
                                } else {
                                    false
                                }
                            }
                            .focusable()
                    } else {
                        Modifier
                    }
                ),
        ) {
            // drawBehind comes before padding, so the colour fills the whole box while the content
            // is inset.
            Box(
                modifier = b_2.d(Modifier, 1.0f)
                    .drawBehind { drawRect(backgroundColor) }
                    .padding(contentPadding),
            ) {
                if (overlay != null) {
                    // The overlay is composed before content, so content draws on top of it where
                    // the two overlap.
                    Box(modifier = Modifier.align(Alignment.TopEnd)) {
                        overlay()
                    }
                }
                content()
            }
        }
    }
}
