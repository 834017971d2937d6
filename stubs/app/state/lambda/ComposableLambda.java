package app.state.lambda;

/** Stand-in for Compose's composable lambda under a copied name: see r1.s_2. */
public class ComposableLambda extends ComposableLambdaImpl {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
