/*
 * Adapts many flows to one FlowCollector type by switching on kind in emit. The source and target
 * fields mean different things for each kind. For most kinds the incoming value is a preference
 * snapshot: target supplies the keys, the stored values are read with per-field defaults, and the
 * built object goes to source as the downstream collector. Other kinds drive a ripple highlight,
 * follow an animated point, turn detail state into an (id, type) pair, load metadata with
 * fallbacks, or show a logged-out notice. The class itself keeps no mutable state, and every
 * branch casts its fields, so a source or target of the wrong type fails on the first emission.
 */
package app.ui

import data.sync.AddonConfig
import data.sync.AddonHandle
import android.content.Context
import android.widget.Toast
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material3.a_2
import animation.AnimatedValue
import animation.Animatables
import animation.Easings
import animation.TweenTiming
import com.sysalin.tv.data.local.CatalogKeys
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore as AudioPreferences
import com.sysalin.tv.data.local.AuthService
import com.sysalin.tv.data.local.AuthSessionDataStores
import com.sysalin.tv.data.local.AuthSessionKeys
import com.sysalin.tv.data.local.BooleanKeys
import com.sysalin.tv.data.local.CallbackRepository
import com.sysalin.tv.data.local.CollectionPreference
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.LayoutKeys
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.SavedLibraryEntry
import com.sysalin.tv.data.local.StoredMapRepository
import com.sysalin.tv.data.local.TmdbSettingsDataStore as TmdbPreferences
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.BellebexStreamCodecFilter
import com.sysalin.tv.domain.model.BellebexStreamEncode
import com.sysalin.tv.domain.model.BellebexStreamFeatureFilter
import com.sysalin.tv.domain.model.BellebexStreamMinimumQuality
import com.sysalin.tv.domain.model.BellebexStreamPreferences
import com.sysalin.tv.domain.model.BellebexStreamResolution
import com.sysalin.tv.domain.model.BellebexStreamSortMode
import com.sysalin.tv.domain.model.BellebexStreamVisualTag
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.normalizeBellebexInstantPlaybackPreparationLimit
import com.sysalin.tv.domain.model.normalizeBellebexStreamMaxResults
import drawing.DrawInvalidation
import geometry.PackedPoint
import highlight.AnimateHighlightIn
import highlight.HighlightLayer
import highlight.HighlightSpecs
import interactions.DragCancelled
import interactions.DragStarted
import interactions.DragStopped
import interactions.FocusGained
import interactions.FocusLost
import interactions.HoverEnter
import interactions.HoverExit
import interactions.PressEvent
import interactions.UiInteraction
import app.player.OriginalMode
import app.party2.PartySource
import app.party2.PartyUiState
import app.stream.ui.AutoNextController
import app.storage.DownloadRequest
import app.data.MetaFetchFlow
import repository.MetaRepositoryImpl
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import screens.AnimateToPoint
import app.streams.AppSettings
import app.streams.ResolutionSetting
import app.streams.StreamSettings
import concurrency.ContextSwitch as StoreEdits
import tasks.MergedAnimationTask
import util.Conversions

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

