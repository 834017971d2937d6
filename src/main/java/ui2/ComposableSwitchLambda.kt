package ui2

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** Shared composable lambdas by kind; 29: the copy-settings dialog's skip button content. */
class ComposableSwitchLambda(private val kind: Int) : Function3<Any?, Any?, Int, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) {
        when (kind) {
            29 -> Text(stringResource(R.string.action_skip))
        }
    }
}
