package app.ui.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.state.Composer
import app.state.lambda.ComposableLambda
import focus.FocusModifiers
import x1.Slots

/** A settings change (metadata toggles, font ...), handed to its view model's onEvent. */
abstract class DialogHelpers {
    companion object {
        /** A menu's block: the modifier with its focus requester. */
        @JvmStatic
        fun menuBlock(state: app.ui.focus.FocusRequester, modifier: app.ui.modifier.Modifier, composer: Composer, changed: Int) =
            composer.restartGroup(MenuComposable(state, modifier, changed, 1)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(modifier, state), null, true) {}
            }

        /** A dialog titled [label] around [content]. */
        @JvmStatic
        fun DialogContent(label: String, content: ComposableLambda, composer: Composer, changed: Int) =
            composer.restartGroup(ContentBuilderLambda(label, content, changed, 1)) {
                Dialog(onDismissRequest = {}) {
                    Text(text = label)
                    content.invoke(composer, 0)
                }
            }

        /** A focusable button that runs [onClick]. */
        @JvmStatic
        fun render(onClick: Function0<Unit>, focusRequester: focus.FocusRequester, composer: Composer, changed: Int) =
            composer.restartGroup(settings.ChannelLoader(onClick, focusRequester, changed, 1)) {
                Slots.clickable(composer, FocusModifiers.focusRequester(Modifier, focusRequester), onClick, true) {}
            }
    }
}
