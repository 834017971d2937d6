/*
 * Runs one of many unrelated actions on target, chosen by tag, and returns that branch's result.
 * Each branch first casts target to the type it expects, so a target of the wrong type for its tag
 * throws ClassCastException before any side effect. Some branches build and return a value, such
 * as a state holder, a dimension, a cache value or a GIF decode result. Others perform a side
 * effect and return Unit. Tags 0 to 28 have their own branches, and every other tag falls to the
 * RemoteAction branch.
 */
package app.ui

import android.app.RemoteAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Movie
import android.view.Window
import app.actions.ActionRunner
import com.sysalin.tv.MainActivity as BaseActivity
import app.catalog.LoadingResult
import app.party2.PartyStateJob
import app.catalog.RailViewModel
import app.collections.RankedItems
import app.compat.BitmapConfigs
import app.data.CatalogEntry
import app.decode.SourceHandles
import app.effects.EffectHandle
import app.effects.EffectNode
import app.effects.EffectScope
import androidx.compose.ui.focus.FocusManager as FocusController
import c2.r_2 as FocusControllerImpl
import app.gifcallback.GifListener
import app.home.HomeRowState
import app.home.HomeUiState
import app.image.DecodeResult
import app.keys.ActionKey
import app.options.OptionLookup
import app.party2.WatchPartyManager
import app.player.CacheHolder
import app.prefs.PreferenceKeys
import app.ui.panel.RowRenderer
import app.request.ImageOptionKeys
import app.state.ComposeRuntime
import app.store.DataHolder
import app.ui.settings.Category
import app.ui.settings.ChipSelection
import app.ui2.AnimationDefaults
import app.ui2.FloatGetterAdapter
import app.units.Dp as DimensionValue
import app.update.UpdateViewModel
import app.util.TextActionHelper
import com.sysalin.tv.domain.model.TraktCommentReview
import imageload.ChangeMode
import imageload.GifDrawable
import imageload.GifLoadRequest
import imageload.GifOptionKeys
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.CIOLambdas
import io.ktor.util.cio.b
import java.io.File
import app.support.AbstractLongTimeSourceLambdas
import app.support.KTypeParameterBaseLambdas
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.jvm.internal.Ref
import kotlin.time.AbstractLongTimeSource
import kotlinx.coroutines.launch
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2ConnectionLambdas
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.RealWebSocketLambdas
import okhttp3.internal.ws.WebSocketWriter

/**
 * target and tag must be paired by the caller, because the constructor never checks that target's
 * type matches the branch the tag selects.
 */
