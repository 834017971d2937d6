package dispatch

import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A blocking file task for the IO dispatcher: kind 1 writes the text [second] to the file at the path [first]. */
class DispatchedTask(
    private val kind: Int,
    private val first: String,
    private val second: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        File(first).writeText(second)
        return Unit
    }
}
