/*
 * A Participant that takes the shared fallback spec from FallbackSpecHolder and builds its own
 * ScrollLayout with false and 7, exposing the layout through getLayout.
 */
package app.ui4;

import app.layout.ScrollLayout;
import app.ui3.LayoutAwareNode;
import app.ui3.Participant;

public final class ScrollableNode extends Participant implements LayoutAwareNode {
    public final ScrollLayout layout;
    public final r1.s_2 spec;

    public ScrollableNode(ScrollContext context) {
        super(context);
        // Every instance shares this same spec object rather than receiving one from the caller.
        r1.s_2 spec = FallbackSpecHolder.fallbackSpec;
        ScrollLayout layout = new ScrollLayout(false, 7);
        this.layout = layout;
        this.spec = spec;
    }

    public final ScrollLayout getLayout() {
        return layout;
    }
}
