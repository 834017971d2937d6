/*
 * Marker interface extending UpdatePreferences, with WritableState as its sub-interface.
 */
package app.state;

public interface ReadableState extends UpdatePreferences {
}
