/*
 * Shows a dialog for PluginUserMessageBus messages. show remembers a v1.r_2 and a state holder
 * that starts at null, and passes a MutableStateHolder built from both to h1.f0_2.d with
 * Unit.INSTANCE. It also remembers a dismiss action made from the same two objects by
 * DispatchingAction. While the state holds a Message, CatalogRowContent.DismissibleDialog shows
 * its title and text, with content from ActionContentLambda around dismiss. When the state is
 * null, only an empty group with a different key is emitted.
 */
package app.ui5;

import app.ui.components.ActionContentLambda;
import app.ui.settings.SwitchFunction2;
import com.sysalin.tv.core.plugin.PluginUserMessageBus;
import imageload.DispatchingAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public abstract class PluginMessageDialog {
    public static final void show(int $changed, h1.o_2 composer) {
        h1.l0_2 $composer = (h1.l0_2) composer;
        $composer.f0(-437884236);
        if ($composer.U($changed & 1, $changed != 0)) {
            Object pending$delegate = $composer.R();
            h1.e_2 empty = h1.n_2.a;
            // Each remembered object is created only when R() returns the empty marker h1.n_2.a
            // and is then stored with o0. Otherwise the object stored earlier is reused, so scope,
            // state and dismiss stay the same across runs.
            if (pending$delegate == empty) {
                pending$delegate = new v1.r_2();
                $composer.o0(pending$delegate);
            }
            v1.r_2 scope = (v1.r_2) pending$delegate;
            Object pending$delegate2 = $composer.R();
            String str = null;
            if (pending$delegate2 == empty) {
                pending$delegate2 = h1.i_2.s(null);
                $composer.o0(pending$delegate2);
            }
            h1.k1_2 pending$delegate3 = (h1.k1_2) pending$delegate2;
            Unit unit = Unit.INSTANCE;
            Object it$iv = $composer.R();
            if (it$iv == empty) {
                it$iv = new MutableStateHolder(scope, pending$delegate3, null);
                $composer.o0(it$iv);
            }
            h1.f0_2.d($composer, unit, (Function2) it$iv);
            Object it$iv3 = $composer.R();
            if (it$iv3 == empty) {
                it$iv3 = new DispatchingAction(scope, pending$delegate3, 2);
                $composer.o0(it$iv3);
            }
            final Function0 dismiss = (Function0) it$iv3;
            PluginUserMessageBus.Message m = (PluginUserMessageBus.Message) pending$delegate3.getValue();
            if (m == null) {
                $composer.d0(-1192983419);
                $composer.p(false);
            } else {
                $composer.d0(-1192983418);
                PluginUserMessageBus.Message m2 = m;
                // The title falls back to the plugin name when it is missing or blank.
                String title = m2.getTitle();
                if (title != null) {
                    // isBlank ^ true negates the blank test. A title of three spaces becomes null
                    // here and the plugin name is used instead, while a title of Hello is kept.
                    str = StringsKt.isBlank(title) ^ true ? title : null;
                    if (str == null) {
                        str = m2.getPluginName();
                    }
                } else {
                    str = m2.getPluginName();
                }
                String title2 = str;
                // The same dismiss action goes both to the dialog's first parameter and into
                // ActionContentLambda. Besides the title and text, the other arguments are zeros,
                // falses and nulls, plus the trailing ints 6, 24576 and 16376.
                CatalogRowContent.DismissibleDialog(dismiss, title2, m2.getText(), 0.0f, 0, false, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null,
                        r1.x_2.d(380511531, new ActionContentLambda(dismiss, 1), $composer), $composer, 6, 24576, 16376);
                $composer.p(false);
            }
        } else {
            $composer.X();
        }
        h1.g2_2 endRestartGroup = $composer.u();
        // When a group is returned, a SwitchFunction2 holding $changed and 16 is registered on it.
        if (endRestartGroup != null) {
            endRestartGroup.d = new SwitchFunction2($changed, 16);
        }
    }
}
