/*
 * Continuation for DataSource2.load. On resume it stores the result, sets the sign bit of label,
 * and calls load again with itself so load can continue where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui.settings

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateContinuation(
	@JvmField
	val owner: DataSource2,
	completion: ContinuationImpl?
) : ContinuationImpl(completion) {
	@JvmField
	var savedState: Any? = null

	@JvmField
	var result: Any? = null

	@JvmField
	var label: Int = 0

	override fun invokeSuspend(storageList: Result<Any?>): Any? {
		result = storageList
		label = label or Integer.MIN_VALUE
		return owner.load(null, this)
	}
}
