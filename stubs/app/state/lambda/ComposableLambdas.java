package app.state.lambda;

import androidx.compose.runtime.Composer;

/** Stand-in for Compose's composable-lambda makers under copied names: each wraps a block as r1.s_2 (see r1.x_2). */
public final class ComposableLambdas {
    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return r1.x_2.d(key, block, composer);
    }

    public static ComposableLambda remember(int key, Object block, Composer composer) {
        return r1.x_2.d(key, block, composer);
    }

    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return r1.x_2.d(key, block, composer);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return r1.x_2.d(key, block, composer);
    }
}
