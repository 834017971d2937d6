/*
 * Resumes by calling owner.emit with null and ignores the value it receives.
 */
package com.sysalin.tv.data.local

class EmitContinuation2(private val owner: PlayerSettingsRepository) {
    suspend fun invokeSuspend(value: Any?): Any? = owner.emit(null)
}
