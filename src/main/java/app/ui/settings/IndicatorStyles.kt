/*
 * Holds two spacing values and two composables that overlay scroll indicators on a box. Each
 * composable shows one indicator while the state's c() is true and another while d() is true,
 * placing them at opposite alignments. largeSpacing pads each indicator on its outer side. After
 * emitting, each function registers a restart lambda so it can run again with the same arguments.
 */
package app.ui.settings

object IndicatorStyles {
    @JvmField
    val smallSpacing: Float = nb.l0_2.a.i

    @JvmField
    val largeSpacing: Float = nb.l0_2.a.c

    // Start and end indicators, shown while the content can scroll that way
    @JvmStatic
    fun drawTopIndicator(
        state: a0.g3_2,
        modifier: x1.q_2,
        composer: h1.o_2,
        changed: Int
    ) {
        val boxScope = e0.v_2.a
        val composerImpl = composer as h1.l0_2
        composerImpl.f0(-725264338)
        // The state bit is 32 when h(state) reports a change and 16 otherwise, and 0x180 is always
        // ORed in. For example, an unchanged state with changed=0 gives 400, and 400 and 0x93 is
        // 144, not 146, so the indicators are emitted.
        val dirty = (if (composerImpl.h(state)) 32 else 16) or changed or 0x180
        val appliedModifier: x1.q_2
        if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
            val canScrollBack = state.c()
            val alignment = x1.b_2.d
            // The emitted branch aligns on x1.n_2.b rather than the passed modifier, and that
            // value is also what the restart scope receives.
            appliedModifier = x1.n_2.b
            val aligned = boxScope.a(appliedModifier, alignment)
            val spacing = largeSpacing
            v.a0_2.e(
                canScrollBack, e0.b_2.y(aligned, spacing, 0.0F, 0.0F, 0.0F, 14),
                v.r0_2.d(w.d_2.n(150, 0, null, 6), 2), v.r0_2.e(w.d_2.n(150, 0, null, 6), 2), null,
                SettingsEvent.startIndicatorContent, composerImpl, 200064, 16
            )
            v.a0_2.e(
                state.d(), e0.b_2.y(boxScope.a(appliedModifier, x1.b_2.f), 0.0F, 0.0F, spacing, 0.0F, 11),
                v.r0_2.d(w.d_2.n(150, 0, null, 6), 2), v.r0_2.e(w.d_2.n(150, 0, null, 6), 2), null,
                SettingsEvent.endIndicatorContent, composerImpl, 200064, 16
            )
        } else {
            composerImpl.X()
            appliedModifier = modifier
        }
        val scope = composerImpl.u()
        if (scope != null) {
            // The trailing 0 makes the restart lambda call this function again.
            // drawBottomIndicator registers 1 instead.
            scope.d = settings.Collector(state, appliedModifier, changed, 0)
        }
    }

    // Top and bottom indicators, shown while the content can scroll that way
    @JvmStatic
    fun drawBottomIndicator(
        state: a0.g3_2,
        modifier: x1.q_2,
        composer: h1.o_2,
        changed: Int
    ) {
        val boxScope = e0.v_2.a
        val composerImpl = composer as h1.l0_2
        composerImpl.f0(-804358912)
        val dirty = (if (composerImpl.h(state)) 32 else 16) or changed or 0x180
        val appliedModifier: x1.q_2
        if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
            val canScrollBack = state.c()
            val alignment = x1.b_2.b
            appliedModifier = x1.n_2.b
            val aligned = boxScope.a(appliedModifier, alignment)
            val spacing = largeSpacing
            v.a0_2.e(
                canScrollBack, e0.b_2.y(aligned, 0.0F, spacing, 0.0F, 0.0F, 13),
                v.r0_2.d(w.d_2.n(150, 0, null, 6), 2), v.r0_2.e(w.d_2.n(150, 0, null, 6), 2), null,
                SettingsEvent.topIndicatorContent, composerImpl, 200064, 16
            )
            v.a0_2.e(
                state.d(), e0.b_2.y(boxScope.a(appliedModifier, x1.b_2.h), 0.0F, 0.0F, 0.0F, spacing, 7),
                v.r0_2.d(w.d_2.n(150, 0, null, 6), 2), v.r0_2.e(w.d_2.n(150, 0, null, 6), 2), null,
                SettingsEvent.bottomIndicatorContent, composerImpl, 200064, 16
            )
        } else {
            composerImpl.X()
            appliedModifier = modifier
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = settings.Collector(state, appliedModifier, changed, 1)
        }
    }
}
