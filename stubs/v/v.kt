// Stand-in for Compose's animated composables under obfuscated names: enter and exit transitions
// (r0_2: fadeIn d, fadeOut e ...), togetherWith (j_2.c), AnimatedVisibility (a0_2), AnimatedContent
// (j_2.a), Crossfade (a0_2.h) and animateColorAsState (d1_2.a). No time passes: visible content shows, hidden content
// does not, and animated content shows its target.
package v

import androidx.compose.runtime.Composer
import x1.Slots

/** EnterTransition */
open class w0_2(@JvmField val parts: List<Any?>) {
    /** plus */
    fun a(other: w0_2) = w0_2(parts + other.parts)

    operator fun plus(other: w0_2) = a(other)

    companion object {
        /** No enter transition. */
        @JvmField val None = w0_2(emptyList())
    }
}

/** ExitTransition */
open class x0_2(@JvmField val parts: List<Any?>) {
    /** plus */
    fun a(other: x0_2) = x0_2(parts + other.parts)

    operator fun plus(other: x0_2) = a(other)

    companion object {
        /** No exit transition. */
        @JvmField val None = x0_2(emptyList())
    }
}

/** ContentTransform */
class s_2(@JvmField val enter: w0_2, @JvmField val exit: x0_2) {
    /** the size transform */
    @JvmField var d: Any? = null

    fun a(): Any? = d
}

/** AnimatedVisibilityScope and AnimatedContentScope */
interface b0

object Scope : b0, androidx.compose.animation.AnimatedContentScope

object r0_2 {
    /** fadeIn */
    @JvmStatic fun d(spec: Any?, defaults: Int) = w0_2(listOf("fadeIn", spec))
    /** fadeOut */
    @JvmStatic fun e(spec: Any?, defaults: Int) = x0_2(listOf("fadeOut", spec))
    /** expandVertically / slide in */
    @JvmStatic fun a(spec: Any?, defaults: Int) = w0_2(listOf("expand", spec))
    /** shrinkVertically / slide out */
    @JvmStatic fun g(spec: Any?, defaults: Int) = x0_2(listOf("shrink", spec))
    /** slideIn by an offset */
    @JvmStatic fun k(offset: Any?, spec: Any?) = w0_2(listOf("slideIn", spec))
    /** slideInHorizontally */
    @JvmStatic fun l(offset: Any?) = w0_2(listOf("slideIn", offset))
    /** slideOut by an offset */
    @JvmStatic fun n(offset: Any?, spec: Any?) = x0_2(listOf("slideOut", spec))
    /** slideOutHorizontally */
    @JvmStatic fun o(offset: Any?) = x0_2(listOf("slideOut", offset))
}

object j_2 {
    /** AnimatedContent: content for the target state */
    @JvmStatic
    fun a(target: Any?, modifier: app.ui.modifier.Modifier?, transitionSpec: Any?, alignment: Any?, label: String?, contentKey: Any?, content: Any?,
          composer: Composer?, changed: Int, defaults: Int) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        @Suppress("UNCHECKED_CAST")
        when (content) {
            // A composable lambda is every arity at once: it takes the slot arguments, the composer and changed.
            is r1.s_2 -> content.invoke(Scope, target, current, 0)
            is Function4<*, *, *, *, *> -> (content as Function4<Any?, Any?, Any?, Any?, Any?>)(Scope, target, current, 0)
            is Function2<*, *, *> -> (content as Function2<Any?, Any?, Any?>)(Scope, target)
        }
    }

    /** Transition.AnimatedContent: content for the transition's state */
    @JvmStatic
    fun b(transition: w.t1_2<*>, modifier: app.ui.modifier.Modifier?, transitionSpec: Any?, alignment: Any?, contentKey: Any?, content: Any?,
          composer: Composer?, changed: Int, defaults: Int) = a(transition.f(), modifier, transitionSpec, alignment, null, contentKey, content, composer, changed, defaults)

    /** togetherWith */
    @JvmStatic
    fun c(enter: w0_2, exit: x0_2) = s_2(enter, exit)
}

object a0_2 {
    /** AnimatedVisibility in a column or row scope */
    @JvmStatic
    fun e(visible: Boolean, modifier: app.ui.modifier.Modifier?, enter: Any?, exit: Any?, label: String?, content: Any?, composer: Composer?, changed: Int, defaults: Int) {
        if (visible) {
            if (modifier != null) x1.a_2.c(composer ?: Composer.current, modifier)
            Slots.scoped(content, Scope, composer)
        }
    }

    /** AnimatedVisibility */
    @JvmStatic
    fun d(visible: Boolean, modifier: app.ui.modifier.Modifier?, enter: Any?, exit: Any?, label: String?, content: Any?, composer: Composer?, changed: Int, defaults: Int) =
        e(visible, modifier, enter, exit, label, content, composer, changed, defaults)

    /** Crossfade: content for the target state */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun h(target: Any?, modifier: app.ui.modifier.Modifier?, spec: Any?, label: String?, content: Any?, composer: Composer?, changed: Int, defaults: Int) {
        val current = composer ?: Composer.current
        if (modifier != null) x1.a_2.c(current, modifier)
        // A composable lambda (r1.s_2) is called with its three arguments itself: Kotlin's cast to Function3 checks arity.
        if (content is r1.s_2) content.invoke(target, current, 0) else (content as Function3<Any?, Any?, Any?, Any?>)(target, current, 0)
    }

    /** AnimatedVisibility without defaults */
    @JvmStatic
    fun d(visible: Boolean, modifier: app.ui.modifier.Modifier?, enter: Any?, exit: Any?, label: String?, content: Any?, composer: Composer?, changed: Int) =
        e(visible, modifier, enter, exit, label, content, composer, changed, 0)
}

object d1_2 {
    /** animateColorAsState */
    @JvmStatic
    fun a(target: Long, spec: Any?, label: String?, composer: Composer?, changed: Int, defaults: Int) = w.settledState(e2.z_2(target), composer)
}

/** AnimatedContentScope under the name that the party content imports. */
typealias AnimatedContentScope = androidx.compose.animation.AnimatedContentScope
