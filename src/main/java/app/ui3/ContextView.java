/*
 * A subclass of ItemTypeLambda that only passes its Context to the parent constructor.
 */
package app.ui3;

import android.content.Context;

public final class ContextView extends ItemTypeLambda {
    public ContextView(Context context) {
        super(context);
    }
}
