/*
 * Lifecycle observer that, on each resume, calls AppUtils.writeResume with the resume state, but
 * only while the watched value is non-null.
 */
package app.catalog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AppUtils

class ResumeObserver(
    private val variant: Int,
    private val valueState: MutableState<String?>,
    private val resumeCallback: MutableIntState,
) : LifecycleEventObserver, app.screen.ScreenLifecycleObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event is ignored, and a null value suppresses the call even on resume.
        if (event == Lifecycle.Event.ON_RESUME && valueState.value != null) {
            AppUtils.writeResume(1, resumeCallback)
        }
    }
}
