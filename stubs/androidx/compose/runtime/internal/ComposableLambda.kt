// Stand-in for Compose's composable lambdas: composableLambdaInstance and rememberComposableLambda
// wrap a block as r1.s_2, which calls it with the arguments it gets.
package androidx.compose.runtime.internal

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): r1.s_2 = r1.s_2(key, block, tracked)

fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any): r1.s_2 = r1.s_2(key, block, tracked)

fun rememberComposableLambda(key: Int, block: Any, composer: androidx.compose.runtime.Composer): r1.s_2 =
    r1.x_2.d(key, block, composer)
