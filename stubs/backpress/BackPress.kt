// Stands for the activity library's back-press types (the progress event and the enabled toggle)
// under the names the copied host code uses.
package backpress

import navigation.BackGestureEvent

/** A back gesture's progress as the host sees it. */
class ChangeEvent(@JvmField val event: BackGestureEvent) {
    val progress: Float get() = event.progress
}

/** The enabled switch of a back-press owner ([owner]). */
class ToggleHandle(@JvmField val owner: Any) {
    var isEnabled: Boolean = false
}
