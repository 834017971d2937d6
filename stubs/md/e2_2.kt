// Stand-in for a value of the message library under its shortened name (app.alignment.CallbackDispatcher's last kind
// reads its field a); which class it is is not known, so it holds only that field.
package md

class e2_2 {
    @JvmField var a: Any? = null
}
