@file:JvmName("OptionPickerKt")

package pickers

import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.home.SelectableChip
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** A picker (ComposeContentLambda's last kind): [title], then a chip per option, [selectedValue] selected; a click hands the option to [onChange]. */
fun OptionPicker(title: String, selectedValue: String?, options: List<*>, enabled: Boolean, onChange: Function1<*, *>,
                 onClick: Function0<*>, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(title, selectedValue, options, enabled, onChange, onClick, changed)) {
    Text(title)
    @Suppress("UNCHECKED_CAST")
    for (option in options) SelectableChip(option.toString(), null, option.toString() == selectedValue,
        { (onChange as (Any?) -> Any?)(option) }, Modifier, composer, 0)
}
