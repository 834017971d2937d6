/*
 * Acts as a lambda whose behaviour is chosen by kind. Kinds 0 and 1 return whether a
 * CatalogEntry's id equals key, and every other kind applies key and 5 to an f3.c0_2 receiver and
 * returns Unit.
 */
package app.home

class TaggedFunction(
    val key: String,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Kind 2 and the else branch run identical code, so any value other than 0 or 1 behaves
        // the same way. A wrong argument type throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val entry: CatalogEntry = obj as CatalogEntry
                return entry.id == key
            }
            1 -> {
                val entry: CatalogEntry = obj as CatalogEntry
                return entry.id == key
            }
            2 -> {
                val receiver: f3.c0_2 = obj as f3.c0_2
                f3.a0_2.d(receiver, key)
                f3.a0_2.e(receiver, 5)
                return Unit
            }
            else -> {
                val receiver: f3.c0_2 = obj as f3.c0_2
                f3.a0_2.d(receiver, key)
                f3.a0_2.e(receiver, 5)
                return Unit
            }
        }
    }
}
