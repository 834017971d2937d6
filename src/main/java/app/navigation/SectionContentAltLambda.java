/*
 * Composable content callback that draws a route screen for a fixed navigator, route and media
 * flag. The four-argument constructor selects index 0, which draws AppRouteContent. The
 * three-argument one selects index 1, which draws PlayerRoute. The marker argument only picks the
 * constructor and is never stored.
 */
package app.navigation;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.state.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui3.ContextView;

import app.design.tokens.UiHelpersKt;

public final class SectionContentAltLambda implements Function2 {
    public final int index;
    public final boolean mediaRoute;
    public final ContextView navigator;
    public final String route;

    public SectionContentAltLambda(ContextView navigator, String route, boolean mediaRoute, int marker) {
        this.index = 0;
        this.navigator = navigator;
        this.route = route;
        this.mediaRoute = mediaRoute;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.index;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        Unit unit = Unit.INSTANCE;
        ContextView contextView = this.navigator;
        String route = this.route;
        boolean mediaRoute = this.mediaRoute;
        switch (i) {
            case 0:
                // This case ignores the incoming changed value and passes a freshly computed flag
                // value to the route content instead.
                int flags = ComposeRuntime.changedFlags(1);
                UiHelpersKt.AppRouteContent(contextView, route, mediaRoute, composer, flags);
                return unit;
            default:
                int changedValue = changed;
                // Skip when nothing changed and the composer allows skipping
                boolean shouldRun = (changedValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(changedValue & 1, shouldRun)) {
                    UiHelpersKt.PlayerRoute(contextView, route, mediaRoute, composer, 0);
                } else {
                    // When execution is declined, the composer jumps past this group's recorded
                    // content and PlayerRoute is not called.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
        }
    }

    public SectionContentAltLambda(ContextView navigator, String route, boolean mediaRoute) {
        this.index = 1;
        this.navigator = navigator;
        this.route = route;
        this.mediaRoute = mediaRoute;
    }
}
