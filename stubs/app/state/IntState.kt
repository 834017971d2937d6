// Stand-ins for Compose's primitive states under copied names: see androidx.compose.runtime.PrimitiveState.
// IntState, MutableFloatState and MutableLongState are the state objects that the makers create.
package app.state

interface IntValueState : androidx.compose.runtime.MutableIntState, h1.k1_2<Int>

open class r1_2(initial: Int) : h1.r1_2(initial), k1_2<Int>

open class IntState(initial: Int) : r1_2(initial)

open class q1_2(initial: Float) : h1.q1_2(initial)

open class MutableFloatState(initial: Float) : q1_2(initial)

open class s1_2(initial: Long) : h1.s1_2(initial)

open class MutableLongState(initial: Long) : s1_2(initial)
