/*
 * Applies the string captured at construction to the argument of invoke, with kind choosing the
 * action. Kinds 0 and 1 return a copied LibraryListEditorState. The id and type tests on
 * Collection, Candidate2, ScraperInfo and episode strings return a Boolean. Other kinds pass value
 * and item to static helpers and return their result. The rest change a SubtitleView, request
 * headers, navigation options or an f3 scope in place and return Unit. The argument is cast
 * without a check, so a mismatched item throws ClassCastException, and any kind above 26 or below
 * 0 uses the else branch.
 */
package app.library.ui

import android.view.View
import androidx.media3.ui.SubtitleView
import androidx.navigation.NavOptionsBuilder
import app.alignment.Candidate2
import app.alignment.MediaType2
import app.util.matchesEpisodeId
import com.elvarex.cloudstream3.MainAPIKt
import com.manitux.nuviotv.R
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.ScraperInfo
import io.github.jan.supabase.auth.AuthImpl
import io.github.jan.supabase.auth.AuthenticatedSupabaseApiKt
import io.github.jan.supabase.auth.JsonUtilsKt
import io.github.jan.supabase.network.SupabaseApiKt
import io.ktor.client.plugins.DefaultRequest

/**
 * Shared callback capturing a single string; [kind] selects which action applies it.
 */
 class ValueApplier(private val kind: Int, private val value: String) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                // Returns a new state with the name replaced and leaves the argument unchanged, so
                // the caller must keep the returned copy.
                val it = item as LibraryListEditorState
                val updated = it.copy(name = value)
                return updated
            }
            1 -> {
                val it = item as LibraryListEditorState
                val updated = it.copy(description = value)
                return updated
            }
            2 -> {
                return MainAPIKt.k(value, item as md.w_2)
            }
            3 -> {
                return SysalinEngine.l(item as Long, value)
            }
            4 -> {
                return SysalinEngine.j(item as Long, value)
            }
            5 -> {
                return com.sysalin.engine.SysalinEngine.e(item as Long, value)
            }
            6 -> {
                val updated = item as Collection
                // True only when the collection id equals value exactly, which is a case-sensitive
                // comparison.
                val isCollection = updated.id == value
                return isCollection
            }
            7 -> {
                val scope = item as f3.c0_2
                f3.a0_2.d(scope, value)
                // Calls d and then e with 5. Kinds 10 and 25 call only d, kind 26 calls e with 0
                // before d, and the else branch calls d before e with 0.
                f3.a0_2.e(scope, 5)
            }
            8 -> {
                val it = item as SubtitleView
                it.setTag(R.id.player_view_sidecar_generation_tag, value)
                // Tags the view and then clears its cues with an empty list. Kind 9 sets the same
                // tag but leaves the current cues shown.
                it.setCues(emptyList<androidx.media3.common.text.Cue>())
            }
            9 -> {
                val tag: View = item as SubtitleView
                tag.setTag(R.id.player_view_sidecar_generation_tag, value)
            }
            10 -> {
                val scope = item as f3.c0_2
                f3.a0_2.d(scope, value)
            }
            11 -> {
                val headers = item as DefaultRequest.DefaultRequestBuilder
                // append adds a value rather than replacing one, so any User-Agent already set
                // stays next to this one.
                headers.headers.append("User-Agent", value)
            }
            12 -> {
                val it = item as Candidate2
                // True only when the candidate id is non-blank and differs from value. An id of ""
                // gives false, and an id equal to value gives false. Kind 14 is identical.
                val updated = !(it.id.isBlank() || it.id == value)
                return updated
            }
            13 -> {
                val candidate = item as Candidate2
                // The result is true when value is blank or MediaType2.matches reports a match. A
                // blank value gives true whatever the candidate type is. Kind 15 repeats this
                // test.
                val allowed = value != null && !value.isBlank() && !MediaType2.matches(candidate.type, value)
                val updated = !allowed
                return updated
            }
            14 -> {
                val it = item as Candidate2
                val updated = !(it.id.isBlank() || it.id == value)
                return updated
            }
            15 -> {
                val candidate = item as Candidate2
                val allowed = value != null && !value.isBlank() && !MediaType2.matches(candidate.type, value)
                val updated = !allowed
                return updated
            }
            16 -> {
                return io.github.jan.supabase.auth.AuthImpl.i(value, item as be.f0_2)
            }
            17 -> {
                val session = item as be.f0_2
                val res = io.github.jan.supabase.auth.AuthImpl.k(value, session)
                return res
            }
            18 -> {
                val session = item as be.f0_2
                val res = io.github.jan.supabase.auth.AuthImpl.g(value, session)
                return res
            }
            19 -> {
                return AuthenticatedSupabaseApiKt.a(value, item as String)
            }
            20 -> {
                val session = item as be.f0_2
                val res = JsonUtilsKt.a(value, session)
                return res
            }
            21 -> {
                val url = item as String
                val res = SupabaseApiKt.a(value, url)
                return res
            }
            22 -> {
                val it = item as ScraperInfo
                // The colon is part of the prefix. An id "abc" matches value "abc:1" but not
                // "abcd:1".
                val updated = value.startsWith(it.id + ":")
                return updated
            }
            23 -> {
                val it = item as String
                // The item string is the receiver and value is the argument of matchesEpisodeId.
                val updated = it.matchesEpisodeId(value)
                return updated
            }
            24 -> {
                val it = item as NavOptionsBuilder
                // With inclusive set, the destination named by value is popped along with
                // everything above it.
                it.popUpTo(value) { inclusive = true }
            }
            25 -> {
                val scope = item as f3.c0_2
                f3.a0_2.d(scope, value)
            }
            26 -> {
                val scope = item as f3.c0_2
                f3.a0_2.e(scope, 0)
                f3.a0_2.d(scope, value)
            }
            else -> {
                val scope = item as f3.c0_2
                f3.a0_2.d(scope, value)
                f3.a0_2.e(scope, 0)
            }
        }
        // Only the kinds that change their argument in place reach this return. Every other kind
        // has already returned its own result.
        return Unit
    }
}
