// Stand-in for Compose's MutableLongState under a copied name.
package app.state

open class c2_2(initial: Long = 0L) : MutableLongState(initial)
