package app.settings

/** How a setting's value is entered: SLIDER steps it with the D-pad, OPTION picks it from a list. */
enum class SettingInputMode { SLIDER, OPTION }

/** A slider setting's step: one unit a D-pad press. */
val sliderStepSize: Int = 1
