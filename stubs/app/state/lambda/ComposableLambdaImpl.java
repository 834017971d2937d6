package app.state.lambda;

/** Stand-in for Compose's composable lambda under a copied name: see r1.s_2. */
public class ComposableLambdaImpl extends r1.s_2 {
    public ComposableLambdaImpl(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
