/*
 * Four distinct shared instances of this AppComposables subclass, created once when the class
 * loads.
 */
package app.search;

public final class Target extends AppComposables {
    public static final Target alpha = new Target();
    public static final Target beta = new Target();
    public static final Target gamma = new Target();
    public static final Target delta = new Target();
}
