package runtime;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's node updaters under a copied name: see app.state.ComposeRuntime (update); updateKeyHash is applyDeferred. */
public final class NodeUpdates extends app.state.ComposeRuntime {
    public static void updateKeyHash(Composer composer, Function1 block) {
        applyDeferred(composer, block);
    }
}
