package app.coroutines2

import androidx.datastore.preferences.core.MutablePreferences
import app.home.HomeViewModel
import com.sysalin.tv.data.local.AuthService
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.domain.model.normalizeBellebexInstantPlaybackPreparationLimit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * A task that [kind] picks. Kind 12 is home's sign-in notice session (ScreenStateCollector mode 5): the notice of
 * [second]'s lost sign-in stays on home for [NOTICE_MILLIS], then goes, unless another notice took its place.
 * Kind 20 is a settings store edit: how many streams instant playback prepares ([second]), stored in the debrid
 * settings store ([first]), kept within its limits.
 */
class CollectionsTaskLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    @Suppress("unused") private val continuation: Any?,
) : suspend (Any?) -> Unit {
    constructor(store: Any, value: Int, kind: Int) : this(kind, store, value, null)

    override suspend fun invoke(arg: Any?) {
        when (kind) {
            20 -> {
                val keys = first as BellebexSettingsRepository
                (arg as MutablePreferences)[keys.preparationLimitKey] = normalizeBellebexInstantPlaybackPreparationLimit(second as Int)
            }
            else -> {
                val service = second as AuthService
                delay(NOTICE_MILLIS)
                (first as HomeViewModel).uiState.update { if (it.authSessionNotice == service) it.copy(authSessionNotice = null) else it }
            }
        }
    }

    companion object {
        const val NOTICE_MILLIS = 5000L
    }
}
