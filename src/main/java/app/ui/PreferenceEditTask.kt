package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.MemberTier
import kotlin.coroutines.Continuation

/** A preferences edit that app.ui.SuspendTask runs; kind 11 keeps the debug page's member tier (null removes it). */
class PreferenceEditTask(private val kind: Int, private val value: Any?, private val owner: Any?, completion: Continuation<*>?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val tier = value as MemberTier?
        if (tier == null) prefs.remove(memberTierKey) else prefs[memberTierKey] = tier.name
    }

    companion object {
        val memberTierKey = stringPreferencesKey("debug_member_tier")
    }
}

/** An equality test for distinctUntilChanged; kind 14: equal values. */
class EquivalenceCheck(private val kind: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(old: Any?, new: Any?): Boolean = old == new
}
