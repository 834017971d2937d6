// Stand-in for DataStore's data flow (its states mapped to their values) under the name app.coroutines.
// ResumableLambda kind 20 gives it.
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun FlowHelper(states: Flow<Any?>, kind: Int): Flow<Any?> = states.map { (it as app.ui2.DataValue<*>).value }
