/*
 * IllegalStateException whose getMessage returns the stored field; the implicit no-argument super
 * call leaves the superclass message null.
 */
package app.state;

public final class MessageStateException extends IllegalStateException {
    public final String message;

    public MessageStateException(String message) {
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
