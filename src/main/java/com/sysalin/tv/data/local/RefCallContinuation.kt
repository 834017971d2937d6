/*
 * Resumes by calling owner.resolve with zero and ignores the value it receives.
 */
package com.sysalin.tv.data.local

class RefCallContinuation(private val owner: CallbackRepository) {
    suspend fun invokeSuspend(value: Any?): Any? = owner.resolve(0)
}
