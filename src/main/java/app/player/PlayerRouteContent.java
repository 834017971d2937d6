/*
 * Composable-content lambda that keeps up to five object arguments and one int in generic slots.
 * In invoke it casts them back according to mode and forwards them to one of six screens: the
 * action bar, the anime-skip client id dialog, the skip settings section, the autoplay settings
 * dialog, a settings value row or a language selector. Each constructor fixes which type lands in
 * which slot, and each case reads that same layout back, so a constructor and its case must change
 * together. The composer comes from invoke's first argument.
 */
package app.player;

import java.util.List;

import app.focus.FocusRequester;
import app.ui5.LanguageOptions;
import app.ui.settings.AnimeSkipViewModel;
import app.ui.settings.AutoplayState;
import app.ui.settings.BooleanToggle;
import app.ui.settings.SettingsComposablesKt;
import app.settings.SettingsRowComposables;
import app.settings.SkipSettingsItem;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerRouteContent implements Function2 {
    /**
     * Values 0 to 4 select their own case. Value 5, set by the list constructor, and any other
     * value run the language selector branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Changed flags from the caller; the cases set bit 0 before passing them through
     * ComposeRuntime.updateChangedFlags.
     */
    public final int sixth;

    public PlayerRouteContent(ActionBarState actionBarState, Function0 function0, Function0 function02, Function1 function1, Function1 function12, int n) {
        this.mode = 0;
        this.first = actionBarState;
        this.second = function0;
        this.third = function02;
        this.fourth = function1;
        this.fifth = function12;
        this.sixth = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                ActionBarState actionBarState = (ActionBarState) this.first;
                Function0 function0 = (Function0) this.second;
                Function0 function02 = (Function0) this.third;
                Function1 function1 = (Function1) this.fourth;
                Function1 function12 = (Function1) this.fifth;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                PlaybackCommand.ActionBar(actionBarState, function0, function02, function1, function12, composer, ComposeRuntime.updateChangedFlags(this.sixth | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String string = (String) this.first;
                AnimeSkipViewModel viewModel = (AnimeSkipViewModel) this.fourth;
                Function0 function0 = (Function0) this.second;
                Function0 function02 = (Function0) this.third;
                Function0 function03 = (Function0) this.fifth;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                // This call receives neither the composer nor the stored flags, unlike every other
                // case.
                SettingsComposablesKt.AnimeSkipClientIdDialog(string, viewModel, function0, function02, function03);
                return Unit.INSTANCE;
            }
            case 2: {
                SkipSettingsItem skipSettingsItem = (SkipSettingsItem) this.first;
                Function1 function1 = (Function1) this.fourth;
                Function1 function12 = (Function1) this.fifth;
                Function1 function13 = (Function1) this.third;
                Function0 function0 = (Function0) this.second;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                BooleanToggle.SkipSettingsSection(skipSettingsItem, function1, function12, function13, function0, composer, ComposeRuntime.updateChangedFlags(this.sixth | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                String string = (String) this.first;
                AutoplayState autoplayState = (AutoplayState) this.fourth;
                Function0 function0 = (Function0) this.second;
                Function0 function02 = (Function0) this.third;
                Function0 function03 = (Function0) this.fifth;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                BooleanToggle.AutoplaySettingsDialog(string, autoplayState, function0, function02, function03, composer, ComposeRuntime.updateChangedFlags(this.sixth | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                String string = (String) this.first;
                String string2 = (String) this.third;
                FocusRequester focusRequester = (FocusRequester) this.fourth;
                Function0 function0 = (Function0) this.second;
                Modifier modifier = (Modifier) this.fifth;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                SettingsRowComposables.SettingsValueRow(string, string2, focusRequester, function0, modifier, composer, ComposeRuntime.updateChangedFlags(this.sixth | 1));
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) this.first;
                String string = (String) this.second;
                Function1 function1 = (Function1) this.fourth;
                Function1 function12 = (Function1) this.fifth;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                LanguageOptions.LanguageSelector(list, string, function1, function12, modifier, composer, ComposeRuntime.updateChangedFlags(this.sixth | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The mode comes from n2, and the view model goes in the fourth slot. Only cases 1 and 3 read
     * this layout, casting that slot to AnimeSkipViewModel or AutoplayState. Any other n2, or a
     * fourth argument not of that case's type, fails with ClassCastException in invoke.
     */
    public PlayerRouteContent(String string, androidx.lifecycle.y0 viewModel, Function0 function0, Function0 function02, Function0 function03, int n, int n2) {
        this.mode = n2;
        this.first = string;
        this.fourth = viewModel;
        this.second = function0;
        this.third = function02;
        this.fifth = function03;
        this.sixth = n;
    }

    /**
     * Mode 4 keeps the second string in the third slot and the modifier in the fifth, whereas mode
     * 5 below puts its modifier in the third.
     */
    public PlayerRouteContent(String string, String string2, FocusRequester focusRequester, Function0 function0, Modifier modifier, int n) {
        this.mode = 4;
        this.first = string;
        this.third = string2;
        this.fourth = focusRequester;
        this.second = function0;
        this.fifth = modifier;
        this.sixth = n;
    }

    public PlayerRouteContent(List list, String string, Function1 function1, Function1 function12, Modifier modifier, int n) {
        this.mode = 5;
        this.first = list;
        this.second = string;
        this.fourth = function1;
        this.fifth = function12;
        this.third = modifier;
        this.sixth = n;
    }

    /**
     * Mode 2 keeps its Function0 in the second slot and its third Function1 in the third, matching
     * the order case 2 reads them back.
     */
    public PlayerRouteContent(SkipSettingsItem skipSettingsItem, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int n) {
        this.mode = 2;
        this.first = skipSettingsItem;
        this.fourth = function1;
        this.fifth = function12;
        this.third = function13;
        this.second = function0;
        this.sixth = n;
    }
}
