package app.profile.ui

import android.content.Context
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult

/**
 * What a profile's PIN prompt (SimklCollector variant 2) does with the check's result, by [kind]: 0 the unlock of a
 * profile (SyncCoroutine's updateLibrary: the profile's id, else a failure or empty result), 1 the removal of a PIN
 * (true when done), 2 the check before deleting a profile (the backend's verify result). A success closes the prompt
 * ([prompt] to null) and clears the error; else [error] tells why.
 */
@Suppress("UNCHECKED_CAST")
class EditorResultCallback(
    private val context: Context,
    private val source: ProfileSource,
    first: h1.k1_2<*>,
    second: h1.k1_2<*>,
    private val extra: h1.k1_2<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    // The unlock's prompt comes first, the removal's error first.
    private val prompt = if (kind == 0) first else second
    private val error = if (kind == 0) second else first

    constructor(source: ProfileSource, context: Context, error: h1.k1_2<*>, prompt: h1.k1_2<*>, deleteTarget: h1.k1_2<*>) :
        this(context, source, error, prompt, deleteTarget, 2)

    override fun invoke(result: Any?) {
        val ok = when (kind) {
            0 -> result is Int
            1 -> result == true
            else -> (result as Result<*>).getOrNull()?.let { (it as SupabaseProfilePinVerifyResult).unlocked } == true
        }
        if (ok) {
            (error as h1.k1_2<Any?>).value = null
            (prompt as h1.k1_2<Any?>).value = null
            // The delete check hands the profile on to the delete confirmation.
            if (kind == 2) (extra as h1.k1_2<Any?>).value = source.profile
        } else {
            (error as h1.k1_2<Any?>).value = context.getString(
                if (kind == 0 && result is app.sync.SearchResultEmpty) R.string.profile_pin_invalid else R.string.profile_pin_incorrect)
        }
    }
}
