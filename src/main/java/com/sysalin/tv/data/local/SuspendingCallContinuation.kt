/*
 * Resumes by calling owner.load with zero and ignores the value it receives.
 */
package com.sysalin.tv.data.local

class SuspendingCallContinuation(private val owner: WatchedItemsPreferences) {
    suspend fun invokeSuspend(value: Any?): Any? = owner.load(0)
}
