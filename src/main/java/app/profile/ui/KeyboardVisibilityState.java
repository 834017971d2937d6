/*
 * Value pair of a visibility flag and a bottomPx integer, with equality and hashing over both
 * fields, so states are equal only when both the flag and the offset match.
 */
package app.profile.ui;

public final class KeyboardVisibilityState {

    public final boolean isVisible;

    public final int bottomPx;

    public KeyboardVisibilityState(boolean visible, int bottomPx) {
        this.isVisible = visible;
        this.bottomPx = bottomPx;
    }

    public final int getBottomPx() {
        return this.bottomPx;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyboardVisibilityState)) return false;
        KeyboardVisibilityState that = (KeyboardVisibilityState) o;
        if (this.isVisible != that.isVisible) return false;
        if (this.bottomPx != that.bottomPx) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with Boolean.hashCode and folds in bottomPx with the usual 31 multiplier. For
        // example visible with bottomPx 0 gives 1231 * 31 + 0 = 38161, and hidden with bottomPx 10
        // gives 1237 * 31 + 10 = 38357.
        int result = Boolean.hashCode(this.isVisible);
        result = result * 31 + this.bottomPx;
        return result;
    }

    @Override
    public final String toString() {
        return "KeyboardVisibilityState(isVisible=" + this.isVisible + ", bottomPx=" + this.bottomPx + ")";
    }
}
