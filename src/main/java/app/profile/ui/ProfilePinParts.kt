package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

/** The profile that opens in the editor once its PIN is checked, with the PIN to set (app.ui.ClosureDispatcher kind 11). */
data class ProfileEditTarget(val profile: UserProfile, val pin: String?)

/** The profiles list's key of a profile: its id (ClosureDispatcher kind 12). */
class ProfileKeyFunction : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, profile: Any?): Any? = (profile as UserProfile).id

    companion object {
        @JvmField
        val instance: ProfileKeyFunction? = ProfileKeyFunction()
    }
}

/** The key of the profile at an index, by [key]. */
class ProfileItemKey(private val profiles: List<*>, private val kind: Int, private val key: (Any?, Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = key(index, profiles[(index as Number).toInt()])
}
