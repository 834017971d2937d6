/*
 * Renders one selectable button per entry in a lazy list of privacy options, as an indexed item
 * content lambda. invoke reads the option at the given index and compares it by reference with the
 * privacy held by the editor state. That comparison chooses the primary or surface palette color.
 * It also builds a click callback that passes the option to onSelect. Change flags for the scope
 * and index are computed first, so the whole item can be skipped.
 */
package app.library.ui;

import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.Defaults;
import app.ui.CallbackInvoker;
import app.ui.UiContentRenderer;
import com.sysalin.tv.domain.model.LibraryListPrivacy;
import app.state.lambda.ComposableLambdas;
import l0.f_2;
import lazylayout.LazyItemScope;
import ui.compose.ButtonDefaults;
import y5.i1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LibraryPrivacyItem implements Function4 {
    public final List lists;
    public final Function1 onSelect;
    public final LibraryListEditorState selectedPrivacy;
    public final boolean isEnabled;

    public LibraryPrivacyItem(List lists, LibraryListEditorState libraryListEditorState, Function1 onSelect, boolean isEnabled) {
        this.lists = lists;
        this.selectedPrivacy = libraryListEditorState;
        this.onSelect = onSelect;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composerValue, Object changedValue) {
        LazyItemScope composeItem = (LazyItemScope) scope;
        int i = ((Number) index).intValue();
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();

        // Record which of the scope and index arguments changed since the last composition.
        int dirty;
        // When the caller's bits 1 and 2 are zero, the scope is compared against its slot: 4 means
        // changed and 2 means unchanged.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).f(composeItem) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index gets the same treatment in bits 4 and 5, using 32 for changed and 16 for
        // unchanged.
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).d(i) ? 32 : 16;
        }
        // Skipping needs bits 0x80, 0x10 and 0x02 set and bit 0 clear. For example, with changed 0
        // and nothing changed, dirty is 18, and 18 & 0x93 is 18, not 146, so the item still
        // composes.
        boolean shouldRun = (dirty & 0x93) != 146;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.U(dirty & 1, shouldRun)) {
            // An index outside the list throws IndexOutOfBoundsException from get.
            LibraryListPrivacy privacy = (LibraryListPrivacy) lists.get(i);

            composerImpl.d0(398155861);
            boolean isSelected = privacy == selectedPrivacy.privacy;

            Function1 select = this.onSelect;
            // The click callback is keyed on onSelect and on the option's ordinal. The
            // non-short-circuit | makes sure both keys are checked every time.
            boolean selectionChanged = composerImpl.f(select) | composerImpl.d(privacy.ordinal());
            Object localComponents = composerImpl.R();
            if (selectionChanged || localComponents == Defaults.DEFAULT) {
                localComponents = new CallbackInvoker(select, privacy, 9);
                composerImpl.o0(localComponents);
            }
            Function0 click = (Function0) localComponents;

            // The button is enabled only when isEnabled is false.
            boolean buttonEnabled = !this.isEnabled;
            f_2 content = ButtonDefaults.a;
            long containerColor;
            // Each color path opens its own group key before reading the palette, and the shared
            // p(false) below closes whichever group was opened.
            if (isSelected) {
                composerImpl.d0(705589141);
                containerColor = ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).primary;
            } else {
                composerImpl.d0(705590388);
                containerColor = ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).surface;
            }
            composerImpl.p(false);
            i1_2.a(click, null, buttonEnabled, null, null,
                    ButtonDefaults.b(containerColor, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                    null, null, ComposableLambdas.composableLambda(-166093514, new UiContentRenderer(privacy, 4), composer), composer, 0, 384, 3958);
            // Closes the group opened with key 398155861.
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
