/*
 * A Disposable whose dispose has no effect for any variant value; the variant is only stored in a
 * field.
 */
package app.ui4;

import app.state.Disposable;

public final class NoOpDisposable implements Disposable {
    public final int variant;

    public NoOpDisposable(int variant) {
        this.variant = variant;
    }

    @Override
    public final void dispose() {
        int variant = this.variant;
    }

    private final void disposeFirstVariant() {
    }

    private final void disposeSecondVariant() {
    }
}
