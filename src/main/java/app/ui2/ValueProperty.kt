/*
 * Gives a MutableState's value, or a ToggleHolder's checked flag, the shape of a mutable property
 * reference; get and set dispatch on kind.
 */
package app.ui2

import app.prefs.ToggleHolder
import app.state.MutableState
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ValueProperty : MutablePropertyReference0Impl {
  // 0: value of a MutableState, otherwise the flag of a ToggleHolder
  val kind: Int

  constructor(
    receiver: Any?
  ) : super(receiver, MutableState::class.java, "value", "getValue()Ljava/lang/Object;", 0) {
    kind = 0
  }

  override fun get(): Any? {
    return when (kind) {
      0 -> (receiver as MutableState<*>).value
      else -> (receiver as ToggleHolder).checked
    }
  }

  override fun set(`value`: Any?) {
    when (kind) {
      0 -> (receiver as MutableState<Any?>).value = `value`
      else -> (receiver as ToggleHolder).checked = `value` as Boolean
    }
  }

  /**
   * Sets kind 1, so get and set cast the receiver to ToggleHolder, and set throws unless the value
   * is a Boolean.
   */
  constructor(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
  ) : super(receiver, owner, name, signature, flags) {
    kind = 1
  }
}
