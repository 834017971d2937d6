/*
 * TypedHolder is one class whose behaviour is chosen by an integer `kind` and by the object stored
 * in `target`. Each method casts `target` to the type it needs, so a method called on a holder
 * built for a different kind fails with a cast exception. The main groups of methods are:
 * transforms and clips applied to a `p0_2` target; snapshot-tracked runs over a
 * `SubscriptionManager`; a list of pending continuations that is resumed or cancelled together; a
 * per-thread context map; adapters for Sentry and okhttp interfaces; soft-keyboard and
 * splash-theme helpers; and reflective no-arg instance creation. The companion object parses
 * path-data strings into node lists, using a holder whose target is a `FloatArray` as a growable
 * argument buffer.
 */
package app.coroutines

import android.content.res.Resources
import android.graphics.Region
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.p0_2
import api.ApiCall
import api.ApiCallback
import api.ApiResponse
import app.ui.SortComparator2
import bounds.IntBounds
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import compat.Api28Helper
import containers.MutableItemList
import contextstore.ContextStore
import drawing.DrawPath
import drawing.GeometryErrors
import instancing.AllocatorHolder
import instancing.InstanceFactory
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.e6_2
import io.sentry.h0_2
import io.sentry.h4_2
import io.sentry.n5_2
import io.sentry.o1_2
import io.sentry.p5_2
import io.sentry.s0_2
import io.sentry.t2
import io.sentry.t6_2
import io.sentry.v1_2
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.CancellationException
import keyboard.KeyboardController30
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import okhttp3.Dns
import preconditions.Preconditions
import reflectutil.ReflectionUtil
import snapshot.SnapshotManager
import snapshot.StateSnapshot
import snapshotwatch.SubscriptionManager
import threadstate.ContextThreadLocal
import uiruntime.ChannelSubscription
import uiruntime.MultiChannelManager
import uiruntime.RuntimeErrors
import uiruntime.SingleChannelManager
import uiruntime.StateOwner
import vectorpath.ArcToNode
import vectorpath.CloseNode
import vectorpath.CurveToNode
import vectorpath.HorizontalToNode
import vectorpath.LineToNode
import vectorpath.MoveToNode
import vectorpath.PathNumberParser
import vectorpath.QuadToNode
import vectorpath.ReflectiveCurveToNode
import vectorpath.ReflectiveQuadToNode
import vectorpath.RelativeArcToNode
import vectorpath.RelativeCurveToNode
import vectorpath.RelativeHorizontalToNode
import vectorpath.RelativeLineToNode
import vectorpath.RelativeMoveToNode
import vectorpath.RelativeQuadToNode
import vectorpath.RelativeReflectiveCurveToNode
import vectorpath.RelativeReflectiveQuadToNode
import vectorpath.RelativeVerticalToNode
import vectorpath.VerticalToNode

/**
 * Every interface implementation forwards to `target`. Only the implementations that match what
 * this instance's `target` actually holds will work.
 */
