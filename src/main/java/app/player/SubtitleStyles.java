/*
 * Holds two shared SwitchableLruCache instances that differ only in their third constructor
 * argument.
 */
package app.player;

import app.home.SwitchableLruCache;

public abstract class SubtitleStyles {
    public static final SwitchableLruCache primaryStyle = new SwitchableLruCache(0.75F, 8, 2, true);
    public static final SwitchableLruCache secondaryStyle = new SwitchableLruCache(0.75F, 8, 3, true);
}
