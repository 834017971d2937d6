/*
 * Function-reference object that forwards its argument, cast to Int, to Launcher.isSelectKey, so a
 * non-Int argument throws ClassCastException; the companion keeps one shared instance.
 */
package app.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class SelectKeyPredicate2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return Launcher.isSelectKey(p1 as Int)
    }

    companion object {
        @JvmField
        val selectKey = SelectKeyPredicate2(1, Launcher::class.java, "isSelectKey", "isSelectKey(I)Z", 1)
    }
}
