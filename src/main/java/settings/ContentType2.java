/*
 * Composable callback that re-renders one of three lists screens with a fixed set of captured
 * inputs: kind 0 draws the section, 1 the overview and any other value the selector. All three
 * branches pass the lists state, both focus requesters, the map, the click and select callbacks
 * and the modifier in the same order, followed by the composer and a changed mask. The second
 * invoke argument is read only to force it to be a non-null number.
 */
package settings;

import java.util.Map;

import focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.settings.SettingsComposables;
import app.ui.settings.SettingsListsState;

public final class ContentType2 implements Function2 {

    public final int kind;

    public final SettingsListsState listsState;

    public final FocusRequester focusRequester;

    public final FocusRequester secondFocusRequester;

    /**
     * Passed to the renderer as it is; this class neither reads nor changes the map.
     */
    public final Map map;

    public final Function0 onClick;

    public final Function1 onSelect;

    public final Modifier modifier;

    public final int flags;

    /**
     * The last argument sets kind and the one before it sets flags; both are stored unchanged.
     */
    public ContentType2(SettingsListsState settingsListsState, FocusRequester focusRequester, FocusRequester focusRequester2, Map map, Function0 function0, Function1 function1, Modifier modifier, int i, int outerKind) {
        this.kind = outerKind;

        this.listsState = settingsListsState;
        this.focusRequester = focusRequester;
        this.secondFocusRequester = focusRequester2;
        this.map = map;
        this.onClick = function0;
        this.onSelect = function1;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is set before changedFlags, so flags of 0 become 1 and flags of 4 become
                // 5.
                int changed = ComposeRuntime.changedFlags(this.flags | 1);
                SettingsComposables.renderListsSection(this.listsState, this.focusRequester, this.secondFocusRequester, this.map, this.onClick, this.onSelect, this.modifier, (Composer) composer, (int) changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = ComposeRuntime.changedFlags(this.flags | 1);
                SettingsComposables.renderListsOverview(this.listsState, this.focusRequester, this.secondFocusRequester, this.map, this.onClick, this.onSelect, this.modifier, (Composer) composer2, (int) changed2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = ComposeRuntime.changedFlags(this.flags | 1);
                SettingsComposables.renderListsSelector(this.listsState, this.focusRequester, this.secondFocusRequester, this.map, this.onClick, this.onSelect, this.modifier, (Composer) composer3, (int) changed3);
                return Unit.INSTANCE;
            }
        }
    }
}
