/*
 * Reacts to two callbacks by dispatching a new MenuLambdas to NavigationGraph.DEFAULT through
 * GraphContext, with argument 2 on onEnter and 1 on onMessage.
 */
package app.ui2;

import app.ui.modifier.ModifierBase;
import app.ui.node.DiscoverSelectionDataStore;
import app.ui.node.GraphContext;
import app.ui.semantics.SemanticsScope;

public final class ActivityScreen extends ModifierBase implements DiscoverSelectionDataStore {
    public MenuLambdas pendingAction;

    @Override
    public final void onEnter() {
        GraphContext.dispatch(this, NavigationGraph.DEFAULT, new MenuLambdas(2));
    }

    @Override
    public final void onMessage(SemanticsScope scope) {
        GraphContext.dispatch(this, NavigationGraph.DEFAULT, new MenuLambdas(1));
    }
}
