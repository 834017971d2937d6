// Stand-in for Compose's PointerInputChange under its shortened name (r2.w_2): one pointer's change
// that a drag handler consumes (a). No pointer input is sent here.
package r2

open class w_2 {
    var isConsumed = false
        private set

    /** Consumes the change, so that no other handler takes it. */
    fun a() {
        isConsumed = true
    }
}
