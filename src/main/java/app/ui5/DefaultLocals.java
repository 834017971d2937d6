/*
 * Creates two static h1.w_2 values through h1.i_2.f, one from a MapInitializer with argument 29
 * and one from an AuthSyncCoordinator with argument 0. Each has its own getter.
 */
package app.ui5;

import app.util.init.MapInitializer;

public abstract class DefaultLocals {
    public static final h1.w_2 primaryLocal = h1.i_2.f(new MapInitializer(29));
    public static final h1.w_2 secondaryLocal = h1.i_2.f(new AuthSyncCoordinator(0));

    public static final h1.w_2 getPrimaryLocal() {
        return primaryLocal;
    }

    public static final h1.w_2 getSecondaryLocal() {
        return secondaryLocal;
    }
}
