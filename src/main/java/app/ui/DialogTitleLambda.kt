/*
 * Supplies a composable lambda that draws one dialog button's label from a string resource when
 * composed.
 */
package app.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** A dialog button's label (DialogLambda kind 0): "Ok". */
class DialogTitleLambda(val dismissible: Boolean, val kind: Int) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // Resolved during composition, so the label follows the current locale.
        Text(stringResource(R.string.ok))
    }
}
