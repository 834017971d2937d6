// Stand-in for a snapshot observer's value callback under a copied name (DispatchLambda kind 20 hands
// each recorded value on to it).
package tracking

fun interface ValueSink {
    fun accept(value: Any?)
}
