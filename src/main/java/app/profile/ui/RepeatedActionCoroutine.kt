package app.profile.ui

import app.actions.LambdaDispatcher
import app.navigation.SwitchFunctionLambda
import c2.a0_2
import app.state.d1_2
import kotlin.coroutines.coroutineContext

// Passes the callback chosen by [kind] twice to the service looked up from the
// coroutine context, then calls [checker] and ignores any failure.
internal suspend fun repeatedActionCoroutine(
    kind: Int,
    checker: a0_2?,
) {
    repeat(2) {
        // Kinds 0..6 map to codes 18..24; any other kind falls back to 27.
        val params = if (kind in 0..6) LambdaDispatcher(18 + kind) else SwitchFunctionLambda(27)
        d1_2.a(coroutineContext).j(params)
    }
    runCatching { checker?.a() }
}
