/*
 * Acts as a composable item body for a meta row. It picks a label and icon, and derives
 * collection-only values from sectionTypeState. It then builds five callbacks, reusing each stored
 * one unless one of its inputs changed. Everything is handed, with meta.id, to
 * PlayerControlsCompose.ProviderRowFrame3. When the composer reports nothing changed, it calls X
 * instead.
 */
package app.ui

import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor only captures values; invoke reads the states' current values on every run that
 * is not skipped.
 */
class MetaItemContent(
    val title: String?,
    val fallbackTitle: String,
    val size: Int,
    val isCompact: Boolean,
    val movieIcon: c2.a0_2,
    val seriesIcon: c2.a0_2,
    val tvIcon: c2.a0_2,
    val channelIcon: c2.a0_2,
    val defaultIcon: c2.a0_2?,
    val fallbackIcon: c2.a0_2,
    val isLoading: Boolean,
    val meta: Meta,
    val items: List<*>,
    val listState: g0.e0_2,
    val badgeIcon: c2.a0_2,
    val idState: h1.k1_2<Any?>,
    val widthState: h1.r1_2,
    val heightState: h1.r1_2,
    val typeState: h1.k1_2<Any?>,
    val sectionTypeState: h1.k1_2<Any?>,
    val infoState: h1.k1_2<Any?>,
    val watchedState: h1.k1_2<Any?>,
    val titleState: h1.k1_2<Any?>,
    val subtitleState: h1.k1_2<Any?>,
    val moreState: h1.k1_2<Any?>,
    val countState: h1.r1_2,
    val selectedState: h1.r1_2,
    val focusedItemState: h1.k1_2<Any?>,
    val onRetry: Function0<*>,
    val pageListState: g0.e0_2,
    val coroutineScope: CoroutineScope,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val content: Function3<*, *, *, *>,
    val onAction: Function1<*, *>,
    val extras: Map<*, *>,
    val displayVariantState: h1.k1_2<Any?>,
    val targetIndexState: h1.r1_2,
    val targetOffsetState: h1.r1_2
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        val composerRef = composer as h1.o_2
        val flags = changed as Int
        val composerImpl = composerRef as h1.l0_2
        // Skips the body when the composer reports unchanged inputs.
        if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
            // A null title falls back to fallbackTitle; an empty title is kept as is.
            var label = title
            if (label == null) {
                label = fallbackTitle
            }
            val sizeValue = size.toFloat()
            var icon: c2.a0_2? = defaultIcon
            // In compact mode the icon follows the ordinal, for example 2 gives seriesIcon. Other
            // ordinals keep defaultIcon, or fallbackIcon when it is null. Outside compact mode the
            // choice is defaultIcon, else fallbackIcon.
            if (isCompact) {
                // Throws if displayVariantState holds null or anything other than a
                // PlaybackViewModel (the related tab shown).
                when ((displayVariantState.value as PlaybackViewModel).ordinal) {
                    0 -> icon = movieIcon
                    1 -> icon = channelIcon
                    2 -> icon = seriesIcon
                    3 -> icon = tvIcon
                    else -> if (icon == null) icon = fallbackIcon
                }
            } else if (icon == null) {
                icon = fallbackIcon
            }
            // The collection name is only shown for a loaded collection section.
            val collectionName: String? =
                if (!isLoading && sectionTypeState.value as ContentType2? == ContentType2.COLLECTION) {
                    subtitleState.value as String?
                } else {
                    null
                }
            val sectionType = sectionTypeState.value as ContentType2?
            val collectionType = ContentType2.COLLECTION
            // Non-collection or null section types yield a count of 0, so countState is read only
            // for collections.
            val count = if (sectionType == collectionType) countState.h() else 0
            // False when the section type is null or COLLECTION; true for any other non-null type.
            val isOtherType = sectionTypeState.value as ContentType2? != null &&
                sectionTypeState.value as ContentType2? != collectionType
            val selectedKey = idState.value as String?
            val id = meta.id
            // Each callback below follows one pattern. It is rebuilt and stored with o0 when f or
            // h flags a changed input, or when R returns this empty marker. Otherwise the object R
            // returns is reused.
            val empty = h1.n_2.a

            val keyChanged = composerImpl.f(idState)
            var onKeyChange = composerImpl.R()
            if (keyChanged || onKeyChange === empty) {
                // Keyed only on idState, so the stored object keeps pointing at the current
                // idState.
                onKeyChange = StateUpdateLambda(10, idState)
                composerImpl.o0(onKeyChange)
            }

            // Every value passed to MetaStateAction is listed here. A captured value left out
            // would let a stored action keep an outdated reference.
            val resetChanged = composerImpl.f(widthState) or composerImpl.f(heightState) or
                composerImpl.f(typeState) or composerImpl.f(sectionTypeState) or composerImpl.f(infoState) or
                composerImpl.f(watchedState) or composerImpl.f(titleState) or composerImpl.f(subtitleState) or
                composerImpl.f(moreState) or composerImpl.f(countState) or composerImpl.f(selectedState) or
                composerImpl.f(focusedItemState) or composerImpl.f(onRetry)
            var resetAction = composerImpl.R()
            if (resetChanged || resetAction === empty) {
                resetAction = MetaStateAction(
                    onRetry, widthState, heightState, typeState, sectionTypeState, infoState, watchedState,
                    titleState, subtitleState, moreState, countState, selectedState, focusedItemState, 2
                )
                composerImpl.o0(resetAction)
            }

            // Rebuilt only when pageListState or coroutineScope changes; the target index and
            // offset states are captured but not checked here.
            val scrollChanged = composerImpl.f(pageListState) or composerImpl.h(coroutineScope)
            var onScroll = composerImpl.R()
            if (scrollChanged || onScroll === empty) {
                onScroll = ListScrollCallback(pageListState, coroutineScope, targetIndexState, targetOffsetState, 0)
                composerImpl.o0(onScroll)
            }

            // Covers the values MetaItemCallback captures, including content and lifecycleOwner,
            // which go through h rather than f.
            val itemChanged = composerImpl.f(widthState) or composerImpl.f(pageListState) or
                composerImpl.f(heightState) or composerImpl.f(focusedItemState) or
                composerImpl.h(lifecycleOwner) or composerImpl.f(countState) or composerImpl.f(sectionTypeState) or
                composerImpl.f(infoState) or composerImpl.f(watchedState) or composerImpl.f(titleState) or
                composerImpl.f(subtitleState) or composerImpl.f(moreState) or composerImpl.f(content)
            var onItem = composerImpl.R()
            if (itemChanged || onItem === empty) {
                onItem = MetaItemCallback(
                    content, lifecycleOwner, pageListState, widthState, heightState, focusedItemState, countState,
                    sectionTypeState, infoState, watchedState, titleState, subtitleState, moreState, 0
                )
                composerImpl.o0(onItem)
            }

            val actionChanged = composerImpl.f(onAction)
            var onActionCallback = composerImpl.R()
            if (actionChanged || onActionCallback === empty) {
                // The unchecked cast lets onAction be wrapped without checking its parameter type
                // at this point.
                onActionCallback = ForwardingCallback(0, onAction as (Any?) -> Any?)
                composerImpl.o0(onActionCallback)
            }

            val extrasChanged = composerImpl.f(extras)
            var extrasLookup = composerImpl.R()
            if (extrasChanged || extrasLookup === empty) {
                // Rebuilt whenever the extras map reports a change, so lookups use the map current
                // at that composition.
                extrasLookup = MapLookupCallback(extras, 0)
                composerImpl.o0(extrasLookup)
            }

            // The five callbacks are cast back to function types here, because R returns an
            // untyped value.
            PlayerControlsCompose.ProviderRowFrame3(
                items, listState, label, sizeValue, icon, null, badgeIcon, collectionName, count, isOtherType,
                selectedKey, onKeyChange as Function1<*, *>, resetAction as Function0<*>, onScroll as Function1<*, *>,
                onItem as Function1<*, *>, onActionCallback as Function1<*, *>, extrasLookup as Function1<*, *>, id,
                composerRef, 1572864, 32
            )
        } else {
            composerImpl.X()
        }
        // Always returns Unit, whether the body ran or was skipped.
        return Unit
    }
}
