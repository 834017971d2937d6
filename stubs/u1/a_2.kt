// Stand-in for Compose's SaverScope under its shortened name: whether a value can be saved (a).
package u1

fun interface a_2 {
    fun a(value: Any): Boolean
}
