// Stand-ins for Compose's primitive states under obfuscated names: r1_2 is MutableIntState (h, readInt
// and currentValue read; i and writeInt write), s1_2 MutableLongState, q1_2 MutableFloatState (h reads,
// i writes). Each is a k1_2 (MutableState) of its type, as in the runtime. See androidx.compose.runtime.PrimitiveState.
package h1

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.Recomposer

open class r1_2(initial: Int) : app.state.IntValueState {
    override var intValue: Int = initial
        set(next) {
            if (field != next) {
                field = next
                Recomposer.stateChanged()
            }
        }

    fun h(): Int = intValue
    fun i(value: Int) {
        intValue = value
    }

    fun readInt(): Int = intValue
    fun currentValue(): Int = intValue
    fun writeInt(value: Int) {
        intValue = value
    }

    fun update(value: Int) = writeInt(value)
}

open class s1_2(initial: Long) : MutableLongState, k1_2<Long> {
    override var longValue: Long = initial
        set(next) {
            if (field != next) {
                field = next
                Recomposer.stateChanged()
            }
        }

    fun h(): Long = longValue
    fun i(value: Long) {
        longValue = value
    }

    fun writeLong(value: Long) = i(value)
}

open class q1_2(initial: Float) : MutableFloatState, k1_2<Float> {
    override var floatValue: Float = initial
        set(next) {
            if (field != next) {
                field = next
                Recomposer.stateChanged()
            }
        }

    fun h(): Float = floatValue
    fun i(value: Float) {
        floatValue = value
    }
}
