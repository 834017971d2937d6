package app.ui5

/** The main screen's navigation state and whether navigation is enabled now. */
object NavigationLocals {
    @JvmField
    val LocalNavigationState = h1.i_2.f { null }

    @JvmField
    val LocalNavigationEnabled = h1.i_2.f { true }
}
