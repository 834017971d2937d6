package app.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** A dialog button's label (kind 17: the confirm button of app.player.ScreenContentLambda kind 1). [enabled] is carried only. */
class DialogContentLambda(private val enabled: Boolean, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        Text(text = stringResource(R.string.ok))
    }
}
