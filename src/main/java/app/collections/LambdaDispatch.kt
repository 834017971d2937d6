/*
 * Maps an integer kind to one small action on a single untyped argument. Kinds 0 to 5, 8 and 9
 * only require a Long, and kind 6 requires a CatalogItemRef. These kinds and kind 7 return Unit.
 * Any other kind expects a MatchResult and returns a value built from it. A null or mistyped
 * argument makes the cast throw.
 */
package app.collections

import app.home.CatalogItemRef

class LambdaDispatch(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (p1 as Long).toLong()
                return Unit
            }
            1 -> {
                (p1 as Long).toLong()
                return Unit
            }
            2 -> {
                (p1 as Long).toLong()
                return Unit
            }
            3 -> {
                (p1 as Long).toLong()
                return Unit
            }
            4 -> {
                (p1 as Long).toLong()
                return Unit
            }
            5 -> {
                (p1 as Long).toLong()
                return Unit
            }
            6 -> {
                p1 as CatalogItemRef
                return Unit
            }
            7 -> {
                // Makes the target unfocusable.
                (p1 as c2.t_2).c(false)
                return Unit
            }
            8 -> {
                (p1 as Long).toLong()
                return Unit
            }
            9 -> {
                (p1 as Long).toLong()
                return Unit
            }
            else -> {
                // Needs at least two capture groups, or groupValues[2] is out of bounds. A group
                // that took part in no match is passed as an empty string.
                val matchResult = p1 as MatchResult
                return v1.w_2.o(
                    matchResult.groupValues[1],
                    ".",
                    matchResult.groupValues[2],
                )
            }
        }
    }
}
