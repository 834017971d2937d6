package r1;

import androidx.compose.runtime.Composer;

/** Stand-in for Compose's rememberComposableLambda under an obfuscated name: wraps a block as a composable lambda. */
public class x_2 {
    public static app.state.lambda.ComposableLambda d(int key, Object block, Composer composer) {
        return new app.state.lambda.ComposableLambda(key, block, true);
    }
}
