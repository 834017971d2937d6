/*
 * Disposable-effect body that registers a ResumeObserver on the owner's lifecycle and returns a
 * disposer holding that same owner and observer.
 */
package app.catalog

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.ui.LifecycleObserverDisposer

class LifecycleEffect(
    private val owner: LifecycleOwner,
    private val valueState: MutableState<String?>,
    private val resumeCallback: MutableIntState,
    private val variant: Int,
) : (DisposableEffectScope) -> LifecycleObserverDisposer {

    override fun invoke(scope: DisposableEffectScope): LifecycleObserverDisposer {
        // Variant 0 maps to 0 and any other value maps to 1.
        val observer = ResumeObserver(if (variant == 0) 0 else 1, valueState, resumeCallback)
        owner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(owner, observer, if (variant == 0) 15 else 20)
    }
}
