/*
 * A function reference to KeyHandling.isSelectKey that reports whether an Android key code is a
 * select key; SELECT_KEY is the shared instance.
 */
package app.ui5

import kotlin.jvm.internal.FunctionReferenceImpl

class SelectKeyFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(keyCode: Any?): Any? {
        // A non-numeric argument throws ClassCastException; for example, 66 returns true and 62
        // returns false.
        val code = (keyCode as Number).toInt()
        KeyHandling.pattern
        // 23 = DPAD_CENTER, 66 = ENTER, 160 = NUMPAD_ENTER
        return code == 23 || code == 66 || code == 160
    }

    companion object {
        @JvmField
        val SELECT_KEY = SelectKeyFunction(1, KeyHandling::class.java, "isSelectKey", "isSelectKey(I)Z", 1)
    }
}
