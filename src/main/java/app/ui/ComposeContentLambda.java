/*
 * Holds the arguments for one of nine composable rows and replays them when invoked with a
 * composer, so one class can serve as the deferred content for option rows, selectable items, icon
 * buttons, editable fields, list items, profile lists, avatar tiles, labeled values and option
 * pickers. Each constructor stores a variant number and spreads its arguments over five untyped
 * slots plus isSelected. invoke switches on that number, casts the slots back to the types that
 * constructor stored, and calls the matching composable. Which slot a value lands in depends on
 * the variant, so the field names do not describe their contents.
 */
package app.ui;

import avatars.AvatarTilesKt;
import avatars.LabeledValuesKt;
import pickers.OptionPickerKt;
import profiles.ProfileListKt;
import screens.EditableFieldsKt;
import screens.IconButtonsKt;
import screens.ListItemModel;
import screens.ListItemsKt;
import app.ui.settings.SelectableItem;
import screens.SelectableItemsKt;

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem;
import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * Picks the branch in invoke. The typed constructors fix 1 and 3 through 8; variants 0 and 2
     * can only come from the generic constructor, which accepts any int.
     */
    public final int variant;
    /**
     * These untyped slots must agree between each constructor and its case. For example, label is
     * a List in variants 0, 5 and 8, a Function0 in 1, 3 and 4, and a String in 2 and 7.
     */
    public final Object item;
    public final boolean isSelected;
    public final Object label;
    public final Object onAction;
    public final Object onDismiss;
    public final Object onSelect;

    /**
     * Builds variant 6 (AvatarTile). The two focus requesters go into label and onSelect, the
     * change callback into onDismiss, and the click into onAction.
     */
    public ComposeContentLambda(AvatarCatalogItem avatarCatalogItem, boolean isSelected, c2.a0_2 firstFocus, c2.a0_2 secondFocus, Function1 onChange, Function0 onClick, int changed) {
        this.variant = 6;
        this.item = avatarCatalogItem;
        this.isSelected = isSelected;
        this.label = firstFocus;
        this.onSelect = secondFocus;
        this.onDismiss = onChange;
        this.onAction = onClick;
    }

    /**
     * The int passed in is only unboxed and never used. Each branch instead forwards flags derived
     * through h1.i_2.I from a constant fixed for that variant, so every call of one variant sends
     * the same flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // Variant 0 can only be built by the generic constructor. That constructor must
            // receive the row state as item, the options List as label, the two focus requesters
            // as focusRequester and action, and the change callback as dismiss.
            case 0: {
                OptionRowState rowState = (OptionRowState) this.item;
                List options = (List) this.label;
                c2.a0_2 firstFocus = (c2.a0_2) this.onSelect;
                c2.a0_2 secondFocus = (c2.a0_2) this.onAction;
                Function1 onChange = (Function1) this.onDismiss;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Variant 0 uses the constant 24577, the same one variant 5 uses.
                int changedFlags = h1.i_2.I(24577);
                OptionRows.OptionRow(rowState, options, this.isSelected, firstFocus, secondFocus, onChange, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                SelectableItem selectableItem = (SelectableItem) this.item;
                Function0 onClick = (Function0) this.label;
                Function0 onSecondaryClick = (Function0) this.onDismiss;
                c2.a0_2 firstFocus = (c2.a0_2) this.onSelect;
                c2.a0_2 secondFocus = (c2.a0_2) this.onAction;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(1);
                SelectableItemsKt.SelectableItemRow(selectableItem, this.isSelected, onClick, onSecondaryClick, firstFocus, secondFocus, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Variant 2 can also only come from the generic constructor, with the icon as item,
            // the text as label, the click as action and the modifier as dismiss.
            case 2: {
                k2.e_2 icon = (k2.e_2) this.item;
                String text = (String) this.label;
                c2.a0_2 focusRequester = (c2.a0_2) this.onSelect;
                Function0 onClick = (Function0) this.onAction;
                x1.q_2 modifier = (x1.q_2) this.onDismiss;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(3073);
                IconButtonsKt.IconLabelButton(icon, text, this.isSelected, focusRequester, onClick, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 onClick = (Function0) this.item;
                c2.a0_2 focusRequester = (c2.a0_2) this.onSelect;
                Function1 onChange = (Function1) this.onDismiss;
                Function0 onDone = (Function0) this.label;
                x1.q_2 modifier = (x1.q_2) this.onAction;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(385);
                EditableFieldsKt.EditableField(this.isSelected, onClick, focusRequester, onChange, onDone, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                ListItemModel listItem = (ListItemModel) this.item;
                Function0 onClick = (Function0) this.label;
                c2.a0_2 focusRequester = (c2.a0_2) this.onSelect;
                Function0 onSecondaryClick = (Function0) this.onAction;
                Function0 onTertiaryClick = (Function0) this.onDismiss;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(1);
                ListItemsKt.ListItemRow(listItem, this.isSelected, onClick, focusRequester, onSecondaryClick, onTertiaryClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                List profiles = (List) this.label;
                UserProfile userProfile = (UserProfile) this.item;
                String text = (String) this.onSelect;
                Function0 onClick = (Function0) this.onAction;
                Function2 onProfileAction = (Function2) this.onDismiss;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(24577);
                ProfileListKt.ProfileList(profiles, userProfile, this.isSelected, text, onClick, onProfileAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                AvatarCatalogItem avatarCatalogItem = (AvatarCatalogItem) this.item;
                c2.a0_2 firstFocus = (c2.a0_2) this.label;
                c2.a0_2 secondFocus = (c2.a0_2) this.onSelect;
                Function1 onChange = (Function1) this.onDismiss;
                Function0 onClick = (Function0) this.onAction;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(1);
                AvatarTilesKt.AvatarTile(avatarCatalogItem, this.isSelected, firstFocus, secondFocus, onChange, onClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                String first = (String) this.item;
                String second = (String) this.label;
                String third = (String) this.onSelect;
                Integer number = (Integer) this.onAction;
                x1.q_2 modifier = (x1.q_2) this.onDismiss;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(1);
                LabeledValuesKt.LabeledValueRow(first, second, third, this.isSelected, number, modifier, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // This branch serves variant 8 from the title constructor. It also serves any variant
            // number outside 0 to 7 given to the generic constructor, in which case the casts
            // below expect the slots to hold a title, options and callbacks; a non-null value of
            // another type throws ClassCastException.
            default: {
                String title = (String) this.item;
                String selectedValue = (String) this.onSelect;
                List options = (List) this.label;
                Function1 onChange = (Function1) this.onDismiss;
                Function0 onClick = (Function0) this.onAction;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                int changedFlags = h1.i_2.I(1);
                OptionPickerKt.OptionPicker(title, selectedValue, options, this.isSelected, onChange, onClick, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds variant 4 (ListItemRow). The primary click goes into label, the second click into
     * onAction and the third into onDismiss.
     */
    public ComposeContentLambda(ListItemModel listItem, boolean isSelected, Function0 onClick, c2.a0_2 focusRequester, Function0 onSecondaryClick, Function0 onTertiaryClick, int changed) {
        this.variant = 4;
        this.item = listItem;
        this.isSelected = isSelected;
        this.label = onClick;
        this.onSelect = focusRequester;
        this.onAction = onSecondaryClick;
        this.onDismiss = onTertiaryClick;
    }

    /**
     * Builds variant 1 (SelectableItemRow). The second click is stored in onDismiss, and the two
     * focus requesters in onSelect and onAction.
     */
    public ComposeContentLambda(SelectableItem selectableItem, boolean isSelected, Function0 onClick, Function0 onSecondaryClick, c2.a0_2 firstFocus, c2.a0_2 secondFocus, int changed) {
        this.variant = 1;
        this.item = selectableItem;
        this.isSelected = isSelected;
        this.label = onClick;
        this.onDismiss = onSecondaryClick;
        this.onSelect = firstFocus;
        this.onAction = secondFocus;
    }

    /**
     * This is the only constructor that takes the variant as an argument, and the only way to
     * reach variants 0 and 2. Its focusRequester parameter is typed, so onSelect always holds a
     * c2.a0_2 or null when built here.
     */
    public ComposeContentLambda(Object item, Object label, boolean isSelected, c2.a0_2 focusRequester, Object action, Object dismiss, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.label = label;
        this.isSelected = isSelected;
        this.onSelect = focusRequester;
        this.onAction = action;
        this.onDismiss = dismiss;
    }

    /**
     * Builds variant 7 (LabeledValueRow). The three strings fill item, label and onSelect in
     * order, the Integer goes into onAction and the modifier into onDismiss.
     */
    public ComposeContentLambda(String first, String second, String third, boolean isSelected, Integer number, x1.q_2 modifier, int changed) {
        this.variant = 7;
        this.item = first;
        this.label = second;
        this.onSelect = third;
        this.isSelected = isSelected;
        this.onAction = number;
        this.onDismiss = modifier;
    }

    /**
     * Sets variant 8, which no case names, so invoke serves it through the default branch.
     */
    public ComposeContentLambda(String title, String selectedValue, List options, boolean isSelected, Function1 onChange, Function0 onClick, int changed) {
        this.variant = 8;
        this.item = title;
        this.onSelect = selectedValue;
        this.label = options;
        this.isSelected = isSelected;
        this.onDismiss = onChange;
        this.onAction = onClick;
    }

    /**
     * Builds variant 5. The profiles List goes into label and the user into item, the reverse of
     * the parameter order.
     */
    public ComposeContentLambda(List profiles, UserProfile userProfile, boolean isSelected, String text, Function0 onClick, Function2 onProfileAction, int changed) {
        this.variant = 5;
        this.label = profiles;
        this.item = userProfile;
        this.isSelected = isSelected;
        this.onSelect = text;
        this.onAction = onClick;
        this.onDismiss = onProfileAction;
    }

    /**
     * Builds variant 3 (EditableField). The click is stored in item, the done callback in label,
     * and the modifier in onAction.
     */
    public ComposeContentLambda(boolean isSelected, Function0 onClick, c2.a0_2 focusRequester, Function1 onChange, Function0 onDone, x1.q_2 modifier, int changed) {
        this.variant = 3;
        this.isSelected = isSelected;
        this.item = onClick;
        this.onSelect = focusRequester;
        this.onDismiss = onChange;
        this.label = onDone;
        this.onAction = modifier;
    }
}
