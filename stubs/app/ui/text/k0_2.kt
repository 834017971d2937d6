// Stand-in for Compose's text-selection magnifier under its shortened name: the spring spec that moves the magnifier (a).
package app.ui.text

object k0_2 {
    @JvmField
    val a = w.m_2()
}
