// Stand-in for the collections library's supplier of new value collections, under the name that the
// copied supplier (app.crypto.TextHelper) implements.
package app.factory

interface ValueSupplier {
    fun supply(): Any
}
