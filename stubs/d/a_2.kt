// Stand-in for activity-compose's launcher holder under its shortened name (d.a_2): a holds the launcher that the
// registry gave (app.ui.ClosureDispatcher kind 5), b_2 lets it go when the effect leaves.
package d

class a_2 {
    @JvmField var a: Any? = null
}

class b_2(private val holder: a_2, private val kind: Int) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        holder.a = null
    }
}
