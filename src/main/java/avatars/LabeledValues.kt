@file:JvmName("LabeledValuesKt")

package avatars

import androidx.compose.foundation.layout.Row
import androidx.tv.material3.Text
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** A row of a label and its values (ComposeContentLambda kind 7): the three texts, then the number when there is one. */
fun LabeledValueRow(label: String, value: String, detail: String, selected: Boolean, number: Int?, modifier: x1.q_2,
                    composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(label, value, detail, selected, number, modifier, changed)) {
    Row(modifier = modifier) {
        Text(label)
        Text(value)
        Text(detail)
        number?.let { Text(it.toString()) }
    }
}
