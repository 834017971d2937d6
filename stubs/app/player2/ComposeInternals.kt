// Stand-ins for Compose internals under the shortened names that app.player2.SuspendTask's library kind 1 uses: l0_2.c,
// the UI dispatcher (the stand-in recomposer's main-looper dispatcher), and p1_2, the state that app.auth.CollectorLambda's
// last kind follows (y.p1_2).
package app.player2

object l0_2 {
    @JvmField val c: kotlin.coroutines.CoroutineContext = androidx.compose.runtime.Recomposer.Main
}

typealias p1_2 = y.p1_2
