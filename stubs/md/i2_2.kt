// Stand-in for a helper of the message library under its shortened name (d, which app.alignment.CallbackDispatcher's
// last kind calls with a value and a format's field); which member it is is not known, so it does nothing.
package md

object i2_2 {
    @JvmStatic
    fun d(target: a0_2, value: Any?) {}
}
