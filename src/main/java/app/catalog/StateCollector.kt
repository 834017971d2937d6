/*
 * Flow collector that writes each emitted value into a RailViewModel state: kind 0 stores a
 * selected-id set, any other kind a focus integer.
 */
package app.catalog

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val kind: Int,
    private val viewModel: RailViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.selectedIdsState.value = value as Set<String>
            }

            else -> {
                // Any Number is accepted; toInt truncates, so 2.9 becomes 2.
                val intValue = (value as Number).toInt()
                viewModel.focusState.value = intValue
            }
        }
    }
}
