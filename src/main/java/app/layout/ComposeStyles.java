/*
 * Holds two shared ComposableLambda instances that the static initializer builds once at class
 * load, each wrapping one AppComposables constant together with its own fixed integer and false.
 */
package app.layout;

import app.state.lambda.ComposableLambda;

public abstract class ComposeStyles {
    public static final ComposableLambda defaultStyle;
    public static final ComposableLambda alternateStyle;

    static {
        AppComposables extensionIcon = AppComposables.extensionIcon;
        defaultStyle = new ComposableLambda(-449689539, extensionIcon, false);
        AppComposables iconCacheI = AppComposables.iconCacheI;
        alternateStyle = new ComposableLambda(591785369, iconCacheI, false);
    }
}
