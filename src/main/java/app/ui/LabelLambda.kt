package app.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** A section's label (app.home.ScreenLambda kind 4, kind 10): the heading over a media server's libraries. */
@Suppress("UNUSED_PARAMETER")
class LabelLambda(owner: Any?, kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(text = stringResource(R.string.servers_libraries))
}
