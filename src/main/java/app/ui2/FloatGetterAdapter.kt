/*
 * Wraps a property reference so it can be read as a Float. Two adapters are equal, and hash alike,
 * when they hold equal getters.
 */
package app.ui2

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference0Impl

class FloatGetterAdapter(
  val getter: PropertyReference0Impl
): FunctionAdapter {
  override fun equals(other: Any?): Boolean {
    return if (other is FloatGetterAdapter) {
      Intrinsics.areEqual(getter, other.getFunctionDelegate())
    } else {
      false
    }
  }

  override fun getFunctionDelegate(): Function<*> = getter

  fun getFloatValue(): Float {
    // This throws if the getter returns anything other than a Number.
    return (getter.invoke() as Number).toFloat()
  }

  override fun hashCode(): Int {
    return getter.hashCode()
  }
}
