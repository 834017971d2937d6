package app.ui.components

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R

/** A dialog's action (kind 1: the plugin message dialog's OK button, which runs [onClick]). */
class ActionContentLambda(private val onClick: () -> Unit, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        Button(onClick = onClick) { Text(stringResource(R.string.ok)) }
        return Unit
    }
}
