/*
 * Holds one shared EmptyMarker instance, built with argument 5, as DEFAULT.
 */
package app.state;

public final class Defaults {

    public static final EmptyMarker DEFAULT = new EmptyMarker(5);
}
