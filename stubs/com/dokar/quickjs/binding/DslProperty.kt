// Stand-in for a lambda of QuickJS-kt's binding DSL under its shortened name (DslProperty.a): a bound
// property's accessor hands the value on to the app's callback and gives back what it returns.
package com.dokar.quickjs.binding

object DslProperty {
    fun a(callback: ((Any?) -> Any?)?, value: Any?): Any? = callback!!(value)
}
