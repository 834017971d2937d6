// Stands for the activity library's OnBackPressedDispatcher: Back goes to the last enabled callback
// added, else to the activity's own Back (the fallback).
package androidx.activity

class OnBackPressedDispatcher(private val fallback: Runnable?) {
    class Callback(@JvmField var enabled: Boolean, @JvmField var onBack: () -> Unit)

    private val callbacks = ArrayList<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.remove(callback)
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    fun hasEnabledCallbacks(): Boolean = callbacks.any { it.enabled }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.enabled }
        if (callback != null) callback.onBack() else fallback?.run()
    }
}
