/*
 * Wraps a value so that equality means the very same object, compared with ==, while hashing
 * delegates to the value; a null value hashes to 0.
 */
package util.identity;

public final class IdentityWrapper {
    public final Object value;

    public IdentityWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof IdentityWrapper) && ((IdentityWrapper) other).value == this.value;
    }

    @Override
    public final int hashCode() {
        Object v = this.value;
        return v == null ? 0 : v.hashCode();
    }
}
