package app.profile.ui

// Function reference to [isEnterKey], taking a boxed key code.
internal object IsProfileSelectKeyReference : (Any?) -> Boolean {
    /**
     * Non-numeric input throws ClassCastException; Long or Double codes are narrowed by toInt.
     */
    override fun invoke(p1: Any?): Boolean = isEnterKey((p1 as Number).toInt())
}
