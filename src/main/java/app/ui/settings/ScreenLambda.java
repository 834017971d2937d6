/*
 * Function2 callback that forwards a stored DisplaySnapshot, header and footer flags, three
 * Function0 handlers and a FocusRequester to ComposableActions.ScreenContent. It also passes the
 * Composer it is invoked with. The mode set at construction picks one of three switch branches.
 * All three make the same call with the same arguments, so the rendered result does not depend on
 * mode.
 */
package app.ui.settings;

import app.media.DisplaySnapshot;
import app.state.Composer;
import app.state.ComposeRuntime;
import focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int mode;
    public final DisplaySnapshot viewModel;
    public final boolean showHeader;
    public final boolean showFooter;
    public final Function0 onBack;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final FocusRequester colors;

    /**
     * The fields are stored in the order ScreenContent takes them. Keep that order if a parameter
     * is added, because neighbouring parameters share types and a swap would still compile.
     */
    public ScreenLambda(DisplaySnapshot viewModel, boolean showHeader, boolean showFooter, Function0 onBack, Function0 onOpen, Function0 onClose, FocusRequester colors, int changed, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The Composer cast happens inside each branch. A first argument that is not a Composer
        // throws ClassCastException whichever mode is set, as does a second argument that is not a
        // non-null Integer.
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) o1;
                ((Integer) o2).getClass();
                // The flag value comes from a fixed constant alone, so every instance and every
                // mode passes the same result to ScreenContent.
                int flags = ComposeRuntime.changedFlags(1572865);
                ComposableActions.ScreenContent(this.viewModel, this.showHeader, showFooter, onBack, onOpen, onClose, colors, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) o1;
                ((Integer) o2).getClass();
                int flags2 = ComposeRuntime.changedFlags(1572865);
                ComposableActions.ScreenContent(viewModel, showHeader, showFooter, onBack, onOpen, onClose, colors, composer2, flags2);
                return Unit.INSTANCE;
            }
            default:
                Composer composer3 = (Composer) o1;
                ((Integer) o2).getClass();
                int flags3 = ComposeRuntime.changedFlags(1572865);
                ComposableActions.ScreenContent(viewModel, showHeader, showFooter, onBack, onOpen, onClose, colors, composer3, flags3);
                return Unit.INSTANCE;
        }
    }

}
