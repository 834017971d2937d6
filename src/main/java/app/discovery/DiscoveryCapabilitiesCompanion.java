/*
 * serializer() returns the one shared DiscoveryCapabilitiesSerializer.INSTANCE, typed as b_2.
 */
package app.discovery;

import wd.b_2;

public final class DiscoveryCapabilitiesCompanion {
    public final b_2 serializer() {
        return DiscoveryCapabilitiesSerializer.INSTANCE;
    }
}
