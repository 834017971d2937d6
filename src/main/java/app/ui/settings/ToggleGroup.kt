package app.ui.settings

/** The group of switches that DialogHelpers.booleanGroup lays out (BooleanGroupComposable); no member of it is read. */
class ToggleGroup
