/*
 * An immutable pair of a value and its length, with value equality.
 */
package app.media;

public final class Vint {
    public final int length;
    public final long value;

    public Vint(long j, int i) {
        this.value = j;
        this.length = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vint)) {
            return false;
        }
        Vint vint = (Vint) obj;
        return this.value == vint.value && this.length == vint.length;
    }

    public final int hashCode() {
        // 31 times the value's hash plus the length's hash, matching equals on both fields.
        return Integer.hashCode(this.length) + (Long.hashCode(this.value) * 31);
    }

    public final String toString() {
        return "Vint(value=" + this.value + ", length=" + this.length + ")";
    }
}
