// Stand-in for Compose's primitive states (Int, Long, Float) and their obfuscated and copied names
// (h1.r1_2, h1.s1_2, h1.q1_2, app.state.IntState, app.state.r1_2 ...), joined by inheritance.
package androidx.compose.runtime

interface IntState : State<Int> {
    val intValue: Int
    override val value: Int get() = intValue
}

interface MutableIntState : IntState, MutableState<Int> {
    override var intValue: Int
    override var value: Int
        get() = intValue
        set(next) {
            intValue = next
        }
}

interface LongState : State<Long> {
    val longValue: Long
    override val value: Long get() = longValue
}

interface MutableLongState : LongState, MutableState<Long> {
    override var longValue: Long
    override var value: Long
        get() = longValue
        set(next) {
            longValue = next
        }
}

interface FloatState : State<Float> {
    val floatValue: Float
    override val value: Float get() = floatValue
}

interface MutableFloatState : FloatState, MutableState<Float> {
    override var floatValue: Float
    override var value: Float
        get() = floatValue
        set(next) {
            floatValue = next
        }
}

fun mutableIntStateOf(value: Int): app.state.IntState = app.state.IntState(value)

fun mutableLongStateOf(value: Long): app.state.MutableLongState = app.state.MutableLongState(value)

fun mutableFloatStateOf(value: Float): app.state.MutableFloatState = app.state.MutableFloatState(value)

operator fun IntState.getValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>): Int = intValue

operator fun MutableIntState.setValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>, value: Int) {
    intValue = value
}

operator fun LongState.getValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>): Long = longValue

operator fun MutableLongState.setValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>, value: Long) {
    longValue = value
}

operator fun FloatState.getValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>): Float = floatValue

operator fun MutableFloatState.setValue(thisObj: Any?, property: kotlin.reflect.KProperty<*>, value: Float) {
    floatValue = value
}
