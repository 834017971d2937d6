// Stand-ins for Compose's text input internals under their shortened names (n3.z_2, n3.l), which app.ui.ClosureDispatcher
// kind 17 hands to the text field's node: nothing is called on them.
package n3

class z_2 {
    val b: Long = 0L
}

class l
