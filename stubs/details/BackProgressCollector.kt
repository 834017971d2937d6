// Stand-in for the navigation back handler's progress collector (app.coroutines.SlotContent kind 13): each back event
// marks the back stack as in a predictive gesture. No back events are sent here.
package details

import kotlinx.coroutines.flow.FlowCollector

class BackProgressCollector(val backStack: h1.k1_2<Any?>, val inPredictiveBack: h1.k1_2<Any?>, val progress: h1.q1_2, val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        inPredictiveBack.value = true
    }
}
