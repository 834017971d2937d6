/*
 * Composable callback that renders the stored text with the stored modifier: as a title when kind
 * is 0 and as a subtitle for any other kind.
 */
package settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.settings.SettingsComposables;

public final class InfoLambda implements Function2 {

    public final int kind;

    public final String title;

    public final Modifier modifier;

    /**
     * The third constructor argument is not kept; the fourth becomes kind.
     */
    public InfoLambda(String str, Modifier modifier, int i, int i2) {
        this.kind = i2;

        this.title = str;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // Both branches pass the constant 49 to changedFlags, so no stored value affects
                // the mask.
                int i2 = ComposeRuntime.changedFlags(49);
                SettingsComposables.renderTitle(this.title, this.modifier, composer, i2);
                return Unit.INSTANCE;
            default:
                int i3 = ComposeRuntime.changedFlags(49);
                SettingsComposables.renderSubtitle(this.title, this.modifier, composer, i3);
                return Unit.INSTANCE;
        }
    }
}
