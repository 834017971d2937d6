// Stand-in for the activity library's ActivityResultContract under its shortened name (h.d_2), which app.ui
// .ClosureDispatcher kind 5 registers: nothing is called on it.
package h

open class d_2
