/*
 * Shared layout insets; the five literals fill the constructor parameters in order.
 */
package app.design.tokens;

public abstract class LayoutDefaults {

    public static final LayoutTokens layout = new LayoutTokens(48, 24, 32, 16, 54);

}
