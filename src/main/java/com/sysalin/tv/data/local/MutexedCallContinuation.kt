/*
 * Resumes by calling source.process with nulls, zero and false, and ignores its input.
 */
package com.sysalin.tv.data.local

class MutexedCallContinuation(private val source: ContextSource) {
    suspend fun invokeSuspend(value: Any?): Any? = source.process(null, null, null, 0, false)
}
