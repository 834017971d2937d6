/*
 * One ThemeProps, created at class initialization and shared through a static final field.
 */
package app.ui2;

import app.ui.text.ThemeProps;

public abstract class ThemeDefaults {
    public static final ThemeProps DEFAULT_PROPS = new ThemeProps();
}
