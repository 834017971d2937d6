// Stand-in for the start and end values of a Material animation as compiled code names them (app.ui.SwitchFunction0
// kind 7 interpolates a size between them).
package app.ui2

object AnimationDefaults {
    const val start = 0f
    const val end = 1f
}
