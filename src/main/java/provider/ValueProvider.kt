package provider

/** Hands out a value when asked (FunctionRefDispatcher 22 reads it). */
fun interface ValueProvider {
    fun get(): Any?
}
