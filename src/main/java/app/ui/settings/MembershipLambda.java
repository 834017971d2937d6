/*
 * Function2 callback that renders a stored MembershipOverview. When invoked with a Composer, it
 * calls either MemberTierPresenter.MembershipOverviewHeader or MembershipOverviewDetails, picked
 * by the mode fixed at construction, and returns Unit.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import com.sysalin.tv.domain.model.MembershipOverview;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MembershipLambda implements Function2 {
    public final int mode;
    public final MembershipOverview overview;

    public MembershipLambda(MembershipOverview overview, int changed, int mode) {
        this.mode = mode;
        this.overview = overview;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        final int mode = this.mode;
        // The cast on the next line needs the second argument to be a non-null Integer. Its value
        // is not read.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Mode 0 draws the header, and every other mode draws the details. Both branches pass the
        // same overview and changedFlags(1).
        switch (mode) {
            case 0:
                final MembershipOverview overview = this.overview;
                int headerFlags = ComposeRuntime.changedFlags(1);
                MemberTierPresenter.MembershipOverviewHeader(overview, composer, headerFlags);
                return Unit.INSTANCE;
            default:
                final MembershipOverview overview2 = this.overview;
                int detailsFlags = ComposeRuntime.changedFlags(1);
                MemberTierPresenter.MembershipOverviewDetails(overview2, composer, detailsFlags);
                return Unit.INSTANCE;
        }
    }

}
