package widgets

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** A watched toggle's text: mark unwatched when [isWatched], else mark watched. */
class ToggleTextContent(val isWatched: Boolean, val kind: Int) : Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) =
        Text(stringResource(if (isWatched) R.string.episodes_mark_unwatched else R.string.episodes_mark_watched))
}
