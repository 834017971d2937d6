package app.detail

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.ImportValidationResult

/** The actions of a checked import (kind 0: app.stream.ui.StreamSelectionLambda2 mode 1, once [source] is valid): cancel. */
class ItemActions(private val source: ImportValidationResult, private val onCancel: () -> Unit, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Button(onClick = onCancel) { Text(stringResource(R.string.action_cancel)) }
    }
}
