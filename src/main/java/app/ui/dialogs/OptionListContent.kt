package app.ui.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.LocalColors

/**
 * A percentage dialog's preset list (app.ui.settings.SubtitleOpacityDialogBody): a button per option, the
 * one at [selectedIndex] in the accent colour and holding [listFocusRequester]; a click makes the option
 * the stepper's value ([holder]), which the confirm reads; [chosen] is the colour that it applies to.
 */
class OptionListContent(
    private val options: List<Int>,
    private val selectedIndex: Int,
    private val stepperFocusRequester: c2.a0_2,
    private val listFocusRequester: c2.a0_2,
    private val chosen: h1.k1_2<*>,
    private val holder: h1.r1_2,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = scope.itemsIndexed(options) { index, option ->
        Button(
            onClick = { holder.i(option) },
            modifier = if (index == selectedIndex) Modifier.focusRequester(listFocusRequester) else Modifier,
        ) {
            Text("$option%", color = if (index == selectedIndex) LocalColors.current.accent else LocalColors.current.textPrimary)
        }
    }
}
