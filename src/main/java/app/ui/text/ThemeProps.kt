package app.ui.text

/** The default text properties that app.ui2.ThemeDefaults shares. */
class ThemeProps
