/*
 * Clears two flags, and sets the third and marks changed when the first was true and the second
 * was not.
 */
package com.sysalin.tv.data.local

import app.storage.PreferenceEditor
import app.storage.read
import app.storage.write
import kotlin.jvm.internal.Ref

class ResetFlagsLambda(
    private val keys: AuthSessionDataStore,
    private val changed: Ref.BooleanRef,
) {
    suspend operator fun invoke(value: PreferenceEditor) {
        // A missing second flag counts as not set.
        if (value.read(keys.firstKey) == true && value.read(keys.secondKey) != true) {
            value.write(keys.thirdKey, true)
            changed.element = true
        }
        value.write(keys.firstKey, false)
        value.write(keys.secondKey, false)
    }
}
