/*
 * Player event carrying whether audio amplification should be persisted, as one boolean with value
 * equality.
 */
package app.player;

public final class OnSetPersistAudioAmplification extends PlayerEvent {
    public final boolean enabled;

    public OnSetPersistAudioAmplification(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnSetPersistAudioAmplification)) {
            return false;
        }
        OnSetPersistAudioAmplification that = (OnSetPersistAudioAmplification) other;
        // Only enabled is compared, so this event has exactly two distinct values.
        return this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return kotlinx.coroutines.internal.a_2.g("OnSetPersistAudioAmplification(enabled=", ")", this.enabled);
    }
}
