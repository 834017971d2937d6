package app.prefs

/** A switch's on/off flag, read and set through app.ui2.ValueProperty. */
class ToggleHolder {
    var checked: Boolean = false
}
