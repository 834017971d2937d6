/*
 * PlayerEvent carrying a single enabled flag, compared and hashed by that flag alone; toString
 * prints it as OnSetSubtitleOutlineEnabled(enabled=...). DelayChangeAction sends it with true.
 */
package app.player;

public final class SubtitleOutlineEnabledEvent extends PlayerEvent {
    public final boolean enabled;

    public SubtitleOutlineEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubtitleOutlineEnabledEvent)) {
            return false;
        }
        // Two events are equal exactly when their flags match.
        return this.enabled == ((SubtitleOutlineEnabledEvent) other).enabled;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override // java.lang.Object
    public String toString() {
        return kotlinx.coroutines.internal.a_2.g("OnSetSubtitleOutlineEnabled(enabled=", ")", this.enabled);
    }
}
