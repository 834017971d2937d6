/*
 * Acts as a two-argument composable callback that re-renders a boolean toggle when kind is 0, or a
 * dialog helper for any other kind, with the stored click handler and focus requester.
 */
package settings;

import app.ui.settings.BooleanToggle;
import app.ui.settings.DialogHelpers;
import focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.state.ComposeRuntime;
import app.state.Composer;

public final class ChannelLoader implements Function2 {

    public final int kind;

    public final Function0 onClick;

    public final FocusRequester focusRequester;

    public final int flags;

    /**
     * The third argument becomes flags and the fourth becomes kind, the reverse of the field
     * order.
     */
    public ChannelLoader(Function0 function0, FocusRequester focusRequester, int i, int i2) {
        this.kind = i2;

        this.onClick = function0;
        this.focusRequester = focusRequester;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // Touching the Integer only forces a NullPointerException if it is null; its value
                // is not used.
                num.getClass();
                // Bit 0 is set before changedFlags, so stored flags of 6 are passed as 7.
                int i2 = ComposeRuntime.changedFlags(this.flags | 1);
                BooleanToggle.render(this.onClick, this.focusRequester, composer, i2);
                return Unit.INSTANCE;
            default:
                num.intValue();
                int i3 = ComposeRuntime.changedFlags(this.flags | 1);
                DialogHelpers.render(this.onClick, this.focusRequester, composer, i3);
                return Unit.INSTANCE;
        }
    }
}
