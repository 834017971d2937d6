package a0

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay

/** The account screen's clock (kind 2, produceState): the current time, once a second, for the TV code's countdown. */
class a2_2(arity: Int, private val kind: Int, continuation: Any?) : suspend (ProduceStateScope<Long>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Long>) {
        while (true) {
            scope.value = System.currentTimeMillis()
            delay(1_000L)
        }
    }
}
