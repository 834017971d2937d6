// Stand-in for Compose's RememberObserver: told when a remembered value enters and leaves the slots.
package androidx.compose.runtime

interface RememberObserver {
    fun onRemembered() {}
    fun onForgotten() {}
    fun onAbandoned() {}
}
