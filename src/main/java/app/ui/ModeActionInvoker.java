/*
 * Stores two booleans, one callback and two loosely typed objects, then on invoke casts them back
 * and calls DetailComponentsKt.FocusableButton, e1.w1_2.a or SettingsComposablesKt.AppIconItem.
 * Each constructor fixes mode and drops its trailing int. payload and extra change role with the
 * mode, so each branch's casts only fit objects stored by its own constructor.
 */
package app.ui;

import app.ui.settings.SettingsComposablesKt;
import com.sysalin.tv.domain.model.AppIconOption;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts one of three composables; {@code mode} picks which one and how the fields are read. */
public final class ModeActionInvoker implements Function2 {
    public final int mode;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    /**
     * This holds a Function0 in modes 0 and 2 and a Function1 in mode 1, and invoke casts it to
     * match.
     */
    public final Function callback;
    /**
     * This holds the second Function0 in mode 0, an x1.q_2 in mode 1 and the AppIconOption in mode
     * 2.
     */
    public final Object payload;
    /**
     * This holds the c2.a0_2 in mode 0, the e1.v1_2 in mode 1 and the x1.q_2 in mode 2.
     */
    public final Object extra;

    public ModeActionInvoker(boolean z, Function1 function1, x1.q_2 modifier, boolean z2, e1.v1_2 appearance, int i) {
        this.mode = 1;
        this.primaryFlag = z;
        this.callback = function1;
        this.payload = modifier;
        this.secondaryFlag = z2;
        this.extra = appearance;
    }

    public ModeActionInvoker(boolean z, boolean z2, Function0 function0, c2.a0_2 focusRequester, Function0 function02, int i) {
        this.mode = 0;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.callback = function0;
        this.extra = focusRequester;
        this.payload = function02;
    }

    public ModeActionInvoker(AppIconOption appIconOption, boolean z, boolean z2, Function0 function0, x1.q_2 modifier, int i) {
        this.mode = 2;
        this.payload = appIconOption;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.callback = function0;
        this.extra = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changed = h1.i_2.I(1);
                Function0 function0 = (Function0) this.payload;
                // extra goes fourth and payload last here, the reverse of the order in which the
                // fields are declared.
                DetailComponentsKt.FocusableButton(this.primaryFlag, this.secondaryFlag, (Function0) this.callback, (c2.a0_2) this.extra, function0);
                return Unit.INSTANCE;
            case 1:
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changed2 = h1.i_2.I(1);
                // Only this branch passes composer2 and the flag word on, and the word comes from
                // the constant 1.
                e1.w1_2.a(this.primaryFlag, (Function1) this.callback, (x1.q_2) this.payload, this.secondaryFlag, (e1.v1_2) this.extra, composer2, changed2);
                return Unit.INSTANCE;
            // Reached by mode 2 and by any other value. The casts succeed only for objects stored
            // by the AppIconOption constructor.
            default:
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changed3 = h1.i_2.I(1);
                SettingsComposablesKt.AppIconItem((AppIconOption) this.payload, this.primaryFlag, this.secondaryFlag, (Function0) this.callback, (x1.q_2) this.extra);
                return Unit.INSTANCE;
        }
    }
}
