/*
 * serializer() returns the one shared DiscoveryStateSerializer.INSTANCE, typed as b_2.
 */
package app.discovery;

import wd.b_2;

public final class StateCompanion {
    public final b_2 serializer() {
        return DiscoveryStateSerializer.INSTANCE;
    }
}
