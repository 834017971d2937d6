/*
 * Shows a load failure's message above a Retry button whose click calls the given function. The
 * public entry point passes on only the message and onRetry, cast to a function.
 */
package feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** A page that failed to load (app/ui/UiContentLambda kind 13): why, and Retry. */
object ErrorStates {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun errorState(message: String, onRetry: Any?, modifier: Any?, composer: h1.o_2?, changed: Int) = content(message, onRetry as Function0<*>)

    @Composable
    private fun content(message: String, onRetry: Function0<*>) {
        Text(message)
        Button(onClick = { onRetry() }) { Text(stringResource(R.string.action_retry)) }
    }
}
