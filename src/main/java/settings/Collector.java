/*
 * Composable callback that draws an indicator for the stored scope and modifier: the top indicator
 * when kind is 0 and the bottom one for any other kind.
 */
package settings;

import coroutines.IndicatorScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.settings.IndicatorStyles;

public final class Collector implements Function2 {
    public final int kind;

    public final IndicatorScope indicator;

    public final Modifier modifier;

    /**
     * Only the indicator scope, the modifier and the last int, stored as kind, are kept.
     */
    public Collector(IndicatorScope indicatorScope, Modifier modifier, int i, int i2) {
        this.kind = i2;

        this.indicator = indicatorScope;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // Both branches pass the same fixed value 7 to changedFlags, so the mask never
                // depends on a stored field.
                int i2 = ComposeRuntime.changedFlags(7);
                IndicatorStyles.drawTopIndicator(this.indicator, (x1.q_2) this.modifier, composer, i2);

                return Unit.INSTANCE;
            default:
                int i3 = ComposeRuntime.changedFlags(7);
                IndicatorStyles.drawBottomIndicator(this.indicator, (x1.q_2) this.modifier, composer, i3);
                return Unit.INSTANCE;
        }
    }
}
