/*
 * Holds a single direct-play flag. Equality, hashing and the text form depend only on that flag,
 * so two instances with the same flag can stand in for each other as map keys or set members.
 */
package app.mediaserver;

import kotlinx.coroutines.internal.a_2;

public final class ServerPlayerCapabilities {
    public final boolean allowDirectPlay;

    public ServerPlayerCapabilities(boolean allowDirectPlay) {
        this.allowDirectPlay = allowDirectPlay;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ServerPlayerCapabilities) {
            ServerPlayerCapabilities serverPlayerCapabilities = (ServerPlayerCapabilities) other;
            if (this.allowDirectPlay == serverPlayerCapabilities.allowDirectPlay) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash stays consistent with equals because both read only allowDirectPlay.
        return Boolean.hashCode(this.allowDirectPlay);
    }

    @Override
    public final String toString() {
        return a_2.g("ServerPlayerCapabilities(allowDirectPlay=", ")", this.allowDirectPlay);
    }
}
