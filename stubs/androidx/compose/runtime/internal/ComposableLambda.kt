// Stand-in for Compose's composable lambdas: composableLambdaInstance and rememberComposableLambda
// wrap a block as r1.s_2, which calls it with the arguments it gets.
package androidx.compose.runtime.internal

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): app.state.lambda.ComposableLambda = app.state.lambda.ComposableLambda(key, block, tracked)

fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any): app.state.lambda.ComposableLambda = app.state.lambda.ComposableLambda(key, block, tracked)

fun rememberComposableLambda(key: Int, block: Any, composer: androidx.compose.runtime.Composer): app.state.lambda.ComposableLambda =
    r1.x_2.d(key, block, composer)
