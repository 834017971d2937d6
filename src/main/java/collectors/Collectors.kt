package collectors

import com.sysalin.tv.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/** Opens each route that the main view model asks for in the activity's navigator (SuspendWork 28). */
class ActivityEventCollector(
    private val activity: MainActivity,
    private val navigator: m5.y_2,
    private val kind: Int,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = navigator.navigate(value)
}

/** Keeps each value in [state] (kind 2: SuspendWork 21's visibility). */
class StateWriter(private val kind: Int, private val state: app.state.ValueState<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        state.value = value
    }
}
