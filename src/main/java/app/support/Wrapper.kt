/*
 * Wraps a single object in target and makes it usable through whichever of many interfaces the
 * caller needs, with kind choosing behaviour where a method has branches. Every method casts
 * target to the type it expects, so calling a method that does not match the wrapped object throws
 * ClassCastException. Secondary constructors set the kind for each kind of object, and
 * createTarget supplies a default object when only a kind is given. The methods group into sink
 * writers, response-body conversion, menu and popup callbacks, nested-scroll fling support, Sentry
 * integration discovery, text autosize and ViewStructure forwarding. The companion also parses
 * byte-size and duration strings.
 */
package app.support

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Layout
import android.view.MenuItem
import android.view.ViewStructure
import android.view.Window
import android.view.textclassifier.TextClassifier

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import app.privavia.PrivaViaEntry
import app.privavia.PrivaViaIds
import app.privavia.PrivaViaItemType
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaSyncSnapshot

import app.media.SharedCounter

import json.b0
import json.r_2

import ce.o_2
import ce.p_2

import com.google.gson.reflect.TypeToken

import app.util.z_2

import i3.o0_2

import io.sentry.android.core.SentryAndroidOptions
import io.sentry.n5_2
import io.sentry.y3_2

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.URL
import java.util.Collections
import java.util.Enumeration
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.jar.Attributes
import java.util.jar.Manifest

import k.t_2

import kotlinx.coroutines.flow.update

import l4.a2_2
import l4.e1_2
import l4.m1_2
import l4.n1_2
import l4.p1_2

import n.n_2
import n.w_2

import o.b1
import o.f2_2
import o.y0

import okhttp3.ResponseBody

import sd.u_2

import t.c1

/**
 * Multi-purpose adapter: [kind] selects the behaviour and [target] holds the wrapped object.
 */
