/*
 * Renders one reader page inside a Box styled from the controller state, and hands content, click
 * focus targets, an overlay flag and a navigation target to `Launcher.PageContent`.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.scene.CardStateFactory

@Composable
fun ReaderPageItem(
    state: DvConversionController,
    adapter: List<Any>,
    position: Int,
    bindView: (Any) -> Unit,
    onClickLeft: FocusRequester,
    onClickRight: FocusRequester,
    onClickCenter: FocusRequester,
    showUI: MutableState<Boolean>,
    isComicsession: MutableState<ContentType2>
) {
    val modifier = CardStateFactory.modifierFor(state)

    Box(modifier = modifier) {
        // `remember` has no keys, so the lambda is built once with the first `showUI` and kept
        // across recompositions.
        val pageNavTarget = remember {
            StateUpdateLambda(11, showUI)
        }

        // Any content type other than EPISODE is shown as an overlay. Reading `.value` here makes
        // the Box recompose when the type changes.
        val isOverlay = isComicsession.value != ContentType2.EPISODE

        Launcher.PageContent(adapter, position, bindView, pageNavTarget, onClickLeft, onClickRight, onClickCenter, isOverlay)
    }
}
