package app.common

/** Holds the [provider] that a chosen value goes to (SettingsUpdateLambda case 16 hands it one). */
class Defaults(val provider: Any?)
