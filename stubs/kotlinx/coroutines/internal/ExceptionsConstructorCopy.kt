// Stand-in for kotlinx.coroutines' exception constructor helpers (ExceptionsConstructor.kt) under the shortened member
// name that a copied lambda calls: e, safeCtor's lambda (the copy that the constructor makes, or null where it
// fails). The served facade (ExceptionsConstructorKt) has it only as a private lambda, so the copy imports this.
package kotlinx.coroutines.internal

object ExceptionsConstructorCopy {
    @JvmStatic
    fun e(constructor: Function1<Any?, Any?>, exception: Throwable): Throwable? =
        runCatching { constructor(exception) as Throwable? }.getOrNull()
}
