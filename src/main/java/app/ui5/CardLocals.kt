package app.ui5

/** The active profile's card settings (ProfileUiState.cardSettings). */
object CardLocals {
    @JvmField
    val LocalCardSettings = h1.i_2.f { null }
}