// Collector whose behaviour is selected by [kind].
@Suppress("UNCHECKED_CAST")
class ProxyCollector(
    val source: Any?,
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Uses kind 1 with the view model as source and the downstream collector as target, so each
     * DetailUiState emitted reaches that collector as an (id, type) pair.
     */
    constructor(collector: FlowCollector<*>, viewModel: MetaDetailsViewModel) : this(viewModel, collector, 1)

    /**
     * Kind 11 reads the stream settings, two provider toggles and a resolution name from the
     * snapshot, using keys from target, and emits one AppSettings.
     */
    private suspend fun mapStreamPreferences(prefs: DownloadRequest, collector: FlowCollector<Any?>) {
        val keys = target as AudioPreferences
        // Whenever parseStreamSettings yields null, a default-constructed StreamSettings is used
        // instead.
        val streamSettings = keys.parseStreamSettings(prefs.get(keys.streamSettingsKey) as String?) ?: StreamSettings()
        // Both provider toggles default to enabled when their keys hold nothing.
        val provider1Enabled = (prefs.get(keys.provider1EnabledKey) as Boolean?) ?: true
        val provider2Enabled = (prefs.get(keys.provider2EnabledKey) as Boolean?) ?: true
        val resolutionName = prefs.get(keys.resolutionKey) as String?
        val resolution = ResolutionSetting.entries.firstOrNull {
            it.name.equals(resolutionName, ignoreCase = true)
        } ?: ResolutionSetting.BOTTOM
        collector.emit(AppSettings(streamSettings, provider1Enabled, provider2Enabled, resolution))
    }

    /**
     * Kind 12 builds TmdbSettings from fourteen stored values. Enabled and artwork default to
     * false, language defaults to "en", and every other flag defaults to true.
     */
    private suspend fun mapTmdbSettings(prefs: DownloadRequest, collector: FlowCollector<Any?>) {
        val keys = target as TmdbPreferences
        // The arguments are positional and most share the Boolean type, so reordering them would
        // swap flags without a compile error.
        val settings = TmdbSettings(
            (prefs.get(keys.enabledKey) as Boolean?) ?: false,
            (prefs.get(keys.useArtworkKey) as Boolean?) ?: false,
            (prefs.get(keys.useBasicInfoKey) as Boolean?) ?: true,
            (prefs.get(keys.languageKey) as String?) ?: "en",
            (prefs.get(keys.useDetailsKey) as Boolean?) ?: true,
            (prefs.get(keys.useCreditsKey) as Boolean?) ?: true,
            (prefs.get(keys.useProductionsKey) as Boolean?) ?: true,
            (prefs.get(keys.useNetworksKey) as Boolean?) ?: true,
            (prefs.get(keys.useEpisodesKey) as Boolean?) ?: true,
            (prefs.get(keys.showArtworkKey) as Boolean?) ?: true,
            (prefs.get(keys.useMoreLikeThisKey) as Boolean?) ?: true,
            (prefs.get(keys.useCollectionsKey) as Boolean?) ?: true,
            (prefs.get(keys.useGenreCatalogsKey) as Boolean?) ?: true,
            (prefs.get(keys.useGenreCatalogSurfaceKey) as Boolean?) ?: true,
        )
        collector.emit(settings)
    }

    /**
     * Kind 13 emits PlaybackSettings. The constructor takes limit first, even though enabled is
     * read first here.
     */
    private suspend fun mapPlaybackSettings(prefs: DownloadRequest, collector: FlowCollector<Any?>) {
        val keys = target as CollectionPreference
        val enabled = (prefs.get(keys.enabledKey) as Boolean?) ?: true
        // An absent limit gives 7. A stored value is passed through unchanged, with no range check
        // in this method.
        val limit = (prefs.get(keys.limitKey) as Int?) ?: 7
        val optIn = (prefs.get(keys.optInKey) as Boolean?) ?: false
        val visible = (prefs.get(keys.visibleKey) as Boolean?) ?: true
        // Unlike the fixed defaults above, this fallback comes from the key holder, so it can
        // differ between instances.
        val deviceFlag = (prefs.get(keys.deviceFlagKey) as Boolean?) ?: keys.deviceDefault
        collector.emit(PlaybackSettings(limit, enabled, optIn, visible, deviceFlag))
    }

    /**
     * Kind 14 copies twelve nullable fields into a SavedLibraryEntry. Absent values stay null
     * instead of taking defaults.
     */
    private suspend fun mapSavedLibraryEntry(prefs: DownloadRequest, collector: FlowCollector<Any?>) {
        val keys = target as PlaybackPreference
        val entry = SavedLibraryEntry(
            prefs.get(keys.itemIdKey) as String?,
            prefs.get(keys.typeKey) as String?,
            prefs.get(keys.nameKey) as String?,
            prefs.get(keys.traktIdKey) as Long?,
            (prefs.get(keys.sourceKey) as Int?)?.let { Conversions.normalize(it) },
            prefs.get(keys.posterKey) as String?,
            prefs.get(keys.poster2Key) as String?,
            prefs.get(keys.bannerKey) as String?,
            prefs.get(keys.logoKey) as String?,
            prefs.get(keys.descriptionKey) as String?,
            prefs.get(keys.releaseInfoKey) as Long?,
            prefs.get(keys.runtimeKey) as Int?,
        )
        collector.emit(entry)
    }

    /**
     * Kind 15 keeps a ripple node's highlight in step with its interactions. Presses go to the
     * ripple itself. Hover, focus and drag events update a stack whose top element sets the
     * highlight alpha, and the animation runs in the given scope.
     */
    private suspend fun updateRippleInteractions(interaction: UiInteraction, scope: CoroutineScope) {
        val ripple = source as RippleNode
        // The ripple's D flag routes presses either to V0 or to E. Presses never touch the
        // highlight layer.
        if (interaction is PressEvent) {
            if (ripple.D) {
                ripple.V0(interaction)
            } else {
                ripple.E.g(interaction)
            }
            return
        }
        var state = ripple.A
        // The highlight layer is created on the first non-press interaction. It copies bounded and
        // the alpha provider from the ripple, starts at alpha 0 with an empty list, and
        // invalidates drawing on the node.
        if (state == null) {
            val bounded = ripple.x
            val alphaProvider = ripple.z
            state = HighlightLayer()
            state.bounded = bounded
            state.alphaProvider = alphaProvider
            state.animatedAlpha = Animatables.create(0.0f)
            state.interactions = ArrayList<Any?>()
            DrawInvalidation.invalidate(ripple)
            ripple.A = state
        }
        // The list works as a stack of active interactions. Start events push themselves, and end
        // events remove the start they refer to, so the newest still-active interaction is last.
        val list = state.interactions as ArrayList<Any?>
        // Any other interaction type returns here and leaves the current highlight as it is.
        when (interaction) {
            is HoverEnter -> list.add(interaction)
            is HoverExit -> list.remove(interaction.start)
            is FocusGained -> list.add(interaction)
            is FocusLost -> list.remove(interaction.start)
            is DragStarted -> list.add(interaction)
            is DragStopped -> list.remove(interaction.start)
            is DragCancelled -> list.remove(interaction.start)
            else -> return
        }
        // Worked case: hover then focus gives [HoverEnter, FocusGained], so focus drives the
        // alpha. When focus is lost the list becomes [HoverEnter] and hover takes over again.
        val last = list.lastOrNull() as UiInteraction?
        if (state.current != last) {
            // A non-null top animates the highlight in. An empty stack animates it out, with the
            // exit spec chosen by the interaction that was showing.
            if (last != null) {
                (state.alphaProvider as a_2).invoke()
                val hovered = last is HoverEnter
                // Target alphas by top interaction are 0.08 for hover, 0.1 for focus and 0.16 for
                // drag.
                val targetAlpha = if (hovered) 0.08f else if (last is FocusGained) 0.1f else if (last is DragStarted) 0.16f else 0.0f
                // Hover keeps the default spec, while focus and drag both use a 45-unit tween with
                // the standard easing.
                var spec: TweenTiming = HighlightSpecs.defaultSpec
                if (!hovered) {
                    if (last is FocusGained) {
                        val easing = Easings.standard
                        spec = TweenTiming(45, easing, 2)
                    } else if (last is DragStarted) {
                        val easing = Easings.standard
                        spec = TweenTiming(45, easing, 2)
                    }
                }
                // The animation runs in a launched coroutine, so this method returns without
                // waiting for it.
                scope.launch(block = AnimateHighlightIn(state, targetAlpha, spec, null))
            } else {
                val previous = state.current as UiInteraction?
                var spec: TweenTiming = HighlightSpecs.defaultSpec
                // The condition reduces to previous being a DragStarted. Only that case gets the
                // 150-unit exit tween; hover, focus and null keep the default spec.
                if (previous !is HoverEnter && previous !is FocusGained && previous is DragStarted) {
                    val easing = Easings.standard
                    spec = TweenTiming(150, easing, 2)
                }
                scope.launch(block = MergedAnimationTask(10, state, spec, null))
            }
            // This is recorded after launching, so the next change compares against this
            // interaction and picks its exit spec from it.
            state.current = last
        }
    }

    /**
     * Kind 16 pairs the incoming Boolean with the target's id and emits the pair.
     */
    private suspend fun mapBooleanPair(value: Boolean, collector: FlowCollector<Any?>) {
        collector.emit(Pair((target as AddonHandle).id(), value))
    }

    /**
     * Kind 17 has the same shape as kind 16, except that target is read as an AddonConfig.
     */
    private suspend fun mapBooleanFlag(value: Boolean, collector: FlowCollector<Any?>) {
        collector.emit(Pair((target as AddonConfig).id(), value))
    }

    /**
     * Kind 18 emits the party media's source only when that media belongs to the content the
     * controller currently shows. Otherwise it emits null, including when there is no party or no
     * media.
     */
    private suspend fun mapSubtitleMetadata(state: PartyUiState, collector: FlowCollector<Any?>) {
        val active = state.party
        var partySource: PartySource? = null
        if (active != null) {
            var media: app.party2.PartyMedia? = active.media
            if (media != null) {
                // An id mismatch drops the media, so a party playing different content yields null
                // instead of its source.
                if (media.metaId != (target as AutoNextController).currentContentId) {
                    media = null
                }
                if (media != null) {
                    partySource = media.source
                }
            }
        }
        // Null is emitted as well, so downstream sees the source clear when the party ends or
        // switches content.
        collector.emit(partySource)
    }

    /**
     * Kind 19 emits the raw stored value for the target's key. The value is not cast and may be
     * null.
     */
    private suspend fun mapFieldValue(prefs: DownloadRequest, collector: FlowCollector<Any?>) {
        val key = (target as CatalogKeys).key
        collector.emit(prefs.get(key))
    }

    /**
     * Kind 20 moves the animated value toward each new point. Both points must pass the
     * unspecified check, and their lower 32 bits must differ when read as floats; every other case
     * jumps straight to the new point.
     */
    private suspend fun followPoint(point: PackedPoint) {
        val packed = point.packedValue
        // Here source holds the animated value and target is the scope that animation coroutines
        // launch in.
        val animated = source as AnimatedValue
        // Skip unspecified values; animate only when the lower half of the packed value changes
        if (((animated.currentValue() as PackedPoint).packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            (packed and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            Float.fromBits(((animated.currentValue() as PackedPoint).packedValue and 0xffffffffL).toInt()) !=
            Float.fromBits((packed and 0xffffffffL).toInt())
        ) {
            (target as CoroutineScope).launch(block = AnimateToPoint(animated, packed, null))
            // Returning here leaves the change to the launched animation instead of snapping the
            // value.
            return
        }
        // Reached when either point is unspecified or the lower halves match. For example, a point
        // that changes only in its upper 32 bits jumps instead of animating.
        animated.jumpTo(PackedPoint(packed))
    }

    /**
     * Only MetaError falls through to the recovery chain. MetaLoaded is handed straight to the
     * view model, MetaLoading only marks loading, and any other result throws.
     */
    suspend fun loadMetadata(result: LoadResult<*>) {
        // For kind 0, target carries the item id and source the view model.
        val id = target as String
        val viewModel = source as MetaDetailsViewModel
        // The state updates below use compareAndSet loops, so a concurrent writer's change is
        // never overwritten. Each loop retries on a fresh value until its update wins.
        val flow: MutableStateFlow<DetailUiState> = viewModel.uiState
        if (result is MetaLoaded) {
            viewModel.onMetaLoaded(result.data as Meta)
            return
        }
        if (result !is MetaError) {
            if (result != MetaLoading) {
                throw NoWhenBranchMatchedException()
            }
            // Only isLoading changes here; the rest of the state, including any earlier error, is
            // kept by copy.
            while (true) {
                val current = flow.value
                if (flow.compareAndSet(current, current.copy(isLoading = true))) break
            }
            return
        }
        var addonUrl = viewModel.addonBaseUrl
        // A blank base url is treated the same as none, so the addon fetch is skipped and the id
        // fallback runs next.
        if (addonUrl == null || addonUrl.isBlank()) {
            addonUrl = null
        }
        var meta: Meta? = null
        if (addonUrl != null) {
            val type = viewModel.itemType
            val repository = viewModel.metaRepository as MetaRepositoryImpl
            // The addon flow is collected only until the first result that ResultPredicate(3)
            // accepts, and only a MetaLoaded result supplies meta. If the flow completes with no
            // accepted result, first throws, which ends this call.
            val flowResult: Flow<LoadResult<*>> = flow(MetaFetchFlow(id, addonUrl, type, repository, null))
            val first = flowResult.first(ResultPredicate(3) as suspend (Any?) -> Boolean)
            if (first is MetaLoaded) {
                meta = first.data as Meta
            }
        }
        // A successful addon fetch skips both fallbacks.
        if (meta != null) {
            viewModel.onMetaLoaded(meta)
            return
        }
        // The id fallback runs first. When it returns true, the second fallback and the error are
        // both skipped.
        if (MetaDetailsViewModel.tryFallbackById(viewModel, id)) {
            return
        }
        val found = MetaDetailsViewModel.tryFallback(viewModel)
        // The error state is written only after every recovery step has failed.
        if (!found) {
            val cause = (result as MetaError).message
            // Example: a MetaError with message "timeout" for id "tt1" gives "timeout", a blank
            // line, then "ID: tt1". A null message puts "Failed to load metadata" in its place.
            val message = StringBuilder().append(cause ?: "Failed to load metadata").append("\n\nID: ").append(id).toString()
            while (true) {
                val current = flow.value
                // Loading is cleared in the same atomic update that sets the error, so no observer
                // sees the new error while loading is still true.
                if (flow.compareAndSet(current, current.copy(isLoading = false, error = message))) break
            }
        }
    }

    /**
     * Each branch casts source, target and value for its kind. A mismatched pairing throws
     * ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> loadMetadata(value as LoadResult<*>)
            1 -> {
                val viewModel = source as MetaDetailsViewModel
                val state = value as DetailUiState
                val meta = state.meta
                // Blank or missing meta fields fall back to the view model's own id and type, so
                // every state produces a pair, even before meta has loaded.
                val id = meta?.id?.takeIf { it.isNotBlank() } ?: viewModel.itemId
                val type = meta?.apiType?.takeIf { it.isNotBlank() } ?: viewModel.itemType
                val dest = target as FlowCollector<Pair<String, String>>
                dest.emit(Pair(id, type))
            }
            // Kind 2 emits the stored flag and treats an absent one as false.
            2 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<Boolean>
                val keys = target as AuthSessionKeys
                val active = prefs.get(keys.key) as Boolean?
                collector.emit(active ?: false)
            }
            3 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<AuthService?>
                val keys = target as AuthSessionDataStore
                // The SYSALIN notice wins when both are set. `== true` treats both absent and
                // non-Boolean values as unset, which gives null.
                val next = if (prefs.get(keys.sysalinNoticeKey) == true) {
                    AuthService.SYSALIN
                } else if (prefs.get(keys.traktNoticeKey) == true) {
                    AuthService.TRAKT
                } else {
                    null
                }
                collector.emit(next)
            }
            // Kind 4 leaves parsing of the stored collections string, including a missing one, to
            // parseCollections.
            4 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<Any?>
                val store = target as CollectionsStore
                val list = store.parseCollections(prefs.get(store.collectionsKey) as String?)
                collector.emit(list)
            }
            // Kind 5 assembles BellebexSettings. Structured preferences come from stored JSON when
            // it decodes, and are otherwise rebuilt from the separate filter keys. The top-level
            // filter fields are then read again from those keys, so the settings carry them on
            // either path.
            5 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<BellebexSettings>
                val keys = target as BellebexSettingsRepository
                // A name that valueOf rejects ends at DEFAULT, because runCatching catches the
                // failure and getOrDefault supplies the fallback.
                val modeName = prefs.get(keys.sortModeKey) as String?
                val mode = runCatching { BellebexStreamSortMode.valueOf(modeName ?: "") }
                    .getOrDefault(BellebexStreamSortMode.DEFAULT)
                // A decode failure and a null decode result both leave preferences null, which
                // sends control to the rebuild below. A decoded value is normalised before use.
                val preferencesJson = prefs.get(keys.preferencesKey) as String?
                var preferences = runCatching {
                    (keys.json.decode(BellebexStreamPreferences::class.java, preferencesJson) as BellebexStreamPreferences?)
                        ?.let { BellebexSettingsRepository.normalizePreferences(it) }
                }.getOrNull()
                if (preferences == null) {
                    // On the rebuild path, each filter name is parsed the same way and falls back
                    // to ANY when valueOf rejects it.
                    val maxResults = prefs.get(keys.maxResultsKey) as Int?
                    val minQualityName = prefs.get(keys.minimumQualityKey) as String?
                    val minimumQuality = runCatching {
                        BellebexStreamMinimumQuality.valueOf(minQualityName ?: "")
                    }.getOrDefault(BellebexStreamMinimumQuality.ANY)
                    val dvName = prefs.get(keys.dolbyVisionFilterKey) as String?
                    val dvFilter = runCatching {
                        BellebexStreamFeatureFilter.valueOf(dvName ?: "")
                    }.getOrDefault(BellebexStreamFeatureFilter.ANY)
                    val hdrName = prefs.get(keys.hdrFilterKey) as String?
                    val hdrFilter = runCatching {
                        BellebexStreamFeatureFilter.valueOf(hdrName ?: "")
                    }.getOrDefault(BellebexStreamFeatureFilter.ANY)
                    val codecName = prefs.get(keys.codecFilterKey) as String?
                    val codecFilter = runCatching {
                        BellebexStreamCodecFilter.valueOf(codecName ?: "")
                    }.getOrDefault(BellebexStreamCodecFilter.ANY)
                    // A missing max count is passed as 0 and left to
                    // normalizeBellebexStreamMaxResults.
                    val normalizedMax = normalizeBellebexStreamMaxResults(maxResults ?: 0)
                    val sortList = BellebexSettingsRepository.sortCriteriaFor(mode)
                    // Keeps the default-order entries at or above minimumQuality.minResolution,
                    // always drops UNKNOWN, and preserves the order.
                    val order = BellebexStreamResolution.defaultOrder
                        .filter { it.value >= minimumQuality.minResolution && it != BellebexStreamResolution.UNKNOWN }
                    var prefs1 = BellebexStreamPreferences(
                        maxResultsPerResolution = normalizedMax,
                        allowedResolutions = order,
                        sortCriteria = sortList,
                    )
                    // For the DV filter, EXCLUDE appends its three tags to the excluded list and
                    // ONLY appends them to the required list. ANY leaves both lists unchanged.
                    when (dvFilter) {
                        BellebexStreamFeatureFilter.ANY -> {}
                        BellebexStreamFeatureFilter.EXCLUDE -> {
                            prefs1 = prefs1.copy(
                                excludedVisualTags = prefs1.excludedVisualTags +
                                    listOf(
                                        BellebexStreamVisualTag.DV,
                                        BellebexStreamVisualTag.DV_ONLY,
                                        BellebexStreamVisualTag.HDR_DV,
                                    ),
                            )
                        }
                        BellebexStreamFeatureFilter.ONLY -> {
                            prefs1 = prefs1.copy(
                                requiredVisualTags = prefs1.requiredVisualTags +
                                    listOf(
                                        BellebexStreamVisualTag.DV,
                                        BellebexStreamVisualTag.DV_ONLY,
                                        BellebexStreamVisualTag.HDR_DV,
                                    ),
                            )
                        }
                    }
                    // HDR tags are appended the same way. HDR_DV is in both groups, so excluding
                    // either feature excludes it.
                    when (hdrFilter) {
                        BellebexStreamFeatureFilter.ANY -> {}
                        BellebexStreamFeatureFilter.EXCLUDE -> {
                            prefs1 = prefs1.copy(
                                excludedVisualTags = prefs1.excludedVisualTags +
                                    listOf(
                                        BellebexStreamVisualTag.HDR,
                                        BellebexStreamVisualTag.HDR10,
                                        BellebexStreamVisualTag.HDR10_PLUS,
                                        BellebexStreamVisualTag.HLG,
                                        BellebexStreamVisualTag.HDR_ONLY,
                                        BellebexStreamVisualTag.HDR_DV,
                                    ),
                            )
                        }
                        BellebexStreamFeatureFilter.ONLY -> {
                            prefs1 = prefs1.copy(
                                requiredVisualTags = prefs1.requiredVisualTags +
                                    listOf(
                                        BellebexStreamVisualTag.HDR,
                                        BellebexStreamVisualTag.HDR10,
                                        BellebexStreamVisualTag.HDR10_PLUS,
                                        BellebexStreamVisualTag.HLG,
                                        BellebexStreamVisualTag.HDR_ONLY,
                                        BellebexStreamVisualTag.HDR_DV,
                                    ),
                            )
                        }
                    }
                    // A codec choice replaces the encodes list with its single encode instead of
                    // appending to it. ANY keeps whatever the constructor set.
                    when (codecFilter) {
                        BellebexStreamCodecFilter.ANY -> {}
                        BellebexStreamCodecFilter.H264 -> prefs1 = prefs1.copy(encodes = listOf(BellebexStreamEncode.AVC))
                        BellebexStreamCodecFilter.HEVC -> prefs1 = prefs1.copy(encodes = listOf(BellebexStreamEncode.HEVC))
                        BellebexStreamCodecFilter.AV1 -> prefs1 = prefs1.copy(encodes = listOf(BellebexStreamEncode.AV1))
                    }
                    // Rebuilt preferences are normalised just as decoded ones are.
                    preferences = BellebexSettingsRepository.normalizePreferences(prefs1)
                }
                // Sort mode is derived back from the preferences' sort criteria. On the JSON path
                // it therefore follows the stored preferences, not the sort mode key read above.
                val sortMode = BellebexSettingsRepository.sortModeFor(keys, preferences.sortCriteria)
                val enabled = (prefs.get(keys.enabledKey) as Boolean?) ?: false
                val instantPlayback = (prefs.get(keys.instantPlaybackKey) as Boolean?) ?: true
                // A missing token becomes an empty string.
                val primaryToken = (prefs.get(keys.primaryTokenKey) as String?) ?: ""
                val secondaryToken = (prefs.get(keys.secondaryTokenKey) as String?) ?: ""
                val tertiaryToken = (prefs.get(keys.tertiaryTokenKey) as String?) ?: ""
                val selectedService = prefs.get(keys.selectedServiceKey) as String?
                val service = BellebexSettingsRepository.resolveService(
                    keys,
                    selectedService,
                    (prefs.get(keys.primaryTokenKey) as String?) ?: "",
                    (prefs.get(keys.secondaryTokenKey) as String?) ?: "",
                    (prefs.get(keys.tertiaryTokenKey) as String?) ?: "",
                )
                // A missing limit is passed as 0 to the normaliser.
                val preparationLimit = normalizeBellebexInstantPlaybackPreparationLimit(
                    (prefs.get(keys.preparationLimitKey) as Int?) ?: 0
                )
                val maxResults = normalizeBellebexStreamMaxResults((prefs.get(keys.maxResultsKey) as Int?) ?: 0)
                // These filter fields are re-read from their keys on both paths, so the settings
                // carry the stored names even when the preferences came from JSON.
                val minQualityName = prefs.get(keys.minimumQualityKey) as String?
                val minimumQuality = runCatching {
                    BellebexStreamMinimumQuality.valueOf(minQualityName ?: "")
                }.getOrDefault(BellebexStreamMinimumQuality.ANY)
                val dvName = prefs.get(keys.dolbyVisionFilterKey) as String?
                val dvFilter = runCatching {
                    BellebexStreamFeatureFilter.valueOf(dvName ?: "")
                }.getOrDefault(BellebexStreamFeatureFilter.ANY)
                val hdrName = prefs.get(keys.hdrFilterKey) as String?
                val hdrFilter = runCatching {
                    BellebexStreamFeatureFilter.valueOf(hdrName ?: "")
                }.getOrDefault(BellebexStreamFeatureFilter.ANY)
                val codecName = prefs.get(keys.codecFilterKey) as String?
                val codecFilter = runCatching {
                    BellebexStreamCodecFilter.valueOf(codecName ?: "")
                }.getOrDefault(BellebexStreamCodecFilter.ANY)
                // When nothing is stored, a fixed default name template is used. This method only
                // stores the template text and never evaluates it.
                val nameTemplate = (prefs.get(keys.nameTemplateKey) as String?)
                    ?: "{stream.resolution::=2160p[\"4K \"||\"\"]}{stream.resolution::=1440p[\"QHD \"||\"\"]}{stream.resolution::=1080p[\"FHD \"||\"\"]}{stream.resolution::=720p[\"HD \"||\"\"]}{stream.resolution::exists[\"\"||\"Direct \"]}{service.shortName::exists[\"{service.shortName} \"||\"Bellebex \"]}Instant"
                // The description template likewise falls back to a fixed default when absent.
                val descriptionTemplate = (prefs.get(keys.descriptionTemplateKey) as String?)
                    ?: "{stream.title::exists[\"{stream.title::title} \"||\"\"]}{stream.year::exists[\"({stream.year})\"||\"\"]}\n{stream.quality::exists[\"{stream.quality} \"||\"\"]}{stream.visualTags::exists[\"{stream.visualTags::join(' | ')} \"||\"\"]}{stream.encode::exists[\"{stream.encode} \"||\"\"]}\n{stream.audioTags::exists[\"{stream.audioTags::join(' | ')}\"||\"\"]}{stream.audioTags::exists::and::stream.audioChannels::exists[\" | \"||\"\"]}{stream.audioChannels::exists[\"{stream.audioChannels::join(' | ')}\"||\"\"]}\n{stream.size::>0[\"{stream.size::bytes} \"||\"\"]}{stream.releaseGroup::exists[\"{stream.releaseGroup} \"||\"\"]}{stream.indexer::exists[\"{stream.indexer}\"||\"\"]}\n{service.cached::istrue[\"Ready\"||\"Not Ready\"]}{service.shortName::exists[\" ({service.shortName})\"||\"\"]}{stream.filename::exists[\"\n{stream.filename}\"||\"\"]}"
                // Arguments are positional and must follow the BellebexSettings constructor order.
                val settings = BellebexSettings(
                    enabled, instantPlayback, primaryToken, secondaryToken, tertiaryToken, service,
                    preparationLimit, maxResults, sortMode,
                    minimumQuality, dvFilter, hdrFilter, codecFilter, preferences, nameTemplate, descriptionTemplate,
                )
                collector.emit(settings)
            }
            // Kind 6 gives ORIGINAL for a null or unrecognised mode name.
            6 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<OriginalMode>
                val key = (target as LayoutKeys).modeKey
                val name = prefs.get(key) as String?
                val mode = name?.let { runCatching { OriginalMode.valueOf(it) }.getOrNull() } ?: OriginalMode.ORIGINAL
                collector.emit(mode)
            }
            // Kind 7 copies the library map's values into a list, so their order follows that
            // map's iteration order.
            7 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<List<SavedLibraryItem>>
                val repo = target as CallbackRepository
                val library = repo.readLibrary(prefs)
                collector.emit(library.items.values.toList())
            }
            // Kind 8: the eight rating toggles default to shown, while enabled and hiddenByDefault
            // default to false and the api key to empty.
            8 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<PrivaViaSettings>
                val keys = target as PrivaViaSettingsDataStore
                val enabled = (prefs.get(keys.enabledKey) as Boolean?) ?: false
                val apiKey = (prefs.get(keys.apiKeyKey) as String?) ?: ""
                val firstRating = (prefs.get(keys.firstRatingKey) as Boolean?) ?: true
                val secondRating = (prefs.get(keys.secondRatingKey) as Boolean?) ?: true
                val thirdRating = (prefs.get(keys.thirdRatingKey) as Boolean?) ?: true
                val fourthRating = (prefs.get(keys.fourthRatingKey) as Boolean?) ?: true
                val fifthRating = (prefs.get(keys.fifthRatingKey) as Boolean?) ?: true
                val sixthRating = (prefs.get(keys.sixthRatingKey) as Boolean?) ?: true
                val seventhRating = (prefs.get(keys.seventhRatingKey) as Boolean?) ?: true
                val eighthRating = (prefs.get(keys.eighthRatingKey) as Boolean?) ?: true
                val hiddenByDefault = (prefs.get(keys.hiddenByDefaultKey) as Boolean?) ?: false
                // Example: "a,,b, " splits into ["a", "", "b", " "], and dropping the blank tokens
                // leaves ["a", "b"]. Tokens are not trimmed, so " b" keeps its space. Only an
                // absent value uses DEFAULT_RATING_ORDER; an all-blank string yields an empty
                // list.
                val order = (prefs.get(keys.ratingOrderKey) as String?)?.let {
                    it.split(",").filter { token -> !token.isBlank() }
                } ?: PrivaViaSettings.DEFAULT_RATING_ORDER
                collector.emit(
                    PrivaViaSettings(
                        enabled, apiKey, firstRating, secondRating, thirdRating, fourthRating,
                        fifthRating, sixthRating, seventhRating, eighthRating, hiddenByDefault, order,
                    )
                )
            }
            // Kind 9 leaves decoding of the stored map string to parseMap.
            9 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<Any?>
                val repo = target as StoredMapRepository
                val map = StoredMapRepository.parseMap(repo, prefs.get(repo.mapKey) as String?)
                collector.emit(map)
            }
            // Kind 10 works like kind 2, except that an absent flag defaults to true.
            10 -> {
                val prefs = value as DownloadRequest
                val collector = source as FlowCollector<Boolean>
                val keys = target as BooleanKeys
                val desired = prefs.get(keys.key) as Boolean?
                collector.emit(desired ?: true)
            }
            // Kinds 11 to 20 delegate to the private helpers above. Source is the downstream
            // collector in every kind except 15 and 20.
            11 -> mapStreamPreferences(value as DownloadRequest, source as FlowCollector<Any?>)
            12 -> mapTmdbSettings(value as DownloadRequest, source as FlowCollector<Any?>)
            13 -> mapPlaybackSettings(value as DownloadRequest, source as FlowCollector<Any?>)
            14 -> mapSavedLibraryEntry(value as DownloadRequest, source as FlowCollector<Any?>)
            // Kind 15 swaps the usual roles: target is the scope and source is the ripple node.
            15 -> updateRippleInteractions(value as UiInteraction, target as CoroutineScope)
            16 -> mapBooleanPair(value as Boolean, source as FlowCollector<Any?>)
            17 -> mapBooleanFlag(value as Boolean, source as FlowCollector<Any?>)
            18 -> mapSubtitleMetadata(value as PartyUiState, source as FlowCollector<Any?>)
            19 -> mapFieldValue(value as DownloadRequest, source as FlowCollector<Any?>)
            20 -> followPoint(value as PackedPoint)
            else -> {
                // Only SYSALIN shows a toast and edits the notice store. TRAKT and null are ignored.
                val service = value as AuthService?
                if (service == AuthService.SYSALIN) {
                    // Any kind not matched above, negative or above 20, lands here and needs a
                    // Context as source and a MainActivity as target.
                    val context = source as Context
                    // The toast is shown before the store edit starts.
                    Toast.makeText(context, context.getString(R.string.auth_notice_sysalin_logged_out), Toast.LENGTH_LONG).show()
                    val dataStore = (target as MainActivity).authSessionNoticeDataStore
                    // The notice store update runs through StoreEdits.runWith with ActionCallback
                    // kind 7, and that callback decides what is written.
                    StoreEdits.runWith(
                        AuthSessionDataStores.dataStore(dataStore.context),
                        ActionCallback(7, service, dataStore, null),
                    )
                }
            }
        }
    }
}