class Wrapper(@JvmField var target: Any?, @JvmField val kind: Int) :
    o_2,
    cg.o_2<Any?, Any?>,
    Grouping<Any?, Any?>,
    p_2,
    io.sentry.o1_2,
    w_2,
    f2_2,
    n.j_2,
    y0,
    l4.j_2 {

    /**
     * The target comes from createTarget. For example, kind 21 gets AtomicBoolean(false), and any
     * kind without its own branch gets AtomicLong(0), which incrementCounter and readCounter work
     * on.
     */
    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Kind 9 marks a character sink, which the writer methods a, h, p and writeLong cast target
     * back to.
     */
    constructor(sink: sd.a_2) : this(sink, 9)

    /**
     * The list is stored behind an unmodifiable view under kind 13, and sourceIterator iterates
     * it. Collections.unmodifiableList throws NullPointerException for a null list.
     */
    constructor(list: ArrayList<*>?) : this(Collections.unmodifiableList<Any?>(list), 13)

    /**
     * Only the adapter is stored, under kind 8, and convert's default branch reads JSON with it;
     * mapper is not kept.
     */
    constructor(mapper: c8.n_2?, adapter: b0<*>?) : this(adapter, 8)

    constructor(layout: o0_2) : this(layout, 17)

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            n4.g_2(contentUri, description, linkUri)
        } else {
            y3_2(contentUri, description, linkUri, 5)
        },
        24
    )

    constructor(layout: Layout) : this(layout, 16)

    /**
     * The stream is decoded as UTF-8 through ce.k_2, and f later reads characters from it.
     */
    constructor(stream: InputStream) : this(ce.k_2(stream, Charsets.UTF_8), 2)

    constructor(insets: a2_2?) : this(
        if (Build.VERSION.SDK_INT >= 34) {
            p1_2(insets)
        } else if (Build.VERSION.SDK_INT >= 30) {
            l4.o1_2(insets)
        } else if (Build.VERSION.SDK_INT >= 29) {
            n1_2(insets)
        } else {
            m1_2(insets)
        },
        19
    )

    /**
     * The autosize getters and setters forward to static b1 helpers, so they only work when target
     * is a b1.
     */
    fun getAutoSizeTextType(): Int = b1.k(target as b1)

    /**
     * The ViewStructure methods apply only to Wrappers made by wrap, or any Wrapper whose target
     * is a ViewStructure.
     */
    fun getExtras(): Bundle = (target as ViewStructure).extras

    /**
     * The target is created on first use when null and reused afterwards. A non-null target of
     * another type makes the cast throw.
     */
    fun getContexts(): io.sentry.protocol.c_2 {
        if (target as io.sentry.protocol.c_2? == null) {
            target = io.sentry.protocol.c_2()
        }
        return target as io.sentry.protocol.c_2
    }

    fun getTextClassifier(): TextClassifier = b1.l(target as b1)

    fun incrementCounter() {
        (target as AtomicLong).incrementAndGet()
    }

    fun readCounter(): Long {
        return (target as AtomicLong).get()
    }

    fun setAutoSizeTextTypeUniformWithConfiguration(minSize: Int, maxSize: Int, granularity: Int, unit: Int) {
        b1.m(target as b1, minSize, maxSize, granularity, unit)
    }

    fun setAutoSizeTextTypeUniformWithPresetSizes(presetSizes: IntArray?, unit: Int) {
        b1.n(target as b1, presetSizes, unit)
    }

    fun setAutoSizeTextTypeWithDefaults(type: Int) {
        b1.o(target as b1, type)
    }

    fun setClassName(className: String?) {
        (target as ViewStructure).setClassName(className)
    }

    fun setContentDescription(description: String?) {
        (target as ViewStructure).setContentDescription(description)
    }

    /**
     * Scroll offsets are always passed as 0, 0, so only position and size are reported.
     */
    fun setDimensions(left: Int, top: Int, width: Int, height: Int) {
        (target as ViewStructure).setDimens(left, top, 0, 0, width, height)
    }

    /**
     * The package and type names are passed as null, so only the id and entry name are recorded.
     */
    fun setTag(id: Int, entryName: String?) {
        (target as ViewStructure).setId(id, null, null, entryName)
    }

    fun addListener(insets: d4.b_2?) {
        (target as l4.q1_2).g(insets)
    }

    fun setText(text: CharSequence?) {
        (target as ViewStructure).setText(text)
    }

    fun setTextClassifier(classifier: TextClassifier?) {
        b1.p(target as b1, classifier)
    }

    /**
     * Only the size is set; the colour and style arguments are zero.
     */
    fun setTextSize(size: Float) {
        (target as ViewStructure).setTextStyle(size, 0, 0, 0)
    }

    fun getStructure(): ViewStructure = target as ViewStructure

    override fun a(c: Char) {
        // Writes the character's code as one unit, with no escaping.
        u_2.d(target as sd.a_2, c.code)
    }

    /**
     * Finds the open panel that owns the menu. For a submenu it looks up the root menu instead,
     * calls g with that root and then closes the panel with true regardless of allMenusAreClosing.
     * If no panel matches, nothing happens.
     */
    override fun b(menu: n.l, allMenusAreClosing: Boolean) {
        val delegate = target as k.u_2
        val rootMenu = menu.k()
        var index = 0
        val isSubMenu = rootMenu !== menu
        val searchMenu = if (isSubMenu) rootMenu else menu
        val panels: Array<t_2?>? = delegate.M
        val count = panels?.size ?: 0
        var panel: t_2? = null
        while (index < count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.h === searchMenu) {
                panel = candidate
                break
            }
            index++
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.g(panel.a, panel, rootMenu)
                delegate.i(panel, true)
                return
            }
            delegate.i(panel, allMenusAreClosing)
        }
    }

    override fun c(state: Int) {}

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: Any?): Any? {
        // Kind 3 delegates to another converter and wraps its result in Optional, so a null result
        // becomes an empty Optional. Every other kind parses the body as JSON with the adapter.
        when (kind) {
            3 -> {
                val body = value as ResponseBody
                return Optional.ofNullable((target as cg.o_2<Any?, Any?>).convert(body))
            }
            else -> {
                val body = value as ResponseBody
                val reader = j8.a_2(body.charStream())
                reader.W(2)
                val result: Any?
                try {
                    result = (target as b0<*>).a(reader)
                    // 10 is the end-of-document token
                    if (reader.T() != 10) {
                        throw r_2("JSON document was not fully consumed.", 0)
                    }
                } finally {
                    body.close()
                }
                return result
            }
        }
    }

    override fun d(menu: n.l?, item: n_2?): Boolean {
        when (kind) {
            // For kind 26, the item is offered to each provider on the toolbar's list in order;
            // the first that handles it stops the loop and returns true. If there is no listener
            // or no provider handles it, the result is false, and every other kind also returns
            // false.
            26 -> {
                val listener: o.o_2? = (target as ActionMenuView).H
                if (listener != null) {
                    val iterator = ((listener as m4.j_2).e as Toolbar).O.b.iterator()
                    do {
                        if (!iterator.hasNext()) {
                            return false
                        }
                    } while (!(iterator.next() as l4.p_2).onMenuItemSelected(item))
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    override fun e(position: Int, offset: Float) {}

    override fun f(buffer: CharArray, offset: Int, length: Int): Int {
        return (target as ce.k_2).a(buffer, offset, length)
    }

    /**
     * A zero velocity does nothing and reports not handled. Otherwise any running scroller
     * animation is aborted first so the fling starts from rest, and the velocity is truncated
     * toward zero to an int.
     */
    override fun g(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        q()
        (target as NestedScrollView).k(velocity.toInt())
        return true
    }

    /**
     * Writes a quoted string. Runs of characters that need no escaping are copied in one call;
     * when a character has an entry in the escape table, the pending run [start, index) is
     * flushed, the escape text is written and start moves past that character. For example, a"b
     * writes the quote, a, the escape for the quote, b and the closing quote. Characters whose
     * code is past the end of the table are copied unchanged.
     */
    override fun h(text: String) {
        val sink = target as sd.a_2
        u_2.d(sink, 34)
        val length = text.length
        var start = 0
        for (index in 0 until length) {
            val ch = text[index]
            val escapes = ce.p0_2.a
            if (ch.code < escapes.size && escapes[ch.code] != null) {
                u_2.e(sink, text, start, index)
                val escape = escapes[ch.code]!!
                u_2.e(sink, escape, 0, escape.length)
                start = index + 1
            }
        }
        u_2.e(sink, text, start, text.length)
        u_2.d(sink, 34)
    }

    /**
     * The shared holder is created under its lock with a second null check, so concurrent first
     * calls create only one. The manifest scan then runs at most once, because reader.a is set in
     * finally even when the scan throws.
     */
    override fun i(): Boolean {
        if (io.sentry.internal.a_2.c == null) {
            val lock = io.sentry.internal.a_2.d
            lock.e()
            lock.use {
                if (io.sentry.internal.a_2.c == null) {
                    io.sentry.internal.a_2.c = io.sentry.internal.a_2()
                }
            }
        }
        val reader = io.sentry.internal.a_2.c
        if (!reader.a) {
            try {
                val lock = reader.b
                lock.e()
                lock.use {
                    if (!reader.a) {
                        val resources: Enumeration<URL> = ClassLoader.getSystemClassLoader()
                            .getResources("META-INF/MANIFEST.MF")
                        while (resources.hasMoreElements()) {
                            // A manifest that fails to read or parse is skipped, and the scan
                            // moves on to the next resource.
                            try {
                                val mainAttributes: Attributes? = resources.nextElement().openStream()
                                    .use { Manifest(it) }.mainAttributes
                                if (mainAttributes != null) {
                                    val sdkName = mainAttributes.getValue("Sentry-Opentelemetry-SDK-Name")
                                    val version = mainAttributes.getValue("Implementation-Version")
                                    val sentrySdkName = mainAttributes.getValue("Sentry-SDK-Name")
                                    val packageName = mainAttributes.getValue("Sentry-SDK-Package-Name")
                                    // OpenTelemetry packages and integration names are recorded
                                    // only when both the SDK name and the implementation version
                                    // are present.
                                    if (sdkName != null && version != null) {
                                        val otelVersion = mainAttributes.getValue("Sentry-Opentelemetry-Version-Name")
                                        if (otelVersion != null) {
                                            n5_2.d().b("maven:io.opentelemetry:opentelemetry-sdk", otelVersion)
                                            n5_2.d().a("OpenTelemetry")
                                        }
                                        val agentVersion =
                                            mainAttributes.getValue("Sentry-Opentelemetry-Javaagent-Version-Name")
                                        if (agentVersion != null) {
                                            n5_2.d().b(
                                                "maven:io.opentelemetry.javaagent:opentelemetry-javaagent",
                                                agentVersion
                                            )
                                            n5_2.d().a("OpenTelemetry-Agent")
                                        }
                                        if (sdkName == "sentry.java.opentelemetry.agentless") {
                                            n5_2.d().a("OpenTelemetry-Agentless")
                                        }
                                        if (sdkName == "sentry.java.opentelemetry.agentless-spring") {
                                            n5_2.d().a("OpenTelemetry-Agentless-Spring")
                                        }
                                    }
                                    // A Sentry package is recorded only when its name, version and
                                    // package name are all present and the name starts with
                                    // sentry.java.
                                    if (sentrySdkName != null && version != null && packageName != null &&
                                        sentrySdkName.startsWith("sentry.java")
                                    ) {
                                        n5_2.d().b(packageName, version)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            } catch (e: IOException) {
            } finally {
                reader.a = true
            }
        }
        return n5_2.d().c((target as SentryAndroidOptions).fatalLogger)
    }

    /**
     * Only the root menu, and only when G is set, notifies the window callback, and then only
     * while R is false. The method always returns true.
     */
    override fun j(menu: n.l): Boolean {
        val delegate = target as k.u_2
        if (menu === menu.k() && delegate.G) {
            val callback: Window.Callback? = delegate.n.callback
            if (callback != null && !delegate.R) {
                // 108 is the support action bar panel feature id
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    /**
     * Cancels only the messages tokened with this menu, which are the delayed runnables that o
     * posts.
     */
    override fun k(menu: n.l?, item: MenuItem?) {
        (target as n.f_2).n_3.removeCallbacksAndMessages(menu)
    }

    override fun keyOf(element: Any?): Any? {
        return (element as PrivaViaEntry).item.key
    }

    /**
     * Kind 26 forwards to the ActionMenuView's own callback Wrapper, if there is one. Otherwise
     * each menu provider gets onPrepareMenu, unless a presenter exists and its k() returns true.
     */
    override fun l(menu: n.l?) {
        when (kind) {
            26 -> {
                val callback: Wrapper? = (target as ActionMenuView).C
                callback?.l(menu)
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter: o.l? = toolbar.c.B
                if (presenter == null || !presenter.k()) {
                    for (provider in toolbar.O.b) {
                        (provider as l4.p_2).onPrepareMenu(menu)
                    }
                }
            }
        }
    }

    override fun m(position: Int) {}

    override fun n(): Float {
        // Returns the vertical scroll factor with its sign flipped.
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    /**
     * Clears every pending message, then finds the position of the info whose menu matches. If
     * none matches, it returns without posting. Otherwise the runnable receives the following
     * info, or null when the match is last, and runs 200 ms later with menu as its token so k can
     * cancel it.
     */
    override fun o(menu: n.l?, item: n_2?) {
        val popup = target as n.f_2
        val handler: Handler = popup.n_3
        handler.removeCallbacksAndMessages(null)
        val infos = popup.p
        val size = infos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as n.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next: n.e_2? = if (index < infos.size) infos[index] as n.e_2 else null
        handler.postAtTime(e1_2(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun p(text: String) {
        // Copies the text unquoted and unescaped, unlike h.
        u_2.e(target as sd.a_2, text, 0, text.length)
    }

    override fun q() {
        (target as NestedScrollView).l.abortAnimation()
    }

    fun build(): a2_2 = (target as l4.q1_2).b()

    @Suppress("UNCHECKED_CAST")
    override fun sourceIterator(): Iterator<Any?> {
        return (target as Iterable<Any?>).iterator()
    }

    /**
     * The key is copied before use, so later changes to the caller's array do not reach the
     * factory. Its length in bits must be 128, 192 or 256; for example, 24 bytes give 192 bits and
     * are accepted, while 20 bytes give 160 bits and throw.
     */
    fun encryptBytes(bytes: ByteArray): z_2 {
        val factory = target as lc.a_2
        val copy = bytes.copyOf(bytes.size)
        val bits = copy.size * 8
        hc.a_2.a(bits)
        hc.a_2.a(128)
        if (bits != 128) {
            hc.a_2.a(192)
            if (bits != 192) {
                hc.a_2.a(256)
                if (bits != 256) {
                    throw IllegalArgumentException("AES key size must be 128, 192 or 256 bits")
                }
            }
        }
        return factory.a(copy)
    }

    fun fromJson(tree: c8.q_2?, type: Class<*>?): Any? {
        // The class is wrapped in a TypeToken so the mapper in f8.z_2 resolves it like any other
        // type.
        val mapper = (target as f8.z_2).b
        return mapper.b(tree, TypeToken.get(type as Type?))
    }

    fun getAutoSizeMaxTextSize(): Int = b1.d(target as b1)

    /**
     * Writes the decimal digits straight into a reserved segment, with no temporary string. Zero
     * writes the single character 0, and Long.MIN_VALUE is written as a literal because its
     * magnitude does not fit in a Long.
     */
    override fun writeLong(value: Long) {
        val sink = target as sd.a_2
        var number = value
        if (number == 0L) {
            sink.y(48)
            return
        }
        var start = 0
        var width: Int
        if (number < 0L) {
            number = -number
            // Only Long.MIN_VALUE stays negative after negation.
            if (number < 0L) {
                u_2.e(sink, "-9223372036854775808", 0, 20)
                return
            }
            start = 1
        }
        // Counts the digits with a comparison tree. For example, 12345 is below 10^8 and 10^6 but
        // not below 10^4 or 10^5... it is below 10^5, so the width is 5.
        width = when {
            number < 100000000L -> when {
                number < 10000L -> when {
                    number < 100L -> if (number >= 10L) 2 else 1
                    number < 1000L -> 3
                    else -> 4
                }
                number < 1000000L -> if (number < 100000L) 5 else 6
                number < 10000000L -> 7
                else -> 8
            }
            number < 1000000000000L -> when {
                number < 10000000000L -> if (number < 1000000000L) 9 else 10
                number < 100000000000L -> 11
                else -> 12
            }
            number < 1000000000000000L -> when {
                number < 10000000000000L -> 13
                number < 100000000000000L -> 14
                else -> 15
            }
            number < 100000000000000000L -> if (number < 10000000000000000L) 16 else 17
            number < 1000000000000000000L -> 18
            else -> 19
        }
        // One extra position is added for the minus sign, so -305 needs width 4.
        if (start != 0) {
            width++
        }
        val segment = sink.A(width)
        val data = segment.a
        var position = width - 1
        // Digits are filled from the last position back to start. For -305, positions 3, 2 and 1
        // get 5, 0 and 3, and position 0 is left for the sign.
        if (start <= position) {
            while (true) {
                val digit = (number % 10L).toInt()
                data[segment.c + position] = sd.p_2.a[digit]
                number /= 10L
                if (position == start) {
                    break
                }
                position--
            }
        }
        if (start != 0) {
            data[segment.c] = 45 // '-'
        }
        // Both the segment's write limit and the sink's total size grow by the width, keeping them
        // consistent with the bytes written.
        segment.c += width
        sink.i += width.toLong()
    }

    fun getAutoSizeMinTextSize(): Int = b1.f(target as b1)

    fun getAutoSizeStepGranularity(): Int = b1.i(target as b1)

    fun getAutoSizeTextAvailableSizes(): IntArray = b1.j(target as b1)

    companion object {
        @JvmStatic
        fun parseByteSize(value: String): Long? {
            // Characters at or below a space are trimmed. Suffixes are checked from longest to
            // shortest, so 10MB gives 10 × 1048576 = 10485760 instead of reaching the plain B
            // branch. A missing suffix or a non-integer number gives null.
            val text = value.trim { it <= ' ' }
            try {
                if (text.endsWith("GB")) {
                    return text.substring(0, text.length - 2).toLong() * 1073741824L
                }
                if (text.endsWith("MB")) {
                    return text.substring(0, text.length - 2).toLong() * 1048576L
                }
                if (text.endsWith("KB")) {
                    return text.substring(0, text.length - 2).toLong() * 1024L
                }
                if (text.endsWith("B")) {
                    return text.substring(0, text.length - 1).toLong()
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }

        /** Parses a duration such as "12ms", "3s" or "500us" into milliseconds. */
        @JvmStatic
        fun parseDurationMillis(value: String): Double? {
            // A bare 0 is accepted without a unit. The ms, ns and us suffixes are tested before s
            // because all of them end in s; for example, 500us gives 0.5 and 3s gives 3000.0.
            // Anything else gives null.
            val text = value.trim { it <= ' ' }
            try {
                if (text == "0") {
                    return 0.0
                }
                if (text.endsWith("ms")) {
                    return text.substring(0, text.length - 2).toDouble()
                }
                if (text.endsWith("ns")) {
                    return text.substring(0, text.length - 2).toDouble() / 1E06
                }
                if (text.endsWith("us")) {
                    return text.substring(0, text.length - 2).toDouble() / 1000.0
                }
                if (text.endsWith("s")) {
                    return text.substring(0, text.length - 1).toDouble() * 1000.0
                }
            } catch (e: NumberFormatException) {
            }
            return null
        }

        @JvmStatic
        fun wrap(structure: ViewStructure?): Wrapper {
            return Wrapper(structure, 1)
        }

        // Builds the default target for the one-argument constructor. Kind 12 reads c1.a before
        // creating a t.p0_2, kind 15 leaves the target null, kind 19 picks an insets builder by
        // API level, 21 gets an AtomicBoolean, 25 gets oc.r_2(5), and all other kinds get a
        // counter.
        private fun createTarget(kind: Int): Any? {
            return when (kind) {
                12 -> {
                    c1.a
                    t.p0_2()
                }
                15 -> null
                19 -> {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 34) {
                        p1_2()
                    } else if (sdk >= 30) {
                        l4.o1_2()
                    } else if (sdk >= 29) {
                        n1_2()
                    } else {
                        m1_2()
                    }
                }
                21 -> AtomicBoolean(false)
                25 -> oc.r_2(5)
                else -> AtomicLong(0L)
            }
        }
    }
}
