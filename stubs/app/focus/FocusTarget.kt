// Stand-in for Compose's focus properties and FocusRequester's Cancel under the app's copied names
// (see c2.t_2, c2.a0_2): a focus properties block that sets a direction to `cancel` keeps focus from
// moving that way.
package app.focus

typealias FocusPropertiesScope = c2.t_2

object FocusTarget {
    @JvmField
    val cancel: c2.a0_2 = c2.a0_2.c
}
