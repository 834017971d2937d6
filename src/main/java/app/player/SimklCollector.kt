/*
 * Combines several one-argument callbacks that share eight untyped slots, and the variant number
 * decides how invoke reads them. Secondary constructors set variants 2 through 6, while callers of
 * the primary constructor choose 0 or 1 directly. The primary constructor takes its slots in the
 * order first, second, fourth, third, seventh, eighth, fifth, sixth, so positional calls must
 * follow that order. Branches 0 and 3 register a listener and return a cleanup object. Branches 1
 * and 5 add items to the scope passed as the argument. Branches 2, 4 and the else branch handle a
 * string argument (a pin, a submitted query or a target route).
 */
package app.player

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.coroutines2.updateLibrary
import app.effect.DisposableCleanup
import app.library.ui.reorderableItemContent
import app.profile.ui.CacheController
import app.profile.ui.EditorResultCallback
import app.profile.ui.InAppExtractionLambda
import app.profile.ui.PinSource
import app.profile.ui.ProfileKey
import app.profile.ui.VerifyCurrentForCallback
import app.profile.ui.VerifyCurrentForChange
import app.profile.ui.VerifyCurrentForDelete
import app.profile.ui.VerifyCurrentForRemove
import app.search.ClearEvent
import app.search.SearchRecognitionListener
import app.search.SearchUiState
import app.search.SearchViewModel
import app.search.setResultsVisible
import app.search.setSearchPending
import app.search.setSuggestionsVisible
import app.di.SidebarUi
import app.ui.ClosureDispatcher
import app.ui.LifecycleObserverDisposer
import app.ui.settings.AddonSelectLambda
import app.ui.settings.AppIconSetter
import app.ui.settings.AppearanceSettings
import app.ui.settings.RowItemContent2
import app.ui.settings.SwitchFunction2
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.launch

/**
 * Several one-argument UI callbacks merged into one class; [variant] selects which one runs.
 */
