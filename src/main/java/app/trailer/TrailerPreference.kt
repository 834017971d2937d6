package app.trailer

/** Whether the app plays trailers at all; the focused poster's trailer setting is read beside it. */
object TrailerPreference {
    @JvmField
    var enabled: Boolean = true
}
