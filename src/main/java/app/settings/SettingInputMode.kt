package app.settings

/** How a setting's value is entered: SLIDER steps it with the D-pad. */
enum class SettingInputMode { SLIDER }

/** A slider setting's step: one unit a D-pad press. */
val sliderStepSize: Int = 1
