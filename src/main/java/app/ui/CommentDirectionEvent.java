/*
 * A value event that carries one direction integer. Equality and hashing use that integer alone,
 * so two events with the same direction are equal.
 */
package app.ui;

public final class CommentDirectionEvent extends ComposableActions {
    public final int direction;

    public CommentDirectionEvent(int direction) {
        this.direction = direction;
    }

    public final int getDirection() {
        return this.direction;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same instance, or same type with the same direction, counts as equal. Anything else,
        // including null, does not.
        if (this != obj) {
            if (obj instanceof CommentDirectionEvent) {
                if (this.direction == ((CommentDirectionEvent) obj).direction) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.direction);
    }

    @Override
    public final String toString() {
        // The label passed is OnAdvanceCommentOverlay, not the class name.
        return androidx.media3.extractor.mkv.b_2.e(this.direction, "OnAdvanceCommentOverlay(direction=", ")");
    }
}
