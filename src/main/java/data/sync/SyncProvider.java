/*
 * Exposes a provider's action, its descriptor and a StateFlow that observers read for its current
 * state.
 */
package data.sync;

import kotlinx.coroutines.flow.StateFlow;

public interface SyncProvider {
    ProviderAction getAction();

    StateFlow getState();

    ProviderDescriptor getDescriptor();
}
