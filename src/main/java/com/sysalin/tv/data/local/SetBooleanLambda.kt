/*
 * Writes flag into one of two preference keys: primaryKey when caseIndex is 0, and secondaryKey
 * for any other index.
 */
package com.sysalin.tv.data.local

import app.storage.PreferenceEditor
import app.storage.write

class SetBooleanLambda(
    private val keys: BellebexSettingsRepository,
    private val flag: Boolean,
    private val caseIndex: Int,
) {
    suspend operator fun invoke(value: PreferenceEditor) {
        when (caseIndex) {
            0 -> value.write(keys.primaryKey, flag)
            else -> value.write(keys.secondaryKey, flag)
        }
    }
}
