// Stand-in for the JSON library's element base under its shortened name (json.JsonPrimitive extends
// it): reading the element as a boolean (a), double (b), float (c), int (d), long (i) or string (k);
// an element that is not that kind refuses.
package json

abstract class q_2 {
    open fun a(): Boolean = refuse()
    open fun b(): Double = refuse()
    open fun c(): Float = refuse()
    open fun d(): Int = refuse()
    open fun i(): Long = refuse()
    open fun k(): String = refuse()

    private fun refuse(): Nothing = throw UnsupportedOperationException(javaClass.simpleName)
}
