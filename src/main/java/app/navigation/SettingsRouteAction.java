/*
 * No-argument callback for the settings screens whose action is chosen by its index. Indices 1 to
 * 6 navigate to named routes. Index 9 navigates to home with an options callback. Indices 0, 7, 8
 * and any unlisted index pop the back stack.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui3.ContextView;
import app.ui3.NavActions;

public final class SettingsRouteAction implements Function0 {
    public final int index;
    public final ContextView navigator;

    public SettingsRouteAction(ContextView contextView, int index) {
        this.index = index;
        this.navigator = contextView;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        ContextView contextView = this.navigator;
        switch (i) {
            case 0:
                contextView.popBackStack();
                return unit;
            case 1:
                // Indices 1 to 6 share one call pattern, a route name, a null argument and flag 6,
                // so adding a settings route means adding another case like these.
                NavActions.navigateTo(contextView, "addon_manager", (String) null, 6);
                return unit;
            case 2:
                NavActions.navigateTo(contextView, "plugins", (String) null, 6);
                return unit;
            case 3:
                NavActions.navigateTo(contextView, "auth_qr_sign_in", (String) null, 6);
                return unit;
            case 4:
                NavActions.navigateTo(contextView, "manage_profiles", (String) null, 6);
                return unit;
            case 5:
                NavActions.navigateTo(contextView, "supporters_contributors", (String) null, 6);
                return unit;
            case 6:
                NavActions.navigateTo(contextView, "licenses_attributions", (String) null, 6);
                return unit;
            case 7:
                contextView.popBackStack();
                return unit;
            case 8:
                contextView.popBackStack();
                return unit;
            case 9:
                // Unlike the other cases, this one calls navigate on the view directly and passes
                // a builder callback, so it can shape how the back stack is handled when going
                // home.
                NavHostRouteLambda lambda = new NavHostRouteLambda(29);
                contextView.navigate("home", lambda);
                return unit;
            // Unlisted indices such as 10 or -1 pop the back stack instead of failing.
            default:
                contextView.popBackStack();
                return unit;
        }
    }
}
