/*
 * Keeps the suspended state of a SimklLoader.load call: the loader, an install request and
 * callback, untyped slots, a saved flag, the last result and a step label. Resuming stores the
 * result, sets the sign bit of label and calls load again with two null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.core

import data.sync.AddonInstallRequest
import data.sync.InstallCallback
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of SimklLoader.load; resuming re-enters load with this state.
class LoadContinuation(val loader: SimklLoader, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var addonInstallRequest: AddonInstallRequest? = null
    var spilledValue: Any? = null
    var installCallback: InstallCallback? = null
    var spilledEntry: Any? = null
    var savedFlag: Boolean = false
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return loader.load(null, null, this)
    }
}
