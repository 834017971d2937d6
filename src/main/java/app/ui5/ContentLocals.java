/*
 * Defines two static h1.f3_2 holders, each built from a MapInitializer with argument 28. Only
 * posterLocal has a getter.
 */
package app.ui5;

import app.util.init.MapInitializer;

public abstract class ContentLocals {
    public static final h1.f3_2 posterLocal = new h1.f3_2(new MapInitializer(28));
    public static final h1.f3_2 landscapeLocal = new h1.f3_2(new MapInitializer(28));

    public static final h1.f3_2 getPosterLocal() {
        return posterLocal;
    }
}
