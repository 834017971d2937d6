/*
 * Holds the arguments of a BooleanToggle.TextSettingDialog call so that a composer can repeat it
 * later through Function2, passing itself and an int. Both kind branches make the same call with
 * the same arguments, so the value of kind does not change what is drawn.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextSettingContent implements Function2 {
    public final int kind;
    public final String text;
    public final FocusRequester focusRequester;
    public final Function1 onValueChange;
    public final Function0 onDismiss;
    public final PlaybackLogSink viewModel;

    /**
     * Only i2 is stored, as kind. The int i is accepted but not kept.
     */
    public TextSettingContent(String str, FocusRequester focusRequester, Function1 function1, Function0 function0, PlaybackLogSink repositoryStateViewModel, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.focusRequester = focusRequester;
        this.onValueChange = function1;
        this.onDismiss = function0;
        this.viewModel = repositoryStateViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Passes the fixed value 49 through updateChangedFlags instead of any stored
                // flags, so every instance sends the same number.
                BooleanToggle.TextSettingDialog(this.text, this.focusRequester, this.onValueChange, this.onDismiss, this.viewModel, composer, ComposeRuntime.updateChangedFlags(49));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                BooleanToggle.TextSettingDialog(this.text, this.focusRequester, this.onValueChange, this.onDismiss, this.viewModel, composer2, ComposeRuntime.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
