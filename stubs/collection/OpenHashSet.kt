// Stand-in for androidx.collection's ScatterSet (its elements and metadata words: a byte below 128 is a full slot)
// under the names app.ui.LambdaDispatcher3 kind 10 gives it.
package collection

open class OpenHashSet(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)

class MutableOpenHashSet(elements: Array<Any?>, metadata: LongArray) : OpenHashSet(elements, metadata)
