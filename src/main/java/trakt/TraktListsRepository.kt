package trakt

import android.content.Context
import com.sysalin.tv.data.local.PlaybackPreference
import kotlinx.coroutines.flow.first

/** The signed-in user's Trakt lists: list calls run with the user's token, and their HTTP failures read as messages. */
class TraktListsRepository(val context: Context, val api: TraktApi, private val auth: PlaybackPreference) {
    /** Runs the list calls. */
    val apiCaller: TraktListsRepository get() = this

    /** The call's response with the user's authorization; null while signed out. */
    suspend fun call(block: suspend (String) -> cg.w0_2<*>): cg.w0_2<*>? =
        auth.accessToken.first()?.let { block("Bearer $it") }

    fun formatHttpError(code: Int, message: String): String = "$message (HTTP $code)"
}
