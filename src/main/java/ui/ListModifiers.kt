package ui

/** A list's navigation modifiers (the classic home list): its keys go to [onKey], its focus changes to [onFocus]. */
object ListModifiers {
    @JvmStatic
    fun withListNavigation(modifier: x1.q_2, listState: g0.e0_2, onKey: Function1<*, *>, onFocus: Function1<*, *>, extra: Any?, defaults: Int): x1.q_2 =
        c2.d_2.i(app.input.KeyInput.onKeyEvent(modifier, onKey), onFocus)
}
