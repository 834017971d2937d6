// Stand-in for two private lambdas of the Kotlin runtime (kotlin.jvm.internal.KTypeParameterBase's containing
// declaration and kotlin.time.AbstractLongTimeSource's zero reading, which the served classes keep private or
// internal): app.ui.SwitchFunction0 kinds 19 and 20 copy them.
package app.support

import kotlin.jvm.internal.KTypeParameterBase
import kotlin.time.AbstractLongTimeSource

object KTypeParameterBaseLambdas {
    @JvmStatic
    fun a(parameter: KTypeParameterBase): Any? =
        KTypeParameterBase::class.java.getMethod("getJavaContainingDeclaration\$kotlin_stdlib").invoke(parameter)
}

object AbstractLongTimeSourceLambdas {
    @JvmStatic
    fun a(source: AbstractLongTimeSource): Long =
        AbstractLongTimeSource::class.java.getDeclaredMethod("read").apply { isAccessible = true }.invoke(source) as Long
}
