/*
 * Exposes LocalMap.EMPTY as a constant, which PlaybackDriver.getLocalScope returns by default.
 */
package app.state;

import app.persistent.LocalMap;

public abstract class DefaultHolder {

    public static final LocalMap EMPTY = LocalMap.EMPTY;
}
