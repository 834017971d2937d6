package r1;

import androidx.compose.runtime.Composer;

/** Stand-in for Compose's rememberComposableLambda under an obfuscated name: wraps a block as a composable lambda. */
public class x_2 {
    public static s_2 d(int key, Object block, Composer composer) {
        return new s_2(key, block, true);
    }
}