class TypedHolder : ContextStore, ApiCallback<Any?>, InstanceFactory<Any?>, o1_2, s0_2, e6_2,
    io.sentry.cache.tape.f_2<io.sentry.f_2>, io.sentry.featureflags.b_2, Dns, Cloneable {
    /**
     * Set once by each constructor. It picks the default target in the `kind`-only constructor and
     * picks the branch in `clear`, `createInstance` and `clone`.
     */
    @JvmField
    val kind: Int
    /**
     * The object every method delegates to. `runAndWatch` replaces it when it promotes a manager,
     * and `parsePathData` replaces it when the float buffer grows.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds the default target for the kinds listed below. Any other kind, such as 0, gets a
     * `MutableItemList` backed by 16 `PendingRequest` slots, which `cancelAll` and `resumeAll`
     * work on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                ThreadLocal<Any?>()
                this.target = ContextThreadLocal()
            }
            // On SDK 28 and above the target is an `Api28Helper`; below that it is an `h_2`.
            29 -> this.target =
                if (Build.VERSION.SDK_INT >= 28) Api28Helper() else io.sentry.util.h_2()
            21 -> this.target = io.sentry.util.a_2()
            // `lookup` forwards to this resolver and then sorts the addresses it returns.
            25 -> this.target = Dns.SYSTEM
            20 -> this.target =
                io.sentry.util.g_2(v1_2(15))
            // `setRegion` later overwrites this empty `Region` in place.
            8 -> this.target = Region()
            18 -> {
                val mainLooper = Looper.getMainLooper()
                // The handler is bound to the main looper, so anything posted through it runs on
                // the main thread.
                this.target = Handler(mainLooper)
            }
            16 -> this.target = io.sentry.android.core.n0_2(t2.c)
            22 -> this.target = io.sentry.transport.q_2()
            else -> this.target = MutableItemList(arrayOfNulls<PendingRequest>(16))
        }
    }

    /**
     * The target stays null until something assigns it. The Boolean only selects this overload.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The argument order (target first, then kind) is what separates this overload from `(kind,
     * flag)`.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Creates a kind 17 holder. The replay argument is not stored. `target` is the next breadcrumb
     * processor, which `processBreadcrumb` calls before adding its own hint.
     */
    constructor(replay: io.sentry.android.replay.c_2?, target: e6_2?) {
        this.kind = 17
        this.target = target
    }

    /**
     * Kind 12 holds the activity that `install` and `applyPostSplashScreenTheme` read themes from
     * and set themes on.
     */
    constructor(activity: MainActivity) {
        this.kind = 12
        this.target = activity
    }

    /**
     * Kind 27 picks its keyboard helper by API level.
     */
    constructor(view: View) {
        this.kind = 27
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = KeyboardController30(view, 26).apply {
                hostView = view
            }
        } else {
            // Below API 30 the fallback is a nested kind 26 holder wrapping the view, whose
            // `showSoftInput` and `hideSoftInput` act on that view.
            this.target = TypedHolder(view, 26)
        }
    }

    /**
     * Runs `block` inside a nested snapshot that reports reads to the manager's observer for
     * `channel`. The channel is registered before the block runs. `finishRun` is reached only if
     * the block returns normally, because an exception skips it.
     */
    fun runAndWatch(channel: Channel<*>, block: Function0<*>): Any? {
        // A null target means the manager was disposed, and the call fails at once.
        if ((target as SubscriptionManager?) == null) {
            RuntimeErrors.throwIllegalState("Called runAndWatch on a manager that has been disposed of")
        }
        val manager = target as SubscriptionManager?
        // a manager watching a single channel is promoted once a second channel shows up
        if (manager is SingleChannelManager) {
            val current = manager.channel
            // Promotion happens only when a different channel is already being watched. Calling
            // again with the same channel keeps the single-channel manager.
            if (current != null && current != channel) {
                val promoted = MultiChannelManager()
                val previous = manager.channel
                if (previous == null) {
                    RuntimeErrors.throwIllegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                // A null `watchedSet` means exactly one value is watched, and it is kept in
                // `watchedValue`.
                val watched = manager.watchedSet
                val subscriptions = promoted.subscriptions
                if (watched == null) {
                    val value = manager.watchedValue
                    subscriptions.add(ChannelSubscription(previous, value!!))
                } else {
                    val elements = watched.elements
                    val metadata = watched.metadata
                    // Groups 0 through `lastIndex` are scanned. For example, 3 metadata words give
                    // `lastIndex` 1, so groups 0 and 1 are visited.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // skip groups of eight slots that hold no element
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // `count` is 8 for every group before `lastIndex` and 7 at
                                // `lastIndex`. At that point `i - lastIndex` is 0, its inverse is
                                // -1, and -1 ushr 31 is 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A control byte below 128 marks a filled slot. Other byte
                                    // values are skipped.
                                    if ((slot and 0xffL) < 128L) {
                                        // Slot `j` of group `i` maps to element index `i*8 + j`.
                                        // For example, group 2, slot 3 reads element 19.
                                        val element = elements[(i shl 3) + j]
                                        subscriptions.add(ChannelSubscription(previous, element))
                                    }
                                    // Shifting by 8 brings the next slot's control byte into the
                                    // low byte.
                                    slot = slot shr 8
                                }
                                // A partial group is always the last one, so the scan stops there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // The new manager subscribes to all collected subscriptions before the old one is
                // disposed. It becomes `target` only after that, so the rest of this run uses the
                // promoted manager.
                promoted.subscribeAll()
                manager.dispose()
                this.target = promoted
            }
        }
        val active = target as SubscriptionManager?
        active!!
        val readObserver = active.readObserverFor(channel)
        // The nested snapshot reports reads to `readObserver`, so only state read during this run
        // is attributed to `channel`.
        val snapshot = SnapshotManager.currentSnapshot().takeNested(readObserver)
        active.register(channel)
        // The outer `finally` disposes the snapshot even if the block throws. The inner `finally`
        // restores the previously entered snapshot first.
        val result = try {
            val previous = snapshot.enter()
            try {
                block.invoke()
            } finally {
                StateSnapshot.restore(previous)
            }
        } finally {
            snapshot.dispose()
        }
        active.finishRun()
        return result
    }

    /**
     * `pivot` packs two float bit patterns: x in the high 32 bits and y in the low 32 bits. For
     * example, (1.0f, 2.0f) is 0x3F800000_40000000. The code translates to the pivot, scales, then
     * translates back, so the scale happens around the pivot rather than the origin.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (target as p0_2).L()
        val pivotXBits = (pivot shr 32).toInt()
        val pivotX = java.lang.Float.intBitsToFloat(pivotXBits)
        val pivotYBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, java.lang.Float.intBitsToFloat(pivotYBits))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-java.lang.Float.intBitsToFloat(pivotXBits), -java.lang.Float.intBitsToFloat(pivotYBits))
    }

    /**
     * Overwrites the kind 8 `Region` with these edges; it does not combine them with the old
     * region.
     */
    fun setRegion(bounds: IntBounds) {
        (target as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Only a resolved attribute with a non-zero resource id changes the activity theme. Id 0 means
     * no resource, and the theme is left unchanged.
     */
    fun applyPostSplashScreenTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                (target as MainActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * Does nothing when `target` is null. Otherwise it picks a view to act on and posts work to
     * it.
     */
    fun showSoftInput() {
        val host = target as View?
        if (host != null) {
            var view: View?
            if (!host.isInEditMode && !host.onCheckIsTextEditor()) {
                view = host.rootView.findFocus()
            } else {
                host.requestFocus()
                view = host
            }
            if (view == null) {
                // If nothing in the window has focus, the content root view is used as the
                // fallback.
                view = host.rootView.findViewById(android.R.id.content)
            }
            // Work is posted only when the chosen view's window has focus. Otherwise the call
            // silently does nothing.
            if (view != null && view.hasWindowFocus()) {
                view.post(androidx.core.app.a_2(view, 23))
            }
        }
    }

    fun translate(left: Float, top: Float) {
        (target as p0_2).L().translate(left, top)
    }

    /**
     * Completes the suspended caller with the whole response object. `onFailure` completes it with
     * the throwable instead.
     */
    override fun onResponse(call: ApiCall<Any?>, oRes: ApiResponse<Any?>) {
        val outer = target as CancellableContinuation<Any?>
        outer.resumeWith(Result.success(oRes))
    }

    /**
     * Reads the bytes through a buffered reader using the cache's charset, then deserializes them.
     * Any `Throwable` is logged at ERROR and yields null, including the NullPointerException from
     * a null array. `use` closes the reader on both paths.
     */
    override fun b(bs: ByteArray?): io.sentry.f_2? {
        val outer = target as io.sentry.cache.f_2
        val options = outer.a
        try {
            bs!!.inputStream()
                .bufferedReader(io.sentry.cache.f_2.c)
                .use { reader ->
                    return options.getSerializer().c(reader, io.sentry.f_2::class.java) as io.sentry.f_2?
                }
        } catch (e: Throwable) {
            options.logger.d(p5_2.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    /**
     * Delegates to `v` on the `h4_2` target, just as `f` does.
     */
    override fun c(k: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        val outer = target as h4_2
        return outer.v(k)
    }

    /**
     * Kind 2 clears the current thread's map and then removes it, so the next `copyContext` on
     * this thread returns null. Every other kind calls `e` and then `close` on an `a_2` target.
     */
    override fun clear() {
        when (kind) {
            2 -> {
                val outer = target as ContextThreadLocal
                outer.get()?.let {
                    (it as MutableMap<*, *>).clear()
                    outer.remove()
                }
            }
            else -> {
                val lock = target as io.sentry.util.a_2
                lock.e()
                lock.close()
            }
        }
    }

    /**
     * Returns a fresh kind 21 holder. Its constructor creates a new `a_2`, so the copy shares
     * nothing with this instance.
     */
    override fun clone_2(): io.sentry.featureflags.b_2 {
        return TypedHolder(21)
    }

    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        val outer = target as CancellableContinuation<Any?>
        outer.resumeWith(Result.failure(t))
    }

    /**
     * Returns a `HashMap` copy of this thread's map, so changes the caller makes are not seen by
     * the stored map. Returns null if no map is set on this thread.
     */
    override fun copyContext(): Map<*, *>? {
        val outer = target as ContextThreadLocal
        return outer.get()?.let { HashMap(it as Map<*, *>) }
    }

    override fun f(k: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        val outer = target as h4_2
        return outer.v(k)
    }

    /**
     * Unlike `c` and `f`, this delegates to `p` rather than `v`.
     */
    override fun g(k: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        val outer = target as h4_2
        return outer.p(k)
    }

    /**
     * Kind 6 allocates an instance of the stored `Class` through the shared allocator. Every other
     * kind invokes the stored `Constructor` with an empty argument array.
     */
    override fun createInstance(): Any? {
        when (kind) {
            6 -> {
                val type = target as Class<*>
                try {
                    return AllocatorHolder.allocator.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        (("Unable to create instance of " + type) + ". "
                                + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."),
                        e
                    )
                }

            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance(* arrayOfNulls(0))
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        ("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor)) + "' with no args",
                        e
                    )
                } catch (e2: InvocationTargetException) {
                    // The wrapped exception carries the constructor's own exception (the cause),
                    // not the `InvocationTargetException` wrapper.
                    throw RuntimeException(
                        ("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor)) + "' with no args",
                        e2.cause
                    )
                } catch (e3: IllegalAccessException) {
                    ReflectionUtil.accessor
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e3
                    )
                }

            }
        }
    }

    override fun i(): Boolean {
        val outer = target as SentryAndroidOptions
        return n5_2.d().c(outer.fatalLogger)
    }

    /**
     * Stores a copy, so later changes to the caller's map do not affect this thread's context.
     */
    override fun setContext(context: Map<*, *>) {
        val outer = target as ContextThreadLocal
        outer.set(HashMap(context))
    }

    /**
     * Does the same as the non-kind-2 branch of `clear` and always returns null.
     */
    override fun k(): io.sentry.protocol.j_2? {
        val lock = target as io.sentry.util.a_2
        lock.e()
        lock.close()
        return null
    }

    /**
     * Serializes the entity through a buffered writer using the cache's charset. Closing the
     * writer in `finally` also closes the caller's stream, even if serialization throws.
     */
    @Throws(IOException::class)
    override fun l(stream: OutputStream, o: io.sentry.f_2) {
        val entity = o
        val outer = target as io.sentry.cache.f_2
        var writer: Writer? = null
        try {
            writer = stream.bufferedWriter(io.sentry.cache.f_2.c)
            outer.a.getSerializer().a(writer, entity)
        } finally {
            writer?.close()
        }
    }

    /**
     * An `UnknownHostException` from the wrapped resolver propagates unchanged. Otherwise its
     * result is returned as a newly sorted list.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val outer = target as Dns
        return outer.lookup(hostname).sortedWith(SortComparator2(7))
    }

    /**
     * Copies every continuation into an array before cancelling any of them. This way, changes
     * made to `requests` while cancelling do not alter which continuations are cancelled.
     */
    fun cancelAll(cause: CancellationException?) {
        val requests = target as MutableItemList
        val size = requests.size
        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (i in 0 until size) {
            continuations[i] = (requests.items[i] as PendingRequest).continuation
        }
        for (i in 0 until size) {
            continuations[i]!!.cancel(cause)
        }
        // After the cancels the list must be empty. If any entry remains, `throwIllegalState` is
        // called.
        if (requests.size == 0) {
            return
        }
        Preconditions.throwIllegalState("uncancelled requests present")
    }

    fun verifyCallingPackage(provider: io.sentry.android.core.r0_2) {
        target as io.sentry.android.core.n0_2
        val sdk = Build.VERSION.SDK_INT
        // The check runs only on SDK 26 to 28 inclusive. On those versions a null calling package,
        // or one that differs from the provider's own package, throws `SecurityException`. Other
        // versions skip the check.
        if (sdk >= 26 && sdk <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    fun clipPath(path: DrawPath) {
        (target as p0_2).L().clipPath(path)
    }

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        (target as p0_2).L().clipRect(left, top, right, bottom, clipOp)
    }

    /**
     * Its only effect is the cast, which throws if `target` is null or is not a `StateOwner`.
     */
    fun checkStateOwner() {
        target as StateOwner
    }

    /**
     * Passes the breadcrumb through the next processor, if any. A null result is returned as null.
     * If the result's `m` or `o` equals "http", the replay network-details key is passed to
     * `hint.b`.
     */
    override fun processBreadcrumb(breadcrumb: io.sentry.f_2, hint: h0_2): io.sentry.f_2? {
        var result: io.sentry.f_2? = breadcrumb
        val next = target as e6_2?
        if (next != null) {
            result = next.processBreadcrumb(breadcrumb, hint)
        }
        result?.let {
            if (it.m == "http" || it.o == "http") {
                hint.b("sentry:replayNetworkDetails")
            }
        }
        return result
    }

    /**
     * Returns null for a null or empty array. Frames from classes under `io.sentry.` are dropped
     * unless `includeSentryFrames` is set or they are under the samples or mobile prefixes.
     */
    fun toStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<io.sentry.protocol.a0_2>? {
        if (elements != null && elements.isNotEmpty()) {
            val list = ArrayList<io.sentry.protocol.a0_2>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    if (includeSentryFrames || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.")
                        || className.startsWith("io.sentry.mobile.")
                    ) {
                        val frame = io.sentry.protocol.a0_2()
                        val options = target as t6_2
                        // `isInApp` can return null, and that null is stored in the frame as is.
                        frame.s = isInApp(className, options.inAppIncludes, options.inAppExcludes)
                        frame.n = className
                        frame.m = element.methodName
                        frame.l = element.fileName
                        // A negative line number, as the JDK uses for unknown or native lines,
                        // leaves the line field unset.
                        if (element.lineNumber >= 0) {
                            frame.o = element.lineNumber
                        }
                        frame.u = element.isNativeMethod
                        list.add(frame)
                        // Keeps at most 100 frames, taken from the start of the array. For
                        // example, 150 accepted elements keep the first 100.
                        if (list.size >= 100) {
                            break
                        }
                    }
                }
            }
            // The kept frames are reversed, so the last kept array element comes first in the
            // result.
            Collections.reverse(list)
            return list
        }
        return null
    }

    /**
     * Does nothing for a null target. Otherwise it hides the keyboard for the view's window token
     * with flags 0.
     */
    fun hideSoftInput() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val context = target as p0_2
        val canvas = context.L()
        // Reads the current size from `W()` as two packed floats and subtracts the insets. For
        // example, 100x50 with insets left 10, top 5, right 20, bottom 5 gives 70x40.
        val width = java.lang.Float.intBitsToFloat((context.W() shr 32).toInt()) - (right + left)
        val height = java.lang.Float.intBitsToFloat((context.W() and 0xffffffffL).toInt()) - (bottom + top)
        // width in the high 32 bits, height in the low 32 bits
        val widthBits = java.lang.Float.floatToRawIntBits(width).toLong()
        val size = (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL) or (widthBits shl 32)
        // These comparisons are also false for NaN, so a NaN size is rejected too. Validation
        // happens before `j0` and `translate`, so a failed inset changes nothing.
        if (!(java.lang.Float.intBitsToFloat((size shr 32).toInt()) >= 0.0f)
            || !(java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            GeometryErrors.throwIllegalArgument("Width and height must be greater than or equal to zero")
        }
        context.j0(size)
        // The origin moves by left and top so that drawing starts inside the inset area.
        canvas.translate(left, top)
    }

    /**
     * All lookups share one `TypedValue`, and each resolve overwrites the previous result. The
     * last use is the post-splash theme lookup, which may switch the activity theme.
     */
    fun install() {
        val value = TypedValue()
        val theme = (target as MainActivity).theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            theme.getDrawable(value.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true)
        applyPostSplashScreenTheme(theme, value)
    }

    /**
     * Resumes every pending continuation with `Unit` in list order, then empties the list.
     */
    fun resumeAll() {
        val requests = target as MutableItemList
        for (i in 0 until requests.size) {
            (requests.items[i] as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    /**
     * Uses the same packed pivot as `scale`: translate to the pivot, rotate by `degrees`,
     * translate back.
     */
    fun rotate(pivot: Long, degrees: Float) {
        val canvas = (target as p0_2).L()
        val pivotXBits = (pivot shr 32).toInt()
        val pivotX = java.lang.Float.intBitsToFloat(pivotXBits)
        val pivotYBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, java.lang.Float.intBitsToFloat(pivotYBits))
        canvas.rotate(degrees)
        canvas.translate(-java.lang.Float.intBitsToFloat(pivotXBits), -java.lang.Float.intBitsToFloat(pivotYBits))
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Kind 21 gets a fresh holder with its own `a_2`. Other kinds use `Object.clone`, which
        // copies fields shallowly, so the clone shares the same `target` object.
        when (kind) {
            21 -> return TypedHolder(21)
            else -> return super.clone()
        }
    }

    companion object {

        /**
         * Prefix matching: any matching include returns true before the excludes are checked, so
         * an include wins over an exclude. A null or empty class name counts as in-app. A null
         * entry in either list throws through `!!`.
         */
        @JvmStatic
        fun isInApp(it: String?, includes: MutableList<String?>, excludes: MutableList<String?>): Boolean? {
            if (it == null || it.isNullOrEmpty()) {
                return true
            }
            for (include in includes) {
                if (it.startsWith(include!!)) {
                    return true
                }
            }
            for (exclude in excludes) {
                if (it.startsWith(exclude!!)) {
                    return false
                }
            }
            // neither an include nor an exclude matched
            return null
        }

        @JvmStatic
        fun parsePathData(holder: TypedHolder, string: String): ArrayList<Any> {
            val data = ArrayList<Any>()
            var end = string.length
            var start = 0
            // trim leading and trailing whitespace
            while (start < end && string[start] <= ' ') {
                start++
            }
            while (end > start && string[end - 1] <= ' ') {
                end--
            }

            // Counts the numbers parsed for the current command. It is reset for each command that
            // takes arguments.
            var floatCount = 0
            while (start < end) {
                var next = 0
                var cmd = '\u0000'
                // find the next command letter; 'e' and 'E' belong to exponents, not commands
                while (true) {
                    next = start + 1
                    cmd = string[start]
                    // OR-ing with 0x20 lowercases ASCII letters, for example 'M' (0x4D) becomes
                    // 'm' (0x6D). The product is ≤ 0 exactly when the result lies between 'a' and
                    // 'z'. Digits, signs and dots fall outside that range and are skipped.
                    val lower = cmd.code or 0x20
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // If the string ends without another letter, `cmd` becomes NUL and nothing is
                    // emitted for the remaining characters.
                    if (next >= end) {
                        cmd = '\u0000'
                        break
                    }
                    start = next
                }
                if (cmd != '\u0000') {
                    val lower = cmd.code or 0x20
                    // 'z' and 'Z' take no arguments, so parsing is skipped and `next` stays one
                    // past the letter.
                    if (lower != 'z'.code) {
                        while (next < end && string[next] <= ' ') {
                            next++
                        }
                        val needsMoreArgs = lower == 'a'.code
                        floatCount = 0
                        do {
                            // the two arc flags may be written without separators, so each is one character
                            val result = if (needsMoreArgs && 3 <= floatCount && floatCount < 5) {
                                // With "a5 5 0 1110 10", the numbers 5, 5 and 0 are read normally.
                                // The flags are then read as "1" and "1", and the x value as "10",
                                // followed by y 10.
                                PathNumberParser.nextFloat(next, minOf(next + 1, end), string)
                            } else {
                                PathNumberParser.nextFloat(next, end, string)
                            }
                            // `nextFloat` packs the resume index into the high 32 bits and the
                            // float bits into the low 32 bits. NaN means no number was found at
                            // `next`.
                            next = (result ushr 32).toInt()
                            val value = java.lang.Float.intBitsToFloat((result and 0xffffffffL).toInt())
                            if (!java.lang.Float.isNaN(value)) {
                                val buffer = holder.target as FloatArray
                                val count = floatCount + 1
                                buffer[floatCount] = value
                                // When the buffer fills, it doubles. For example, a 4-slot array
                                // becomes 8 slots after the fourth value is written.
                                if (count >= buffer.size) {
                                    val grown = FloatArray(count * 2)
                                    holder.target = grown
                                    buffer.copyInto(grown, 0, 0, buffer.size)
                                }
                                floatCount = count
                            }
                            // Commas and whitespace separate numbers. After them, `next` points at
                            // the next number or command letter.
                            while (next < end && (string[next] <= ' ' || string[next] == ',')) {
                                next++
                            }
                        } while (next < end && !java.lang.Float.isNaN(value))
                    }

                    // The buffer is read only now, because `holder.target` may have been replaced
                    // while it grew.
                    val p = (holder.target as FloatArray)
                    when (cmd) {
                        'A' -> {
                            var j = 0
                            // Arguments are consumed in groups of 7, and any leftover that cannot
                            // fill a whole group is ignored. For example, 9 numbers produce one
                            // arc.
                            while (j <= floatCount - 7) {
                                data.add(
                                    ArcToNode(p[j], p[j + 1], p[j + 2], p[j + 3].compareTo(0.0f) != 0, p[j + 4].compareTo(0.0f) != 0, p[j + 5], p[j + 6])
                                )
                                j += 7
                            }
                        }
                        'C' -> {
                            var j = 0
                            while (j <= floatCount - 6) {
                                data.add(CurveToNode(p[j], p[j + 1], p[j + 2], p[j + 3], p[j + 4], p[j + 5]))
                                j += 6
                            }
                        }
                        'H' -> {
                            var j = 0
                            while (j <= floatCount - 1) {
                                data.add(HorizontalToNode(p[j]))
                                j++
                            }
                        }
                        'L' -> {
                            var j = 0
                            while (j <= floatCount - 2) {
                                data.add(LineToNode(p[j], p[j + 1]))
                                j += 2
                            }
                        }
                        'M' -> {
                            // The first pair starts a new subpath. Every later complete pair
                            // becomes an implicit line, and a lone trailing number is ignored.
                            if (floatCount - 2 >= 0) {
                                data.add(MoveToNode(p[0], p[1]))
                                var j = 2
                                while (j <= floatCount - 2) {
                                    data.add(LineToNode(p[j], p[j + 1]))
                                    j += 2
                                }
                            }
                        }
                        'Q' -> {
                            var j = 0
                            while (j <= floatCount - 4) {
                                data.add(QuadToNode(p[j], p[j + 1], p[j + 2], p[j + 3]))
                                j += 4
                            }
                        }
                        'S' -> {
                            var j = 0
                            while (j <= floatCount - 4) {
                                data.add(ReflectiveCurveToNode(p[j], p[j + 1], p[j + 2], p[j + 3]))
                                j += 4
                            }
                        }
                        'T' -> {
                            var j = 0
                            while (j <= floatCount - 2) {
                                data.add(ReflectiveQuadToNode(p[j], p[j + 1]))
                                j += 2
                            }
                        }
                        'V' -> {
                            var j = 0
                            while (j <= floatCount - 1) {
                                data.add(VerticalToNode(p[j]))
                                j++
                            }
                        }
                        'Z', 'z' -> data.add(CloseNode.INSTANCE)
                        'a' -> {
                            var j = 0
                            while (j <= floatCount - 7) {
                                data.add(
                                    RelativeArcToNode(p[j], p[j + 1], p[j + 2], p[j + 3].compareTo(0.0f) != 0, p[j + 4].compareTo(0.0f) != 0, p[j + 5], p[j + 6])
                                )
                                j += 7
                            }
                        }
                        'c' -> {
                            var j = 0
                            while (j <= floatCount - 6) {
                                data.add(RelativeCurveToNode(p[j], p[j + 1], p[j + 2], p[j + 3], p[j + 4], p[j + 5]))
                                j += 6
                            }
                        }
                        'h' -> {
                            var j = 0
                            while (j <= floatCount - 1) {
                                data.add(RelativeHorizontalToNode(p[j]))
                                j++
                            }
                        }
                        'l' -> {
                            var j = 0
                            while (j <= floatCount - 2) {
                                data.add(RelativeLineToNode(p[j], p[j + 1]))
                                j += 2
                            }
                        }
                        'm' -> {
                            // Relative moves follow the same rule, with extra pairs becoming
                            // relative lines.
                            if (floatCount - 2 >= 0) {
                                data.add(RelativeMoveToNode(p[0], p[1]))
                                var j = 2
                                while (j <= floatCount - 2) {
                                    data.add(RelativeLineToNode(p[j], p[j + 1]))
                                    j += 2
                                }
                            }
                        }
                        'q' -> {
                            var j = 0
                            while (j <= floatCount - 4) {
                                data.add(RelativeQuadToNode(p[j], p[j + 1], p[j + 2], p[j + 3]))
                                j += 4
                            }
                        }
                        's' -> {
                            var j = 0
                            while (j <= floatCount - 4) {
                                data.add(RelativeReflectiveCurveToNode(p[j], p[j + 1], p[j + 2], p[j + 3]))
                                j += 4
                            }
                        }
                        't' -> {
                            var j = 0
                            while (j <= floatCount - 2) {
                                data.add(RelativeReflectiveQuadToNode(p[j], p[j + 1]))
                                j += 2
                            }
                        }
                        'v' -> {
                            var j = 0
                            while (j <= floatCount - 1) {
                                data.add(RelativeVerticalToNode(p[j]))
                                j++
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $cmd")
                    }
                }
                // Parsing continues from the first character after this command and its arguments.
                start = next
            }
            return data
        }
    }
}
