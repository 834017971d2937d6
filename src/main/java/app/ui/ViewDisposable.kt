package app.ui

import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * What an effect undoes when it leaves the composition, by kind: 11 removes a global layout
 * listener from its view, 15, 17 and 20 an observer from its lifecycle owner, 19 puts a window's own callback
 * back (the first commit's LifecycleObserverDisposer kinds, which app/home3/CatalogRowCallbacks names so). Other kinds
 * hold their target and value for whoever they are handed to.
 */
class ViewDisposable(@JvmField val target: Any?, @JvmField val value: Any?, @JvmField val kind: Int) : h1.c0_2 {
    override fun dispose() {
        when (kind) {
            11 -> (target as View).viewTreeObserver.removeOnGlobalLayoutListener(value as ViewTreeObserver.OnGlobalLayoutListener)
            15, 17, 20 -> (target as LifecycleOwner).lifecycle.removeObserver(value as LifecycleObserver)
            19 -> if (target != null && value != null) (target as Window).callback = value as Window.Callback
        }
    }
}
