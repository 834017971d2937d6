/*
 * A one-argument function whose behaviour is fixed by the kind passed at construction. Each call
 * casts its argument to the type that branch expects, so a wrong type throws ClassCastException.
 * Depending on the branch, it returns a computed value or Unit. Kinds 0–4, 14 and 17 call
 * f3.a0_2.e with a second argument of 0, and 18–24 only check for a Long. Kinds 5 and 8 rebuild
 * values from saved two-element lists, 11 and 12 build enter/exit transition pairs, and 13 builds
 * a string key for a profile background. Any other kind goes to PostgresChangeFilter.a.
 */
package app.actions

import app.design.tokens.MotionDefaults
import app.profile.ui.CustomProfileBackground
import app.profile.ui.DefaultProfileBackground
import app.animation.MotionEasing
import app.profile.ui.OffsetLambda
import app.profile.ui.ProfileBackground
import io.github.jan.supabase.auth.admin.AdminUserBuilder
import io.github.jan.supabase.auth.mfa.MfaApi
import io.github.jan.supabase.auth.providers.builtin.CaptchaTokenSerializer
import io.github.jan.supabase.auth.providers.builtin.OTP
import io.github.jan.supabase.realtime.PostgresChangeFilter
import v.r0_2
import v.w0_2
import v.x0_2
import w.w1_2

internal class LambdaDispatcher(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            25 -> {
                AdminUserBuilder.a(p1 as yd.a_2)
            }
            26 -> {
                MfaApi.a(p1)
            }
            27 -> {
                CaptchaTokenSerializer.a(p1 as yd.a_2)
            }
            28 -> {
                OTP.a(p1 as OTP.Config)
            }
            18, 19, 20, 21, 22, 23, 24 -> {
                // The cast throws for a non-Long argument; otherwise the value is dropped and Unit
                // returned.
                p1 as Long
                Unit
            }
            17 -> {
                f3.a0_2.e(p1 as f3.c0_2, 0)
                Unit
            }
            16 -> {
                (p1 as e2.t0_2).i(1)
                Unit
            }
            15 -> {
                (p1 as e2.t0_2).b(0f)
                Unit
            }
            14 -> {
                f3.a0_2.e(p1 as f3.c0_2, 0)
                Unit
            }
            13 -> {
                // Saveable key: a type prefix followed by the background's identifier.
                when (val bg = p1 as ProfileBackground?) {
                    is DefaultProfileBackground -> "catalog:" + bg.item.id
                    is CustomProfileBackground -> "custom:" + bg.url
                    // A null background gives a null key; otherwise, for example, a custom
                    // background with url "u" gives "custom:u".
                    null -> null
                }
            }
            12 -> {
                // The cast only checks the argument's type; neither transition below reads it.
                p1 as v.s_2
                val carouselEnter: w0_2 = r0_2.d(w.d_2.n(320, 0, null, 6), 2)
                val carouselExit: x0_2 = r0_2.e(w.d_2.n(240, 0, null, 6), 2)
                v.j_2.c(carouselEnter, carouselExit)
            }
            11 -> {
                // Enter and exit transitions for AnimatedContent, each combining two transitions.
                val inviteAnchor = p1 as v.s_2
                val motionIn: w0_2 = r0_2.d(w.d_2.n(240, 0, null, 6), 2)
                val slideIn: w1_2 = w.d_2.n(320, 0, MotionEasing.Emphasized, 2)
                // Both the enter slide and the exit slide take their offset from OffsetLambda on
                // the same anchor, with 0 for entering and 1 for exiting.
                val inviteEnter: w0_2 = motionIn.a(r0_2.k(OffsetLambda(inviteAnchor, 0), slideIn))

                MotionDefaults.tokens
                val opacityOut: x0_2 = r0_2.e(w.d_2.n(180, 0, null, 6), 2)
                val slideOut: w1_2 = w.d_2.n(240, 0, null, 6)
                val inviteExit = opacityOut.a(r0_2.n(OffsetLambda(inviteAnchor, 1), slideOut))

                v.j_2.c(inviteEnter, inviteExit)
            }
            10 -> {
                val block = p1 as be.j_2
                // Sets c on the passed object itself rather than returning a new value.
                block.c = true
                Unit
            }
            9 -> {
                t3.r_2(p1 as Int)
            }
            8 -> {
                // Restores a value saved as a two-element list.
                val values = p1 as List<Any>
                val first = values[0]
                val saver: o.x_2 = i3.h0_2.e
                // A false or null first element means no value was saved, so restored is null and
                // the !! on the next step throws NullPointerException.
                val restored = if (first == false || first == null) {
                    null
                } else {
                    (saver.e as (Any) -> Any?).invoke(first) as t3.r_2?
                }
                val value = restored!!.a
                // The second element must be a non-null Boolean, or the !! throws.
                val flag = (values[1] as Boolean?)!!
                t3.s_2(value, flag)
            }
            7 -> {
                t3.e_2(p1 as Int)
            }
            6 -> {
                i3.j_2(p1 as Int)
            }
            5 -> {
                // Restores a value saved as a two-element list.
                val values = p1 as List<Any>
                // This list has the opposite order from kind 8: the Boolean comes first and the
                // saved value second.
                val flag = (values[0] as Boolean?)!!
                val second = values[1]
                val saver: o.x_2 = i3.h0_2.b
                val restored = if (second != false && second != null) {
                    (saver.e as (Any) -> Any?).invoke(second) as i3.j_2?
                } else {
                    null
                }
                // As in kind 8, a false or null saved element leaves restored null and the !!
                // throws.
                i3.x_2(restored!!.a, flag)
            }
            4,
            3,
            1,
            0,
            2 -> {
                // Same call as kinds 14 and 17.
                f3.a0_2.e(p1 as f3.c0_2, 0)
                Unit
            }
            else -> {
                // Reached for any kind outside 0–28; the argument is passed on without a cast.
                PostgresChangeFilter.a(p1)
            }
        }
    }
}
