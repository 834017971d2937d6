// Stand-in for Compose's drawBehind modifier under the copied name that app.ui.DialogLambda calls (b2.j_2.d).
package draw

object DrawModifiers {
    @JvmStatic
    fun drawBehind(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): x1.q_2 = b2.j_2.d(modifier, block)
}

/** Compose's clip modifier under another copied name (app.player.ComposeLambdaWrapper): b2.j_2.b. */
object Clip {
    @JvmStatic
    fun clip(modifier: app.ui.modifier.Modifier, shape: Any?): x1.q_2 = b2.j_2.b(modifier, shape)
}

/** drawBehind under the copied name that the library's bordered box calls (app.library.ui.DispatchingLambda branch 7). */
object BorderStyle {
    @JvmStatic
    fun drawWith(modifier: app.ui.modifier.Modifier, block: Function1<*, *>): x1.q_2 = b2.j_2.d(modifier, block)
}
