/*
 * Hands out the shared SyncedLibrarySerializer instance, typed as b_2, from an instance method.
 */
package app.mediaserver;

import wd.b_2;

public final class TrackSerializers {
    public final b_2 serializer() {
        return SyncedLibrarySerializer.INSTANCE;
    }
}
