/*
 * Hands out the shared ImportMode instance, typed as b_2, from an instance method.
 */
package app.mediaserver;

import wd.b_2;

public final class PlaylistSerializers {
    public final b_2 serializer() {
        return ImportMode.INSTANCE;
    }
}
