/*
 * Holds one observable boolean expanded flag that starts out false.
 */
package app.navigation;

import app.state.ComposeRuntime;
import app.state.LazyState;

public final class ExpandedState {
    public final LazyState expandedState = ComposeRuntime.stateOf(Boolean.FALSE);
}
