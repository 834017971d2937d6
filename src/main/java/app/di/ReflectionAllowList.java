package app.di;

import app.account.AccountScreen;
import app.browse.BrowseScreen;
import app.details.DetailsScreen;
import app.player.PlayerScreen;

import app.ui.settings.SettingsComposables;

import app.ui5.CatalogRowContent;

import x7.g1_2;
import x7.n2_2;

public final class ReflectionAllowList implements AccountStats, bc.a_2, bc.g_2, ec.a_2 {

    public final ComponentRegistry config;
    public final ServiceContainer container;

    public ReflectionAllowList(ComponentRegistry config, ServiceContainer container) {
        this.config = config;
        this.container = container;
    }

    /**
     * Each key maps to Boolean.TRUE, so only which keys are present matters. The keys are plain
     * strings, so the compiler checks none of them.
     */
    public final fc.b_2 buildAllowList() {
        x7.z_2.d(44, "expectedSize");
        // Exactly 44 keys are added below, matching the 44 given as expectedSize and as capacity.
        // Keep all three in step when adding or removing a key.
        g1_2 allowList = new g1_2(44);
        // The unused static reads below only force class initialization.
        allowList.c("va.v", Boolean.TRUE);
        allowList.c("wa.e0", Boolean.TRUE);
        allowList.c("kb.o", Boolean.TRUE);
        int zeroIndex = SettingsComposables.ZERO_INDEX;
        allowList.c("kb.u", Boolean.TRUE);
        allowList.c("xa.i", Boolean.TRUE);
        allowList.c("kb.a0", Boolean.TRUE);
        allowList.c("ya.i", Boolean.TRUE);
        allowList.c("wa.l0", Boolean.TRUE);
        allowList.c("za.u0", Boolean.TRUE);
        allowList.c("za.k1", Boolean.TRUE);
        allowList.c("kb.d2", Boolean.TRUE);
        allowList.c("kb.a3", Boolean.TRUE);
        allowList.c("ua.m", Boolean.TRUE);
        allowList.c("kb.q3", Boolean.TRUE);
        allowList.c("za.n2", Boolean.TRUE);
        allowList.c("bb.j6", Boolean.TRUE);
        allowList.c("kb.a7", Boolean.TRUE);
        int browseStability = BrowseScreen.STABILITY;
        allowList.c("cb.x0", Boolean.TRUE);
        allowList.c("cb.u1", Boolean.TRUE);
        allowList.c("kb.c8", Boolean.TRUE);
        allowList.c("kb.k8", Boolean.TRUE);
        allowList.c("kb.q8", Boolean.TRUE);
        allowList.c("ab.be", Boolean.TRUE);
        allowList.c("db.h0", Boolean.TRUE);
        int playerStability = PlayerScreen.STABILITY;
        allowList.c("eb.y0", Boolean.TRUE);
        int unsetFlags = CatalogRowContent.UNSET_FLAGS;
        allowList.c("qa.c3", Boolean.TRUE);
        allowList.c("kb.ab", Boolean.TRUE);
        int detailsStability = DetailsScreen.STABILITY;
        allowList.c("fb.dg", Boolean.TRUE);
        allowList.c("hb.g0", Boolean.TRUE);
        allowList.c("ra.q", Boolean.TRUE);
        allowList.c("ib.e1", Boolean.TRUE);
        allowList.c("kb.pb", Boolean.TRUE);
        allowList.c("jb.q1", Boolean.TRUE);
        allowList.c("ua.p", Boolean.TRUE);
        int accountStability = AccountScreen.STABILITY;
        allowList.c("va.s0", Boolean.TRUE);
        allowList.c("kb.fe", Boolean.TRUE);
        allowList.c("lb.d1", Boolean.TRUE);
        allowList.c("kb.bf", Boolean.TRUE);
        allowList.c("kb.bg", Boolean.TRUE);
        allowList.c("mb.v", Boolean.TRUE);
        allowList.c("kb.vg", Boolean.TRUE);
        allowList.c("kb.zh", Boolean.TRUE);
        allowList.c("kb.hi", Boolean.TRUE);
        allowList.c("pb.x", Boolean.TRUE);

        n2_2 allowedSet = allowList.a(true);
        return new fc.b_2(allowedSet);
    }
}
