// Stand-in for QuickJS-kt's binding scope (com.dokar.quickjs, not served; the scrapers run on the served Rhino):
// define(name) puts a new object on the scope that it binds, function(name) a JS function that hands its arguments on.
package com.dokar.quickjs.binding

import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined

class ObjectBindingScope(private val target: Scriptable) {
    fun define(name: String, block: ObjectBindingScope.() -> Unit) =
        ObjectBindingScope(Context.getCurrentContext().newObject(target).also { ScriptableObject.putProperty(target, name, it) }).block()

    fun function(name: String, block: (Array<Any?>) -> Any?) = ScriptableObject.putProperty(target, name, object : BaseFunction() {
        override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable?, args: Array<Any?>): Any =
            block(args)?.let { Context.javaToJS(it, scope) } ?: Undefined.instance
    })
}
