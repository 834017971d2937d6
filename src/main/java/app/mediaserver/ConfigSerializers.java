/*
 * Hands out the shared ServerLibrarySerializer instance, typed as b_2, from an instance method.
 */
package app.mediaserver;

import wd.b_2;

public final class ConfigSerializers {
    public final b_2 serializer() {
        return ServerLibrarySerializer.INSTANCE;
    }
}
