/*
 * Adapts fifteen screen functions to a two-argument call that receives a composer and an Integer.
 * The kind picks the target in invoke: most constructors fix it, and two generic ones take it from
 * the caller. Kinds 0 to 13 each have their own branch, and every other value draws the ambient
 * badge. The four slots payload, label, action and enabled carry different arguments per kind, so
 * a constructor and its kind must agree on what each slot holds, or the casts in invoke throw
 * ClassCastException. The incoming Integer is only null-checked, and each branch computes h1.i_2.I
 * with its own constant in its place.
 */
package app.home;

import android.graphics.Bitmap;

import coil3.compose.AsyncImagePainter;

import com.sysalin.tv.data.local.LocalSettingsStore;
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.CustomThemeColors;
import com.sysalin.tv.domain.model.SettingsUiStyle;

import app.ui.settings.DialogHelpers;
import app.ui.settings.ScreenItem;
import app.ui.settings.ScreenLayout;
import app.ui.settings.BooleanToggle;
import app.ui.settings.SeekBarOverlay;
import app.player.SidebarScreen;
import app.actions.ButtonScreen;
import app.party.CodeEntryKt;
import app.ui5.CatalogRowContent;
import app.account.ui.ChipRow;
import ambient.KeyPressTracker;
import ambient.AmbientSettingsViewModel;
import base.Badge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenActionDispatcher implements Function2 {
    public final int kind;
    public final Object payload;
    public final Object label;
    public final Object action;
    /**
     * Passed to every target. Kinds 11 and 13 read it as selected and verified.
     */
    public final boolean enabled;

    /**
     * Kind 3: the bitmap goes in payload, the text in label and the click handler in action.
     */
    public ScreenActionDispatcher(Bitmap image, String label, Function0 action, boolean enabled, int flags) {
        super();
        this.kind = 3;
        this.payload = image;
        this.label = label;
        this.action = action;
        this.enabled = enabled;
    }

    /**
     * Kind 0: the item list goes in payload, the selected value in label and the selection handler
     * in action.
     */
    public ScreenActionDispatcher(List items, String selected, boolean enabled, Function1 onSelect, int flags) {
        super();
        this.kind = 0;
        this.payload = items;
        this.label = selected;
        this.enabled = enabled;
        this.action = onSelect;
    }


    /**
     * Kind 2: the modifier goes into label and the change handler into action, the reverse of the
     * slot names.
     */
    public ScreenActionDispatcher(LocalSettingsStore store, Function1 action, x1.q_2 modifier, boolean enabled, int flags) {
        super();
        this.kind = 2;
        this.payload = store;
        this.action = action;
        this.label = modifier;
        this.enabled = enabled;
    }

    /**
     * Kind 1: the modifier goes into the action slot, and case 1 reads it back as the modifier.
     */
    public ScreenActionDispatcher(boolean enabled, List items, String label, x1.q_2 modifier, int flags) {
        super();
        this.kind = 1;
        this.enabled = enabled;
        this.payload = items;
        this.label = label;
        this.action = modifier;
    }

    /**
     * The first argument must be an h1.o_2 and the second a non-null Integer. Each branch casts
     * its slots back and calls one target, always returning Unit.
     */
    public final Object invoke(Object object, Object object1) {
        h1.o_2 lc;
        int changedInt;
        switch(this.kind) {
            case 0: {
                List items = (List)this.payload;
                String selected = (String)this.label;
                Function1 onSelect = (Function1)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                // Kind 0 passes neither the composer nor the computed value to SourceMenuButton,
                // so only the four stored arguments reach it.
                changedInt = h1.i_2.I(0x181);
                HomeScreenKt.SourceMenuButton(items, selected, this.enabled, onSelect);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean memberEnabled = this.enabled;
                List members = (List)this.payload;
                String memberLabel = (String)this.label;
                x1.q_2 modifier = (x1.q_2)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                CodeEntryKt.MemberSection(memberEnabled, members, memberLabel, modifier, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 2: {
                LocalSettingsStore store = (LocalSettingsStore)this.payload;
                Function1 onChange = (Function1)this.action;
                x1.q_2 scope = (x1.q_2)this.label;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                SidebarScreen.SettingsPanel(store, onChange, scope, this.enabled, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 3: {
                Bitmap image = (Bitmap)this.payload;
                String text = (String)this.label;
                Function0 onClick = (Function0)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                ButtonScreen.ImageButton(image, text, onClick, this.enabled, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 4: {
                String label = (String)this.label;
                Function1 onValueChange = (Function1)this.action;
                // Kind 4 keeps a Function0 in payload and passes it third, after the label and the
                // change handler.
                Function0 val = (Function0)this.payload;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x31);
                ButtonScreen.TextInputButton(label, onValueChange, val, this.enabled, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 5: {
                CustomThemeColors colors = (CustomThemeColors)this.payload;
                Function1 onColorsChange = (Function1)this.action;
                // Kind 5 keeps the edit callback in label. Only the two generic constructors can
                // set up this layout.
                Function0 onEdit = (Function0)this.label;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                ScreenLayout.ThemeColorsEditor(colors, this.enabled, onColorsChange, onEdit, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 6: {
                // Kind 6 reads label as the state key and payload as the shown text, which matches
                // the order of the two strings in its constructor.
                String stateKey = (String)this.label;
                String label = (String)this.payload;
                Function1 onToggle = (Function1)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                BooleanToggle.ToggleRow(stateKey, label, this.enabled, onToggle, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 7: {
                ContinueWatchingCardStyle cardStyle = (ContinueWatchingCardStyle)this.payload;
                Function0 onClick = (Function0)this.label;
                // Kinds 7, 8 and 9 share one layout: the click handler in label and the modifier
                // in action.
                x1.q_2 modifier = (x1.q_2)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                BooleanToggle.CardStyleOption(cardStyle, this.enabled, onClick, modifier, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 8: {
                ScreenItem item = (ScreenItem)this.payload;
                Function0 onClick = (Function0)this.label;
                x1.q_2 modifier = (x1.q_2)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                BooleanToggle.ScreenItemOption(item, this.enabled, onClick, modifier, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 9: {
                SettingsUiStyle uiStyle = (SettingsUiStyle)this.payload;
                Function0 onClick = (Function0)this.label;
                x1.q_2 modifier = (x1.q_2)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                DialogHelpers.UiStyleOption(uiStyle, this.enabled, onClick, modifier, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 10: {
                AsyncImagePainter painter = (AsyncImagePainter)this.payload;
                Function0 onClick = (Function0)this.label;
                // Kind 10 holds two callbacks: click in label and dismiss in action.
                Function0 onDismiss = (Function0)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x9);
                SeekBarOverlay.ImagePreview(painter, this.enabled, onClick, onDismiss, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 11: {
                String title = (String)this.label;
                boolean selected = this.enabled;
                // Kind 11 keeps the click handler in payload and the content holder in action.
                Function0 onClick = (Function0)this.payload;
                r1.s_2 content = (r1.s_2)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0xc01);
                CatalogRowContent.ProfileBackgroundItem(title, selected, onClick, content, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 12: {
                Function0 onClick = (Function0)this.payload;
                Function1 onFocusChange = (Function1)this.action;
                // Kind 12 keeps the click handler in payload, the focus handler in action and the
                // modifier in label.
                x1.q_2 modifier = (x1.q_2)this.label;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x181);
                CatalogRowContent.ProfileActionButton(onClick, this.enabled, onFocusChange, modifier, lc, changedInt);
                return Unit.INSTANCE;
            }
            case 13: {
                boolean verified = this.enabled;
                // Kind 13 stores the code string in label and both callbacks as Function0. The
                // payload one is passed third and the action one fourth.
                String verifiedCode = (String)this.label;
                Function0 enteredCode = (Function0)this.payload;
                Function0 onDismiss = (Function0)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                ChipRow.SelectableChip(verified, verifiedCode, enteredCode, onDismiss, lc, changedInt);
                return Unit.INSTANCE;
            }
            default: {
                // Reached by any kind outside 0 to 13. The key tracker sits in payload, the click
                // handler in label and the view model in action.
                KeyPressTracker keyPressTracker = (KeyPressTracker)this.payload;
                Function0 onClick = (Function0)this.label;
                AmbientSettingsViewModel viewModel = (AmbientSettingsViewModel)this.action;
                lc = (h1.o_2)object;
                ((Integer)object1).getClass();
                changedInt = h1.i_2.I(0x1);
                Badge.AmbientBadge(keyPressTracker, this.enabled, onClick, viewModel);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 13: fills the enabled flag, the code string and the two callbacks into the slots that
     * case 13 reads.
     */
    public ScreenActionDispatcher(boolean enabled, String label, Function0 payload, Function0 action, int flags) {
        super();
        this.kind = 13;
        this.enabled = enabled;
        this.label = label;
        this.payload = payload;
        this.action = action;
    }


    /**
     * Generic form whose kind comes from the caller. The action must be a Function1 and label may
     * be anything, which fits every kind whose branch reads a Function1 from action: 0, 2, 4, 5, 6
     * and 12.
     */
    public ScreenActionDispatcher(Object payload, boolean enabled, Function1 action, Object label, int flags, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.action = action;
        this.label = label;
    }

    /**
     * Generic form for kinds whose branch reads a Function0 from label: 5, 7, 8, 9, 10, and any
     * kind outside 0 to 13.
     */
    public ScreenActionDispatcher(Object payload, boolean enabled, Function0 label, Object action, int flags, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.enabled = enabled;
        this.label = label;
        this.action = action;
    }

    /**
     * Kind 6: the first string becomes the state key and the second the shown text.
     */
    public ScreenActionDispatcher(String label, String payload, boolean enabled, Function1 action, int flags) {
        super();
        this.kind = 6;
        this.label = label;
        this.payload = payload;
        this.enabled = enabled;
        this.action = action;
    }

    /**
     * Kind 4: holds the label, the change handler and the Function0 kept in payload.
     */
    public ScreenActionDispatcher(String label, Function1 action, Function0 payload, boolean enabled, int flags) {
        super();
        this.kind = 4;
        this.label = label;
        this.action = action;
        this.payload = payload;
        this.enabled = enabled;
    }

    /**
     * Kind 11: holds the title, the selected flag, the click handler in payload and the content
     * holder in action.
     */
    public ScreenActionDispatcher(String label, boolean enabled, Function0 payload, r1.s_2 action, int flags) {
        super();
        this.kind = 11;
        this.label = label;
        this.enabled = enabled;
        this.payload = payload;
        this.action = action;
    }


}
