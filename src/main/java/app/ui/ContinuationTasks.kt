package app.ui

import androidx.compose.runtime.MutableState
import app.ui.settings.DataSource2
import kotlinx.coroutines.CoroutineScope

/**
 * The player settings' reset to the stock buffering (LambdaDispatcher4 kind 15, a coroutine that the first commit
 * names by its kind 28): [successState] is set once it is saved, else [errorState] holds the failure's message.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ContinuationTasks(
    dataSource: DataSource2,
    errorState: MutableState<Any?>,
    successState: MutableState<Boolean>,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    runCatching { dataSource.refresh() }
        .onSuccess { successState.value = true }
        .onFailure { errorState.value = it.message }
}
