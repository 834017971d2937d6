// Stand-in for kotlinx.coroutines' exception constructor helpers (ExceptionsConstructor.kt) under the shortened member
// name that a copied lambda calls: e, safeCtor's lambda (the copy that the constructor makes, or null where it
// fails), and d, the lambda over a found constructor method. The served facade (ExceptionsConstructorKt) has them only
// as private lambdas, so the copies import this.
package kotlinx.coroutines.internal

object ExceptionsConstructorCopy {
    @JvmStatic
    fun e(constructor: Function1<Any?, Any?>, exception: Throwable): Throwable? =
        runCatching { constructor(exception) as Throwable? }.getOrNull()

    @JvmStatic
    fun d(constructor: java.lang.reflect.Method, exception: Throwable): Throwable? =
        runCatching { constructor.invoke(null, exception) as Throwable? }.getOrNull()
}
