/*
 * Composable callback that re-renders one of four row composables, with the kind fixed by the
 * constructor used. Two loosely typed slots, primary and secondary, hold different objects per
 * kind and are cast back in invoke, so each cast must match its constructor. They hold a click
 * handler and a modifier for kind 0, a decision input and a focus requester for 1, a content
 * lambda and a modifier for 2, and text and a modifier for 3.
 */
package settings;

import app.state.lambda.ComposableLambda;
import focus.FocusRequester;
import io.sentry.android.core.internal.util.f_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.settings.BooleanToggle;

public final class SettingsRowLambda implements Function2 {
    public final int kind;

    /**
     * For kind 0 this is passed as the first render value; for the other kinds it is the base of
     * the changed mask.
     */
    public final int flags;

    /**
     * Passed through unchanged to every renderer: second for kind 0 and last for the other kinds.
     */
    public final int defaults;

    public final boolean enabled;

    public final Object primary;

    public final Object secondary;

    /**
     * Sets kind 0; the last int is not stored.
     */
    public SettingsRowLambda(int flags, int defaults, boolean enabled, Function0 onClick, Modifier modifier, int i) {
        this.kind = 0;

        this.flags = flags;
        this.defaults = defaults;
        this.enabled = enabled;
        this.primary = onClick;
        this.secondary = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function0 onClick = (Function0) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 0 always passes the constant 1 to changedFlags instead of using flags.
                int changed = ComposeRuntime.changedFlags(1);
                RowComposables.renderIntRow(this.flags, this.defaults, this.enabled, onClick, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                DecisionInput input = (DecisionInput) this.primary;
                FocusRequester focusRequester = (FocusRequester) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set before changedFlags, so flags of 2 become 3.
                int changed = ComposeRuntime.changedFlags(this.flags | 1);
                BooleanToggle.renderInputToggle(input, focusRequester, this.enabled, composer, changed, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                Modifier modifier = (Modifier) this.secondary;
                ComposableLambda content = (ComposableLambda) this.primary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = ComposeRuntime.changedFlags(this.flags | 1);
                ContentComposables.renderContent(modifier, this.enabled, content, composer, changed, this.defaults);
                return Unit.INSTANCE;
            }
            // Reached only by kind 3, since no constructor sets any other value.
            default: {
                String text = (String) this.primary;
                Modifier modifier = (Modifier) this.secondary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = ComposeRuntime.changedFlags(this.flags | 1);
                f_2.i(text, this.enabled, modifier, composer, changed, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 3, storing the text in primary and the modifier in secondary.
     */
    public SettingsRowLambda(String text, boolean enabled, Modifier modifier, int flags, int defaults) {
        this.kind = 3;

        this.primary = text;
        this.enabled = enabled;
        this.secondary = modifier;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Sets kind 1, storing the decision input in primary and the focus requester in secondary.
     */
    public SettingsRowLambda(DecisionInput input, FocusRequester focusRequester, boolean enabled, int flags, int defaults) {
        this.kind = 1;

        this.primary = input;
        this.secondary = focusRequester;
        this.enabled = enabled;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Sets kind 2; the modifier goes into secondary and the content into primary, the reverse of
     * their argument order.
     */
    public SettingsRowLambda(Modifier modifier, boolean enabled, ComposableLambda content, int flags, int defaults) {
        this.kind = 2;

        this.secondary = modifier;
        this.enabled = enabled;
        this.primary = content;
        this.flags = flags;
        this.defaults = defaults;
    }
}