class SimklCollector(
    val first: Any?,
    val second: Any?,
    val fourth: Any?,
    val third: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Sets variant 3. The recognizer may be null, and that branch only attaches its listener when
     * one is present.
     */
    constructor(
        first: SpeechRecognizer?,
        third: h1.k1_2<*>,
        second: Context,
        fourth: String,
        fifth: String,
        sixth: String,
        seventh: h1.k1_2<*>,
        eighth: h1.k1_2<*>
    ) : this(first, second, fourth, third, seventh, eighth, fifth, sixth, 3)

    /**
     * Sets variant 5. The three c2.a0_2 values fill slots second, fourth and sixth.
     */
    constructor(
        third: h1.k1_2<*>,
        seventh: h1.k1_2<*>,
        first: AppIconSetter,
        second: c2.a0_2,
        fourth: c2.a0_2,
        sixth: c2.a0_2,
        eighth: h1.k1_2<*>,
        fifth: h1.k1_2<*>
    ) : this(first, second, fourth, third, seventh, eighth, fifth, sixth, 5)

    /**
     * Sets variant 2. sixth holds a callback rather than a state holder.
     */
    constructor(
        first: PinSource,
        second: CacheController,
        fourth: Context,
        third: h1.k1_2<*>,
        seventh: h1.k1_2<*>,
        eighth: h1.k1_2<*>,
        sixth: Function1<*, *>,
        fifth: h1.k1_2<*>
    ) : this(first, second, fourth, third, seventh, eighth, fifth, sixth, 2)

    /**
     * Sets variant 4, where second is the query text captured at construction time.
     */
    constructor(
        first: SearchViewModel,
        second: String,
        third: h1.k1_2<*>,
        seventh: h1.k1_2<*>,
        eighth: h1.k1_2<*>,
        fifth: h1.k1_2<*>,
        sixth: h1.k1_2<*>,
        fourth: h1.k1_2<*>
    ) : this(first, second, fourth, third, seventh, eighth, fifth, sixth, 4)

    /**
     * Sets variant 6, which the else branch handles, so any variant outside 0 to 5 also runs that
     * navigation code.
     */
    constructor(
        first: y2.m2_2?,
        second: Function1<*, *>,
        fourth: m5.n0_2,
        sixth: String,
        third: h1.k1_2<*>,
        seventh: h1.k1_2<*>,
        eighth: h1.k1_2<*>,
        fifth: h1.k1_2<*>
    ) : this(first, second, fourth, third, seventh, eighth, fifth, sixth, 6)

    /**
     * Each branch casts slots back to the types its constructor took. A slot of another type
     * throws ClassCastException when cast to a non-generic type.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val exoPlayer = first as ExoPlayer
                val playerView = second as PlayerView
                val playerViewModel = fourth as PlayerViewModel
                val thirdState = third as h1.k1_2<*>
                val seventhState = seventh as h1.k1_2<*>
                val eighthState = eighth as h1.k1_2<*>
                val fifthState = fifth as h1.k1_2<*>
                val sixthState = sixth as h1.k1_2<*>
                // The listener shares the player view model, the view and five state holders.
                val listener = PlayerEventListener2(playerViewModel, playerView, thirdState, seventhState, eighthState, fifthState, sixthState)
                exoPlayer.addListener(listener)
                // A ViewPostAction with three of those state holders is queued on the view.
                playerView.post(ViewPostAction(playerView, thirdState, seventhState, eighthState, 0))
                // The returned object captures the player and the same listener instance that was
                // just added.
                LifecycleObserverDisposer(exoPlayer, listener, 7)

            }

            1 -> {
                // The item count, the key functions and reorderableItemContent all read the same
                // list, so their sizes and keys stay aligned.
                val list = first as List<*>
                val map = second as Map<*, *>
                val fourthAction = fourth as Function0<*>
                val thirdAction = third as Function0<*>
                val seventhCallback = seventh as Function1<*, *>
                val eighthCallback = eighth as Function2<*, *, *>
                val fifthCallback = fifth as Function2<*, *, *>
                val sixthCallback = sixth as Function1<*, *>
                (arg as g0.h_2).q(
                    list.size,
                    ItemKeyFunction(
                        ItemKeyLambdas(7), list,
                        5
                    ),
                    ListItemKeyFunction(list, 8),
                    r1.s_2(
                        802480018, reorderableItemContent(
                            list as List<app.home.ReorderableItem>, map as Map<String, androidx.compose.ui.focus.FocusRequester>,
                            fourthAction as () -> Unit, thirdAction as () -> Unit, seventhCallback, eighthCallback, fifthCallback,
                            sixthCallback
                        ), true
                    )
                )
                Unit

            }

            2 -> {
                val source = first as PinSource
                val cacheController = second as CacheController
                // isVerifying is checked only before the launches for ProfileKey and
                // VerifyCurrentForRemove. The verifyPin paths call through without checking it.
                val isVerifying = cacheController.isVerifying
                val context = fourth as Context
                val thirdState = third as h1.k1_2<*>
                val seventhState = seventh as h1.k1_2<*>
                val eighthState = eighth as h1.k1_2<*>
                val sixthCallback = sixth as Function1<*, *>
                val fifthState = fifth as h1.k1_2<*>
                val pin = arg as String
                // The branch dispatches on the concrete PinSource type. A source matching none of
                // the four checks does nothing and returns Unit.
                if (source is ProfileKey) {
                    val id = source.profile.id
                    val displayName = source.displayName
                    val onComplete = EditorResultCallback(
                        context, source, thirdState, seventhState, eighthState,
                        0
                    )
                    // While verification is in progress, the entered pin is dropped and no
                    // coroutine is started.
                    if (!(isVerifying.value as Boolean)) {
                        androidx.lifecycle.s0_2.i(cacheController).launch(
                            block = {
                                updateLibrary(cacheController, id, pin, displayName, onComplete)
                            }
                        )
                    }

                } else if (source is VerifyCurrentForCallback) {
                    // This passes dispatcher code 10, capturing the sixth callback and the source.
                    cacheController.verifyPin(
                        pin, source.profile.id, ClosureDispatcher(
                            10, seventhState, thirdState, sixthCallback,
                            source, context
                        )
                    )

                } else if (source is VerifyCurrentForChange) {
                    // Code 11 captures the entered pin itself, along with the source.
                    cacheController.verifyPin(
                        pin, source.profile.id, ClosureDispatcher(
                            11, seventhState, thirdState, source,
                            pin, context
                        )
                    )

                } else if (source is VerifyCurrentForRemove) {
                    val removeId = source.profile.id
                    // The state holder order here is seventh then third, which is the reverse of
                    // the ProfileKey callback.
                    val onRemoveComplete = EditorResultCallback(
                        context, source, seventhState, thirdState, eighthState,
                        1
                    )
                    if (!(isVerifying.value as Boolean)) {
                        androidx.lifecycle.s0_2.i(cacheController).launch(
                            block = InAppExtractionLambda(cacheController, removeId, pin, onRemoveComplete, null)
                        )
                    }

                } else if (source is VerifyCurrentForDelete) {
                    // The delete path passes a five-argument EditorResultCallback, which includes
                    // fifthState.
                    cacheController.verifyPin(
                        pin, source.profile.id,
                        EditorResultCallback(
                            source, context, seventhState, thirdState,
                            fifthState
                        )
                    )
                }
                Unit

            }

            3 -> {
                val speechRecognizer = first as SpeechRecognizer?
                val thirdState = third as h1.k1_2<*>
                val context = second as Context
                val fourthText = fourth as String
                val fifthText = fifth as String
                val sixthText = sixth as String
                val seventhState = seventh as h1.k1_2<*>
                val eighthState = eighth as h1.k1_2<*>
                val searchRecognitionListener = SearchRecognitionListener(
                    thirdState,
                    context, fourthText, fifthText, sixthText, seventhState, eighthState
                )
                // When the recognizer is null, no listener is set, but a DisposableCleanup holding
                // null is still returned.
                speechRecognizer?.setRecognitionListener(searchRecognitionListener)
                DisposableCleanup(
                    speechRecognizer,
                    4
                )

            }

            4 -> {
                val searchViewModel = first as SearchViewModel
                val query = second as String
                val thirdState = third as h1.k1_2<Boolean>
                val seventhState = seventh as h1.k1_2<Boolean>
                val eighthState = eighth as h1.k1_2<String?>
                val fifthState = fifth as h1.k1_2<Boolean>
                val state: h1.e3_2<*> = sixth as h1.k1_2<*>
                val fourthState = fourth as h1.k1_2<Boolean>
                val submittedQuery = arg as String
                // ClearEvent goes to the view model before any state holder is reset.
                searchViewModel.onEvent(ClearEvent)
                thirdState.value = false
                var hasResults = false
                setSuggestionsVisible(seventhState, false)
                // Submissions shorter than 2 characters clear the stored query and hide results.
                // For example, "a" sets eighthState to null, while "ab" is stored.
                if (submittedQuery.length >= 2) {
                    eighthState.value = submittedQuery
                    setSearchPending(fifthState, false)
                    // This checks the query captured at construction, not submittedQuery. A
                    // submitted "star" with a captured "s" keeps hasResults false even when rows
                    // have items.
                    if (query.length >= 2) {
                        val list = (state.value as SearchUiState).catalogRows as Iterable<*>
                        // Results count only if at least one catalog row has items.
                        if (list !is Collection<*> || !list.isEmpty()) {
                            for (element in list) {
                                // Rows with no items are skipped, and the first row with items
                                // ends the scan with hasResults true.
                                if ((element as CatalogRow).items.isEmpty()) {
                                    continue
                                }
                                hasResults = true
                                break
                            }
                        }
                    }
                    setResultsVisible(fourthState, hasResults)
                } else {
                    eighthState.value = null
                    setSearchPending(fifthState, false)
                    setResultsVisible(fourthState, false)
                }
                Unit

            }

            5 -> {
                val thirdState = third as h1.k1_2<*>
                val seventhState = seventh as h1.k1_2<*>
                val imageLoader = first as AppIconSetter
                val secondRequester = second as c2.a0_2
                val fourthRequester = fourth as c2.a0_2
                val sixthRequester = sixth as c2.a0_2
                val eighthState = eighth as h1.k1_2<*>
                val fifthState = fifth as h1.k1_2<*>
                val lazyListScope = arg as g0.h_2
                // entries is read from the settings at invoke time. The count, keys and row
                // content below all use this same list.
                val entries = (thirdState.value as AppearanceSettings).entries
                val addonSelectLambda =
                    AddonSelectLambda(SwitchFunction2(3), entries, 2)
                val keyFunction = ListItemKeyFunction(entries, 29)
                val composableLambda = r1.s_2(
                    2039820996, RowItemContent2(
                        entries, seventhState, imageLoader, secondRequester, fourthRequester,
                        sixthRequester, thirdState, eighthState, fifthState
                    ), true
                )
                // q receives the entry count, an AddonSelectLambda, a ListItemKeyFunction and the
                // row content built from the same entries.
                lazyListScope.q(entries.size, addonSelectLambda, keyFunction, composableLambda)
                Unit

            }

            else -> {
                val clickCallback = first as y2.m2_2?
                val onNavigate = second as Function1<String?, Unit?>
                val navigator = fourth as m5.n0_2
                val currentRoute = sixth as String
                val thirdState = third as h1.k1_2<Boolean>
                val seventhState = seventh as h1.k1_2<Boolean>
                val eighthState = eighth as h1.k1_2<Boolean>
                val fifthState = fifth as h1.k1_2<Boolean>
                val targetRoute = arg as String
                // When clickCallback is present, it is cast to y2.m1_2 and its a() runs before any
                // navigation.
                if (clickCallback != null) {
                    (clickCallback as y2.m1_2).a()
                }
                // onNavigate receives the target before SidebarUi.navigateTo gets the navigator,
                // the current route and the target.
                onNavigate.invoke(targetRoute)
                SidebarUi.navigateTo(navigator, currentRoute, targetRoute)
                thirdState.value = false
                seventhState.value = false
                eighthState.value = false
                // fifthState becomes true only when the target equals the captured current route.
                // For example, current "home" with target "home" gives true, and "search" gives
                // false.
                fifthState.value = currentRoute == targetRoute
                Unit

            }
        }
    }
}
