/*
 * Contract for items that expose an id, a label and a subtitle as strings.
 */
package app.mediaserver;

public interface Identifiable {
    String getId();

    String getLabel();

    String getSubtitle();
}
