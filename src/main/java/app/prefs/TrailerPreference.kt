package app.prefs

/** Whether trailers are on, as the about section reads it (app.ui.LambdaDispatcher kind 5); a reading of its name, nothing sets it. */
object TrailerPreference {
    @JvmField
    val enabled: Boolean = true
}
