/*
 * Hands out the shared SyncedServerSerializer instance, typed as b_2, from an instance method.
 */
package app.mediaserver;

import wd.b_2;

public final class ChannelSerializers {
    public final b_2 serializer() {
        return SyncedServerSerializer.INSTANCE;
    }
}
