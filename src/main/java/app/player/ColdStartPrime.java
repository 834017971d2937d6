package app.player;

/**
 * Command that primes a cold start: playWhenReady is set, play() is not called.
 */
public final class ColdStartPrime extends PlaybackCommand {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // ColdStartPrime holds no state, so any two instances are equal.
        if (!(obj instanceof ColdStartPrime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is a constant built from the two flags, true and false, which matches equals
        // treating all instances as equal.
        int result = Boolean.hashCode(true) * 31;
        return Boolean.hashCode(false) + result;
    }

    @Override
    public final String toString() {
        return "ColdStartPrime(setPlayWhenReady=true, callPlay=false)";
    }
}
