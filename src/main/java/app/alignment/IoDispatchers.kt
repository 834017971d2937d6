package app.alignment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The alignment's blocking work and its IO dispatcher. */
object IoDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
}
