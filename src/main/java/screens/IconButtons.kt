@file:JvmName("IconButtonsKt")

package screens

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** A button with an icon and its label (ComposeContentLambda kind 2); the icon is not drawn here, the label shows. */
fun IconLabelButton(icon: k2.e_2, text: String, selected: Boolean, focusRequester: c2.a0_2?, onClick: Function0<*>,
                    modifier: x1.q_2, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(icon, text, selected, focusRequester, onClick, modifier, changed, 2)) {
    Button(onClick = { onClick() }, modifier = modifier) { Text(text) }
}
