/*
 * An IOException for failed writes of an encoded message. One constructor wraps an
 * IndexOutOfBoundsException raised when a fixed-size byte array runs out of room, and the int
 * argument of the two-argument form is discarded.
 */
package app.auth;

import java.io.IOException;

/** Signals that writing an encoded message failed. */
public final class ProtoWriteException extends IOException {
    public ProtoWriteException(String message) {
        super(message);
    }

    public ProtoWriteException(IndexOutOfBoundsException e) {
        super(
            "CodedOutputStream was writing to a flat byte array and ran out of space.",
            e);
    }

    public ProtoWriteException(String message, int ignored) {
        super(message);
    }
}
