/*
 * Singleton that also exposes LocalMap.EMPTY, the same constant DefaultHolder holds.
 */
package app.state;

import app.persistent.LocalMap;

public final class Shared {

    public static final Shared INSTANCE = new Shared();

    public static final LocalMap EMPTY = LocalMap.EMPTY;
}
