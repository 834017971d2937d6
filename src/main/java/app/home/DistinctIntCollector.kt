/*
 * Acts only on values unlike the last one kept in the shared ref, storing each new value before
 * calling onValueChanged.
 */
package app.home

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class DistinctIntCollector(private val lastValue: Ref.IntRef, private val viewModel: HomeViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        value.takeIf { it != this.lastValue.element }?.let {
            this.lastValue.element = it
            this.viewModel.onValueChanged()
        }
    }
}
