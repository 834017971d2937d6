/*
 * Runs one of many zero-argument UI callbacks, chosen by an integer branch, on four untyped
 * captured values that each branch casts back to the types it expects. The secondary constructors
 * only reorder their arguments into the primary slots (second, third, fourth, first), and two of
 * them fix the branch at 8 or 14. Each call to invoke reads the captured State values at that
 * moment, so results follow the current state rather than the state at construction. Most branches
 * write MutableState holders, call view-model or controller members, or launch coroutines and
 * return Unit. Others compute a Triple, an ActionResult, a Boolean or a focus value, and a
 * mismatched slot throws ClassCastException at its cast.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.addons.ui.AddonRepositoryHolder
import app.collections.CollectionFormData
import app.core.ConnectionResult
import app.home.ActionResult
import app.home.TmdbLookupCoroutine
import app.browse.CollectionKeyLambda
import app.search.Target
import app.stream.ui.AutoNextController
import app.stream.ui.StreamPlaybackInfo
import app.ui.settings.AnimeSkipViewModel
import app.ui.settings.AppIconSetter
import app.ui.settings.AuthStatus
import app.ui.settings.AuthUiState
import app.ui.settings.AutoplayState
import app.ui.settings.ConnectionPoller
import app.ui.settings.ConnectionState
import app.ui.settings.ConnectionStatus
import app.ui.settings.CoroutineTask
import app.ui.settings.DataSource2
import app.ui.settings.FeedViewModel
import app.ui.settings.LoadController
import app.ui.settings.ProviderStatus
import app.ui.settings.SettingsUpdateLambda
import app.ui.settings.TraktViewModel
import c2.a0_2
import c2.m_2
import c2.r_2
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.RandomEpisodePicker
import g0.e0_2
import g0.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui2.SysalinTrViewModel
import y2.m1_2
import y2.m2_2

/** Runs one of several UI callbacks, chosen by [branch], on the four captured values. */
class LambdaDispatcher4(
    val branch: Int,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val first: Any?,
) : Function0<Any?> {

    /**
     * The primary order is branch, second, third, fourth, first, so the leading first argument
     * here is moved into the last slot.
     */
    constructor(branch: Int, first: MutableState<*>?, second: Any?, third: Any?, fourth: Any?)
            : this(branch, second, third, fourth, first)

    /**
     * Fixes branch 8 and places dependencies in third and catalog in fourth, which is where branch
     * 8 reads them.
     */
    constructor(viewModel: SysalinTrViewModel?, catalog: SysalinTrCatalog?, dependencies: ArrayList<*>?, dialogState: MutableState<*>?)
            : this(8, viewModel, dependencies, catalog, dialogState)

    constructor(second: State<*>?, third: Any?, first: MutableState<*>?, fourth: MutableState<*>?, branch: Int)
            : this(branch, second, third, fourth, first)

    constructor(second: Any?, first: MutableState<*>?, third: MutableState<*>?, fourth: Any?, branch: Int)
            : this(branch, second, third, fourth, first)

    /**
     * Fixes branch 14 and routes errorState to third, onApply to fourth and input to first,
     * matching the casts in branch 14.
     */
    constructor(errorMessage: String?, onApply: Function1<*, *>?, input: MutableState<*>?, errorState: MutableState<*>?)
            : this(14, errorMessage, errorState, onApply, input)

    override fun invoke(): Any? {
        when (branch) {
            // Opens the flag in first only when already in EPISODE mode and there are episodes;
            // for example, EPISODE mode with an empty list calls onSelect(EPISODE) instead.
            0 -> { val commentsMode = this.second as CommentsMode
                val episodes = this.third as ArrayList<*>; val onSelect = this.fourth as (CommentsMode) -> Unit
                val state = this.first as MutableState<Boolean>
                if (commentsMode == CommentsMode.EPISODE && episodes.isNotEmpty()) state.value = true
                else onSelect(CommentsMode.EPISODE); return Unit }
            1 -> { val picker = this.second as RandomEpisodePicker?
                val blocked = this.first as State<Boolean>; val pickFlag = this.third as State<Boolean>
                val pickedEpisode = this.fourth as MutableState<Any?>
                // Nothing is written while blocked, so the previous pick stays; a null picker
                // stores null because the safe call yields null.
                if (!blocked.value) pickedEpisode.value = picker?.pick(pickFlag.value); return Unit }
            2 -> { val useOverride = this.second as State<Boolean>; val defaults = this.third as State<Pair<String?, String?>>
                val overrideFirst = this.fourth as String?; val overrideThird = this.first as String?
                val enabled = useOverride.value; val (text, secondary) = defaults.value
                // Example: with the override on, it gives (overrideFirst, null, overrideThird);
                // with it off and defaults ("A", "B"), it gives ("A", "B", "A"), so the default
                // text fills both the first and third places.
                return Triple(if (enabled) overrideFirst else text, if (enabled) null else secondary, if (enabled) overrideThird else text) }
            3 -> { val baseState = this.first as State<ActionResult?>; val preferAlternative = this.second as State<Boolean>
                val allowAlternative = this.third as State<Boolean>; val alternativeState = this.fourth as State<ActionResult?>
                val base = baseState.value; val prefer = preferAlternative.value; val allow = allowAlternative.value
                val alternative = alternativeState.value
                // Prefer takes the alternative only if its detail text is non-blank, so
                // alternative is known non-null here; allow takes any non-null alternative;
                // otherwise base is returned, even if null.
                return if (prefer && alternative?.detail?.text?.isNotBlank() == true) alternative!!
                    else if (allow && alternative != null) alternative
                    else base }
            4 -> { val enabled = this.second as State<Boolean>; val text = this.third as String?
                val targetState = this.fourth as MutableState<String?>; val clearedState = this.first as MutableState<Any?>
                // When disabled or text is null, the other holder is cleared instead and the
                // target keeps its old value.
                if (enabled.value && text != null) targetState.value = text
                else clearedState.value = null; return Unit }
            5 -> { val blocked = this.first as State<Boolean>; val currentResult = this.second as () -> ActionResult
                val firstCheck = this.third as () -> Boolean; val secondCheck = this.fourth as () -> Boolean
                // Short-circuits in order, so currentResult and the checks are not invoked once
                // blocked is true or an earlier test fails.
                return !blocked.value && currentResult().isEnabled && firstCheck() && secondCheck() }
            6 -> { val enabled = this.first as State<Boolean>; val always = this.second as State<Boolean>
                val keyState = this.third as State<String?>; val counts = this.fourth as Map<String, Int>
                // Example: enabled, not always, key "x" with counts {"x": 2} gives true; a null
                // key or a key absent from counts counts as 0 and gives false.
                return enabled.value && (always.value || (keyState.value?.let { counts[it] ?: 0 } ?: 0) > 0) }
            7 -> { val baseState = this.second as State<ActionResult>; val listState = this.third as e0_2
                val stripDetail = this.first as State<Boolean>; val alternativeState = this.fourth as State<ActionResult?>
                val base = baseState.value; val listActive = listState.j.b(); val strip = stripDetail.value
                val alternative = alternativeState.value
                val alternativeHasDetail = alternative?.detail?.text?.isNotBlank() == true
                val baseHasDetail = base.detail?.text?.isNotBlank() == true
                // The second test is reached only when listActive and alternativeHasDetail are not
                // both true, so its disjunction always holds and strip alone decides between the
                // copyOf(base, null, 1017) result and base.
                return if (listActive && alternativeHasDetail) alternative
                    else if ((!listActive || !alternativeHasDetail || !baseHasDetail) && strip) ActionResult.copyOf(base, null, 1017)
                    else base }
            8 -> { val viewModel = this.second as SysalinTrViewModel; val dependencies = this.third as ArrayList<*>
                val catalog = this.fourth as SysalinTrCatalog; val dialogState = this.first as MutableState<Any?>
                val id = catalog.id; val manifestUrl = catalog.manifestUrl
                // Every dependency is cast to String, and one that is not a String throws before
                // install. The dialog is cleared only after installCatalog returns.
                viewModel.installCatalog(catalog, dependencies.map { it as String })
                dialogState.value = null; return Unit }
            9 -> { val onConfirm = this.second as () -> Unit; val keyboard = this.third as m2_2?
                val focusManager = this.fourth as m_2; val visible = this.first as MutableState<Boolean>
                // onConfirm runs first, then the visible flag is dropped, before the keyboard and
                // focusManager calls.
                onConfirm(); visible.value = false
                if (keyboard != null) (keyboard as m1_2).a()
                (focusManager as r_2).b(true); return Unit }
            10 -> { val target = this.second as Target; val items = this.third as List<*>
                val onChange = this.fourth as () -> Unit; val count = this.first as MutableState<Int>
                // Only delta and alpha record the item count and notify; beta and gamma leave
                // count unchanged and skip onChange.
                when (target) {
                    Target.delta -> { count.value = items.size; onChange() }
                    Target.alpha -> { count.value = items.size; onChange() }
                    Target.beta, Target.gamma -> {}
                }
                return Unit }
            11 -> { val viewModel = this.second as AnimeSkipViewModel
                val onDone = this.third as () -> Unit
                val busy = this.fourth as State<Boolean>; val query = this.first as State<String>
                // While busy the search is skipped, and this branch does not call onDone.
                if (!busy.value) { viewModel.search(query.value, onDone) }; return Unit }
            12 -> { val focusManager = this.second as m_2; val keyboard = this.third as m2_2?
                val onSubmit = this.fourth as (List<String>) -> Unit
                val input = this.first as State<String>
                m_2.a(focusManager)
                if (keyboard != null) (keyboard as m1_2).a()
                // Example: "a, b\nb,, c" becomes ["a", "b", "c"]. It splits on newlines and
                // commas, trims, drops blanks, and removes duplicates while keeping first-seen
                // order.
                val raw = input.value; onSubmit(raw.split('\n', ',').map(String::trim).filter(String::isNotBlank).distinct()); return Unit }
            13 -> { val autoplayState = this.second as AutoplayState
                val onDone = this.third as () -> Unit
                val busy = this.fourth as State<Boolean>; val query = this.first as State<String>
                // Same guard as branch 11, applied to the autoplay search.
                if (!busy.value) { autoplayState.search(query.value, onDone) }; return Unit }
            14 -> { val errorMessage = this.second as String?
                val errorState = this.third as MutableState<String?>; val onApply = this.fourth as (String) -> Unit
                val input = this.first as State<String>; val value = input.value.trim()
                // Empty input is applied as is. Other input is applied only if it compiles as a
                // case-insensitive Regex, and an invalid pattern such as "(" sets errorMessage
                // instead; a successful apply does not clear errorState.
                if (value.isEmpty() || runCatching { Regex(value, RegexOption.IGNORE_CASE) }.isSuccess) onApply(value)
                else errorState.value = errorMessage; return Unit }
            15 -> { val scope = this.second as CoroutineScope
                val successState = this.third as MutableState<Boolean>; val dataSource = this.fourth as DataSource2
                // Both holders are reset before the launch, so the task starts from no error and
                // no success; it receives dataSource and both holders.
                val errorState = this.first as MutableState<Any?>; errorState.value = null; successState.value = false
                scope.launch(block = ContinuationTasks(dataSource, errorState, successState, null, 28)); return Unit }
            16 -> { val iconSetter = this.second as AppIconSetter
                val option = this.third as AppIconOption; val context = this.fourth as Context
                // The dialog closes whether or not the icon change succeeds.
                val dialogState = this.first as MutableState<Any?>; dialogState.value = null
                // Only a successful setIcon unwraps ContextWrapper bases to reach an Activity,
                // finishes its affinity if one is found, and then kills this process either way.
                if (iconSetter.iconManager.setIcon(option)) { var ctx: Context? = context
                    // Walk the wrapper chain to the hosting activity, if any.
                    while (ctx is ContextWrapper) { if (ctx is Activity) break; ctx = ctx.baseContext }
                    (ctx as? Activity)?.finishAffinity(); Process.killProcess(Process.myPid()) }; return Unit }
            17 -> { val viewModel = this.second as TraktViewModel
                val status = this.first as State<ConnectionStatus>
                val firstDialog = this.third as MutableState<Any?>
                val secondDialog = this.fourth as MutableState<Any?>
                // When not connected, any existing authJob is cancelled and dropped before a new
                // ConnectionPoller is launched, so repeated calls do not stack pollers through
                // this path. Both dialogs close in every case.
                if (status.value.state != ConnectionState.CONNECTED) { viewModel.authJob?.cancel(); viewModel.authJob = null
                    viewModel.viewModelScope.launch(block = ConnectionPoller(viewModel, null, 3)) }
                firstDialog.value = null; secondDialog.value = null; return Unit }
            18 -> { val viewModel = this.second as FeedViewModel
                val status = this.first as State<ProviderStatus>
                val firstDialog = this.third as MutableState<Any?>
                val secondDialog = this.fourth as MutableState<Any?>
                // When not connected, both jobs are cancelled, null credentials are saved with the
                // current clock time, and uiState is rewritten to DISCONNECTED through an atomic
                // update.
                if (status.value.connectionStatus != ConnectionResult.CONNECTED) { viewModel.pollJob?.cancel(); viewModel.pollJob = null
                    viewModel.userInfoJob?.cancel(); viewModel.userInfoJob = null
                    val credentials = viewModel.authRepository
                    credentials.save(null, credentials.clock.now())
                    viewModel.uiState.update {
                        ProviderStatus.copyOf(it, ConnectionResult.DISCONNECTED, false, false, false, null, null, null,
                            null, 0, null, null, 498)
                    } }
                firstDialog.value = null; secondDialog.value = null; return Unit }
            19 -> { val controller = this.second as LoadController
                val status = this.first as State<AuthStatus>
                val firstDialog = this.third as MutableState<Any?>
                val secondDialog = this.fourth as MutableState<Any?>
                // The settings snapshot is taken before uiState is reset to a fresh AuthUiState,
                // then handed to SettingsUpdateLambda on Dispatchers.IO.
                if (!status.value.isSignedIn) { controller.loadJob?.cancel()
                    val snapshot = controller.settings.snapshot(); controller.uiState.value = AuthUiState()
                    controller.viewModelScope.launch(Dispatchers.IO) { SettingsUpdateLambda(3, controller, snapshot)(this) } }
                firstDialog.value = null; secondDialog.value = null; return Unit }
            20 -> { val pending = this.second as MutableState<StreamPlaybackInfo?>
                val controller = this.third as AutoNextController
                val onPlay = this.fourth as (StreamPlaybackInfo) -> Unit
                val visible = this.first as MutableState<Boolean>
                // Auto-next is cancelled and onPlay called only when a pending item exists;
                // pending is cleared in every case.
                visible.value = false; pending.value?.let { controller.cancelAutoNext(); onPlay(it) }
                pending.value = null; return Unit }
            21 -> { val listState = this.second as e0_2
                val selectedIndex = this.third as IntState
                val collection = this.fourth as Collection
                val focusRequesters = this.first as Map<Any?, Any?>
                // Collects the a value of each t_2 in listState.h().k and uses them as folder
                // indices.
                val visible = (listState.h().k as Iterable<*>).map { (it as t_2).a }
                val current = selectedIndex.intValue
                // Keeps the selected index if it is among the collected ones, else takes the
                // first; for example, selected 7 with [2, 3, 4] gives 2.
                val index = current.takeIf { it in visible } ?: visible.firstOrNull()
                if (index != null) {
                    val folder = collection.folders.getOrNull(index)
                    val requester = if (folder != null) {
                        focusRequesters[CollectionKeyLambda(collection, 0).invoke(folder)] as a0_2?
                    } else null
                    if (requester != null) return requester
                }
                // Reached when nothing is collected, the index is outside folders, or no requester
                // exists for the folder's key.
                return a0_2.b }
            22 -> { val repositoryHolder = this.second as AddonRepositoryHolder
                val keyboard = this.third as m2_2?
                val focusRequester = this.fourth as a0_2
                val visible = this.first as MutableState<Boolean>
                // Installs first, then hides, then makes the keyboard and focusRequester calls.
                repositoryHolder.install()
                visible.value = false
                if (keyboard != null) (keyboard as m1_2).a()
                focusRequester.a(); return Unit }
            else -> { val scope = this.second as CoroutineScope
                val formData = this.third as CollectionFormData
                val context = this.fourth as Context
                val state = this.first as MutableState<Any?>
                scope.launch(block = CoroutineTask(formData, context, state, null, 24)); return Unit } }
    }
}
