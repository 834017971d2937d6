package wd

/** The app's own empty click under this shortened name (kind 14: the compact loading placeholder poster). */
class p_2(private val kind: Int) : Function0<Unit> {
    override fun invoke() = Unit
}
