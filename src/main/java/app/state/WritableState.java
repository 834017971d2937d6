/*
 * Marker interface that narrows ReadableState and adds no members.
 */
package app.state;

public interface WritableState extends ReadableState {
}
