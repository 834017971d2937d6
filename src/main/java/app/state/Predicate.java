/*
 * Zero-argument boolean test, taken by PlaybackDriver's paused composition methods.
 */
package app.state;

public interface Predicate {
    boolean test();
}