class SwitchFunction0(
    val target: Any?,
    val tag: Int
) : () -> Any? {

    /**
     * Pins tag 17, whose branch only checks that the entry is a CatalogEntry and returns Unit, so
     * context never reaches invoke.
     */
    constructor(entry: CatalogEntry, context: Context) : this(entry, 17)

    override fun invoke(): Any? =
        when (tag) {
            0 -> run {
                val review = target as TraktCommentReview
                // The created state holds true only when the review has no spoiler content.
                ComposeRuntime.stateOf(!review.hasSpoilerContent)
            }
            1 -> run {
                // A null window is accepted: the safe calls then skip both settings, which turn
                // off window animations and set the dim amount to zero.
                val window = target as Window?
                window?.setWindowAnimations(0)
                window?.setDimAmount(0f)
                Unit
            }
            2 -> run {
                val vm = target as PlaybackViewModel
                ComposeRuntime.stateOf(vm)
            }
            // Returns the state's contentState rather than the state itself.
            3 -> (target as HomeUiState).contentState
            4 -> target as HomeRowState
            5 -> run {
                val activity = target as BaseActivity
                // reportFullyDrawn is the Activity call that marks the point where the app's
                // startup drawing counts as complete.
                activity.reportFullyDrawn()
                Unit
            }
            6 -> run {
                val key = target as ActionKey
                ActionRunner.run(key)
                Unit
            }
            7 -> run {
                val adapter = target as FloatGetterAdapter
                // The adapter's current float is passed with the two animation defaults to
                // interpolate, and the result is wrapped as a dimension value.
                val catalog = PreferenceKeys.interpolate(AnimationDefaults.start, AnimationDefaults.end, adapter.getFloatValue())
                DimensionValue(catalog)
            }
            8 -> run {
                val manager = target as WatchPartyManager
                // The party job is launched in the manager's own scope, and the branch returns at
                // once without waiting for it.
                manager.managerScope.launch { PartyStateJob(3, manager).run() }
                Unit
            }
            9 -> (target as CacheHolder).cacheProvider.get()
            10 -> run {
                val state = target as EffectScope
                EffectHandle(state)
            }
            11 -> run {
                val controller = target as EffectNode
                // No tracked entries means the update job is cancelled and dropped. Otherwise a
                // job starts only when none exists or the old one is no longer active. For
                // example, a completed job has isActive false and is replaced, while a running job
                // is kept, so two update jobs never run at once.
                if (controller.tracker.entries.isEmpty()) {
                    controller.updateJob?.cancel()
                    controller.updateJob = null
                } else if (controller.updateJob == null || controller.updateJob?.isActive != true) {
                    controller.updateJob = controller.startUpdates()
                }
                Unit
            }
            12 -> run {
                // The controller must be the concrete implementation type before clearFocus(true)
                // is called; any other FocusController throws ClassCastException.
                val involved = target as FocusController
                (involved as FocusControllerImpl).clearFocus(true)
                Unit
            }
            13 -> run {
                // Tags 13 and 14 return their helper's result directly.
                val headers = target as CIOHeaders
                CIOLambdas.c(headers)
            }
            14 -> run {
                val file = target as File
                file.b()
            }
            15 -> run {
                val ranked = target as RankedItems
                // Empties the ranked collection in place and returns Unit.
                ranked.clear()
                Unit
            }
            16 -> run {
                @Suppress("UNCHECKED_CAST")
                val stored = target as ArrayList<ChipSelection>
                // Only the first stored selection decides the category. An empty list gives null
                // here, so the state falls back to Category.APPEARANCE.
                val initial = stored.firstOrNull()
                val selectionCategory = initial?.category ?: Category.APPEARANCE
                ComposeRuntime.stateOf(selectionCategory)
            }
            17 -> run {
                target as CatalogEntry
                Unit
            }
            18 -> run {
                val view = target as UpdateViewModel
                // Requests an update check with both force and showResult set to true.
                view.checkForUpdate(force = true, showResult = true)
                Unit
            }
            19 -> run {
                val copy: KTypeParameterBase = target as KTypeParameterBase
                KTypeParameterBaseLambdas.a(copy)
            }
            20 -> run {
                val copy: AbstractLongTimeSource = target as AbstractLongTimeSource
                AbstractLongTimeSourceLambdas.a(copy)
            }
            21 -> run {
                val vm = target as RailViewModel
                // The rails state is set to LoadingResult before the coroutine is launched, so
                // readers see the loading value before load() starts running.
                vm.railsState.value = LoadingResult
                androidx.lifecycle.s0_2.i(vm).launch { vm.load() }
                Unit
            }
            22 -> run {
                val request = target as GifLoadRequest
                val fetchResult = request.source
                val options = request.options
                // use closes the prepared source even when decoding throws. Movie.decodeStream
                // returns null when it cannot parse the stream.
                val decoded = SourceHandles.prepare(fetchResult, true).use { source ->
                    Movie.decodeStream(source.source().inputStream())
                }
                // A null movie, or one whose width or height is zero or less, is rejected with
                // IllegalStateException.
                if (decoded == null || decoded.width() <= 0 || decoded.height() <= 0) {
                    error("Failed to decode GIF.")
                }
                val drawable = GifDrawable(
                    movie = decoded,
                    config = when {
                        // Opaque movies get RGB_565 when allowRgb565 is set. Otherwise a hardware
                        // config in the options is swapped for ARGB_8888, and any other requested
                        // config is used as is. For example, an opaque GIF with allowRgb565 false
                        // and a hardware config requested gets ARGB_8888.
                        decoded.isOpaque && OptionLookup.get(options, ImageOptionKeys.allowRgb565) as Boolean -> Bitmap.Config.RGB_565
                        BitmapConfigs.isHardware(ImageOptionKeys.bitmapConfigOf(options)) -> Bitmap.Config.ARGB_8888
                        else -> OptionLookup.get(options, ImageOptionKeys.bitmapConfig) as Bitmap.Config
                    },
                    delayBehavior = options.delayBehavior
                )
                val repeatCount = (OptionLookup.get(options, GifOptionKeys.repeatCount) as Number).toInt()
                // -2 leaves the drawable's repeat count untouched
                if (repeatCount != -2) {
                    // Values from -1 upward are stored on the drawable. Any other value below -2,
                    // such as -3, throws IllegalArgumentException.
                    require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
                    drawable.repeatCount = repeatCount
                }
                @Suppress("UNCHECKED_CAST")
                val onStart = OptionLookup.get(options, GifOptionKeys.onAnimationStart) as (() -> Any?)?
                @Suppress("UNCHECKED_CAST")
                val onEnd = OptionLookup.get(options, GifOptionKeys.onAnimationEnd) as (() -> Any?)?
                if (onStart != null || onEnd != null) {
                    // A listener is added only when at least one callback exists, and either of
                    // its two callbacks may be null.
                    drawable.callbacks.add(GifListener(onStart, onEnd))
                }
                // No frame transform type is supported, so any value fails the cast
                if (OptionLookup.get(options, GifOptionKeys.frameTransform) != null) {
                    throw ClassCastException()
                }
                // The drawable starts with no scale, ChangeMode.UNCHANGED and animated set to
                // false, and invalidateSelf then requests a redraw with those settings.
                drawable.currentScale = null
                drawable.changeMode = ChangeMode.UNCHANGED
                drawable.animated = false
                drawable.invalidateSelf()
                DecodeResult(OptionLookup.wrap(drawable), false)
            }
            23 -> run {
                // Tags 23 to 26 pass the cast target to helper functions and return whatever those
                // functions return.
                val connection = target as Http2Connection
                Http2ConnectionLambdas.C(connection)
            }
            24 -> run {
                val web = target as RealWebSocket
                RealWebSocketLambdas.b(web)
            }
            25 -> run {
                val writer = target as WebSocketWriter
                RealWebSocketLambdas.a(writer)
            }
            26 -> run {
                val temp = target as Ref.ObjectRef<*>
                RealWebSocketLambdas.c(temp)
            }
            27 -> run {
                val data = target as DataHolder
                // Returns the holder's data() result directly.
                data.data()
            }
            28 -> run {
                val renderer = target as RowRenderer
                // Closes the renderer and returns Unit.
                renderer.close()
                Unit
            }
            else -> TextActionHelper.fromRemoteAction(target as RemoteAction)
        }
}
