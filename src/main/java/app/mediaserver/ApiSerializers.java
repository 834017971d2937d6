/*
 * Hands out the shared ServerConnectionSerializer instance, typed as b_2, from an instance method.
 */
package app.mediaserver;

import wd.b_2;

public final class ApiSerializers {
    public final b_2 serializer() {
        return ServerConnectionSerializer.INSTANCE;
    }
}
