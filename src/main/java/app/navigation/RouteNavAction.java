/*
 * No-argument callback whose action is fixed by the index given at construction. Indices 9, 16,
 * 17, 22, 23 and 27 navigate to a named route. Every other index, including any negative or above
 * 28, pops the back stack. Many callers can share this one class by choosing an index. The result
 * is always Unit, so callers get no data back.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui3.ContextView;
import app.ui3.NavActions;

public final class RouteNavAction implements Function0 {
    public final int index;
    public final ContextView navigator;

    public RouteNavAction(ContextView contextView, int index) {
        this.index = index;
        this.navigator = contextView;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        ContextView contextView = this.navigator;
        // Each case returns straight after its single action, so one index never runs the action
        // of another.
        switch (i) {
            case 0:
                contextView.popBackStack();
                return unit;
            case 1:
                contextView.popBackStack();
                return unit;
            case 2:
                contextView.popBackStack();
                return unit;
            case 3:
                contextView.popBackStack();
                return unit;
            case 4:
                contextView.popBackStack();
                return unit;
            case 5:
                contextView.popBackStack();
                return unit;
            case 6:
                contextView.popBackStack();
                return unit;
            case 7:
                contextView.popBackStack();
                return unit;
            case 8:
                contextView.popBackStack();
                return unit;
            case 9:
                // The route is passed as a plain string with a null argument and the flag value 6;
                // all navigating cases here use that same argument pattern and differ only in
                // route name.
                NavActions.navigateTo(contextView, "discover", (String) null, 6);
                return unit;
            case 10:
                contextView.popBackStack();
                return unit;
            case 11:
                contextView.popBackStack();
                return unit;
            case 12:
                contextView.popBackStack();
                return unit;
            case 13:
                contextView.popBackStack();
                return unit;
            case 14:
                contextView.popBackStack();
                return unit;
            case 15:
                contextView.popBackStack();
                return unit;
            case 16:
                // Indices 16 and 17 open the same two routes that SettingsRouteAction reaches with
                // indices 5 and 6.
                NavActions.navigateTo(contextView, "supporters_contributors", (String) null, 6);
                return unit;
            case 17:
                NavActions.navigateTo(contextView, "licenses_attributions", (String) null, 6);
                return unit;
            case 18:
                contextView.popBackStack();
                return unit;
            case 19:
                contextView.popBackStack();
                return unit;
            case 20:
                contextView.popBackStack();
                return unit;
            case 21:
                contextView.popBackStack();
                return unit;
            case 22:
                NavActions.navigateTo(contextView, "catalog_order", (String) null, 6);
                return unit;
            case 23:
                NavActions.navigateTo(contextView, "collections", (String) null, 6);
                return unit;
            case 24:
                contextView.popBackStack();
                return unit;
            case 25:
                contextView.popBackStack();
                return unit;
            case 26:
                contextView.popBackStack();
                return unit;
            case 27:
                NavActions.navigateTo(contextView, "search", (String) null, 6);
                return unit;
            case 28:
                contextView.popBackStack();
                return unit;
            // Any index not listed, for example 29 or -1, falls here and behaves like a back
            // action rather than failing.
            default:
                contextView.popBackStack();
                return unit;
        }
    }
}
