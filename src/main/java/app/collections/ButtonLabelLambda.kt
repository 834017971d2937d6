/*
 * Renders one fixed piece of the collection editor for each instance: a text label, an icon with a
 * localized description, or a section title, chosen by the kind given at construction. Every call
 * to invoke first passes bits of the changed flags to U on the composer. When U returns false, it
 * calls X and draws nothing. Otherwise kinds 0 to 2 draw a string resource through y5.g2_2.b,
 * kinds 3 to 5 and 9 to 12 draw an icon through y5.n0_2.b, and kinds 6 to 8 call
 * ButtonBuilders.sectionTitle. Any other kind only casts its three arguments.
 */
package app.collections

import com.manitux.nuviotv.R

/** Button labels, icons and list headers of the collection editor, selected by [kind]. */
class ButtonLabelLambda : Function3<Any?, Any?, Any?, Unit> {
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The three arguments are untyped and each branch casts them, so a caller passing the wrong
     * types for the stored kind gets a ClassCastException. The gate shared by every kind traces
     * like this: changed 17 has bit 1 set, and 17 and 0x11 is 17, which is not 16, so U receives
     * (1, true). Changed 16 gives (0, false).
     */
    override fun invoke(p1: Any?, composer: Any?, changed: Any?) {
        if (this.kind == 0) {
            p1 as e0.y1_2
            val composerRef = composer as h1.o_2
            val changedFlags = changed as Int
            val composerImpl = composerRef as h1.l0_2
            // The label is drawn only when U returns true. The false path calls X and emits
            // nothing from this branch.
            if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                composerImpl.X()
            } else {
                // Only the text and the composer carry values here. Every other argument is null,
                // zero or false, and 131070 is the final integer.
                y5.g2_2.b(
                    u6.g_2.L(R.string.collections_editor_cover_none, composerRef),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composerRef, 0, 0, 131070,
                )
            }
        } else {
            // Kind 0 is tested before this when. The remaining kinds repeat the same gate with
            // different content, and kinds 3, 4 and 11 draw the identical edit icon.
            when (this.kind) {
                1 -> {
                    // The receiver is cast to e0.y1_2 but not otherwise read in any of the label
                    // or icon branches.
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.g2_2.b(
                            u6.g_2.L(R.string.collections_editor_cover_image_url, composerRef),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composerRef, 0, 0, 131070,
                        )
                    }
                }
                2 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.g2_2.b(
                            u6.g_2.L(R.string.collections_editor_choose_genre, composerRef),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            composerRef, 0, 0, 131070,
                        )
                    }
                }
                3 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        // Icon call shape: the first argument comes from io.sentry.config.a_2.l(),
                        // the second is the localized cd_edit text, and the trailing 0 and 12 are
                        // the same for every icon kind.
                        y5.n0_2.b(io.sentry.config.a_2.l(), u6.g_2.L(R.string.cd_edit, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                4 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.n0_2.b(io.sentry.config.a_2.l(), u6.g_2.L(R.string.cd_edit, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                5 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.n0_2.b(c6.a_2.i(), u6.g_2.L(R.string.cd_remove, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                6 -> {
                    // Section-title kinds 6 to 8 expect a g0.c_2 receiver instead of e0.y1_2, so
                    // passing the other type fails on this cast.
                    p1 as g0.c_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        // sectionTitle takes the flags value 0 first, then the composer, then the
                        // title string already resolved from resources.
                        ButtonBuilders.sectionTitle(
                            0,
                            composerRef,
                            u6.g_2.L(R.string.collections_editor_trakt_search_results, composerRef),
                        )
                    }
                }
                7 -> {
                    p1 as g0.c_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        ButtonBuilders.sectionTitle(
                            0,
                            composerRef,
                            u6.g_2.L(R.string.collections_editor_trakt_trending, composerRef),
                        )
                    }
                }
                8 -> {
                    p1 as g0.c_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        ButtonBuilders.sectionTitle(
                            0,
                            composerRef,
                            u6.g_2.L(R.string.collections_editor_trakt_popular, composerRef),
                        )
                    }
                }
                9 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        // Move up here and move down in kind 10 take their icons from different
                        // providers but use the same call shape and trailing values.
                        y5.n0_2.b(a.b_2.m(), u6.g_2.L(R.string.cd_move_up, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                10 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.n0_2.b(io.sentry.config.a_2.n(), u6.g_2.L(R.string.cd_move_down, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                11 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        y5.n0_2.b(io.sentry.config.a_2.l(), u6.g_2.L(R.string.cd_edit, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                12 -> {
                    p1 as e0.y1_2
                    val composerRef = composer as h1.o_2
                    val changedFlags = changed as Int
                    val composerImpl = composerRef as h1.l0_2
                    if (!composerImpl.U(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                        composerImpl.X()
                    } else {
                        // Kind 12 is the only one using the cd_delete description. Kind 5 uses
                        // cd_remove with a different icon.
                        y5.n0_2.b(a.b_2.i(), u6.g_2.L(R.string.cd_delete, composerRef), null, 0L, composerRef, 0, 12)
                    }
                }
                else -> {
                    // No-op callback taking (Int, Int, String).
                    p1 as Int
                    // These casts throw unless the arguments are an Int, an Int and a nullable
                    // String.
                    composer as Int
                    changed as String?
                }
            }
        }
    }

    /**
     * Fixed at construction and read on every invoke. Values 0 to 12 select content, and anything
     * else reaches the casting-only branch.
     */
    @JvmField
    val kind: Int
}
