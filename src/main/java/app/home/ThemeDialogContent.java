/*
 * A composable body, run as a two-argument function of composer and change flags, that draws one
 * of eleven UI pieces chosen by kind. The pieces are a source selection dialog, profile create
 * content, a profile setup dialog, a custom theme dialog, a custom colors editor, a toggle row, an
 * action row, a theme option, a language item, card labels or an option list. Four shared slots
 * (subject, label, handler, action) plus enabled hold each kind's arguments, and each constructor
 * fixes kind and which argument goes in which slot. invoke casts the slots back to the types its
 * branch expects, so kind and slot contents must match.
 */
package app.home;

import c2.a0_2;
import com.manitux.nuviotv.R;
import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.CustomThemeColors;
import app.ui5.CatalogRowContent;
import app.ui5.ContinueWatchingCardPartsKt;
import app.ui5.LanguageOptions;
import app.state.i_2;
import app.state.k1_2;
import app.state.l0_2;
import app.state.o_2;
import i3.r0_2;
import java.util.List;
import k2.e_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import options.ActionCallback;
import app.profile.ui.ProfileScreenContent;
import app.profile.ui.ProfileCopyDialogs;
import r1.x_2;
import app.ui.settings.BooleanToggle;
import app.ui.settings.DialogHelpers;
import app.ui.settings.ScreenLayout;
import u6.g_2;
import app.ui.modifier.q_2;

public final class ThemeDialogContent implements Function2 {
    /**
     * Picks the branch in invoke; 10 and any value without its own case go to the default
     * option-list branch.
     */
    public final int kind;
    /**
     * Slot types vary by kind. For example, label is a String for kind 0, a List for 1, an Integer
     * for 2, CustomThemeColors for 3 and a Function1 for 4.
     */
    public final Object subject;
    public final boolean enabled;
    public final Object handler;
    public final Object action;
    public final Object label;

    /**
     * Kind 0, the source selection dialog. The changed argument here and in the other constructors
     * is not stored.
     */
    public ThemeDialogContent(List list, String label, boolean enabled, Function1 handler, Function0 action, int changed) {
        this.kind = 0;
        this.subject = list;
        this.label = label;
        this.enabled = enabled;
        this.handler = handler;
        this.action = action;
    }

    /**
     * Kind 4 keeps the color picker callback in the label slot, and invoke reads it back from
     * there as a Function1.
     */
    public ThemeDialogContent(CustomThemeColors colors, boolean enabled, Function1 handler, Function0 action, Function1 colorPicker, int changed) {
        this.kind = 4;
        this.subject = colors;
        this.enabled = enabled;
        this.handler = handler;
        this.action = action;
        this.label = colorPicker;
    }

    /**
     * Kind 3 puts the k1_2 state in subject and the colors in label. The state's Boolean later
     * picks the dialog's strings.
     */
    public ThemeDialogContent(Function0 action, k1_2 state, CustomThemeColors colors, Function1 handler, boolean isCustomEnabled) {
        this.kind = 3;
        this.action = action;
        this.subject = state;
        this.label = colors;
        this.handler = handler;
        this.enabled = isCustomEnabled;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // This branch passes only the five slots, with no composer or flags.
                HomeScreenKt.SourceSelectionDialog(
                        (List) this.subject,
                        (String) this.label,
                        this.enabled,
                        (Function1) this.handler,
                        (Function0) this.action);
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 1 has no constructor of its own. The generic one must put Lists in subject
                // and label and a Function5 in handler.
                ProfileScreenContent.ProfileCreateContent(
                        (List) this.subject,
                        (List) this.label,
                        this.enabled,
                        (Function0) this.action,
                        (Function5) this.handler);
                return Unit.INSTANCE;
            }
            case 2: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 2 expects an Integer in label and a Function2 in handler, both set through
                // the generic constructor.
                ProfileCopyDialogs.INSTANCE.showSetupDialog(
                        (List) this.subject,
                        (Integer) this.label,
                        this.enabled,
                        (Function0) this.action,
                        (Function2) this.handler);
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 action = (Function0) this.action;
                k1_2 state = (k1_2) this.subject;
                CustomThemeColors colors = (CustomThemeColors) this.label;
                Function1 handler = (Function1) this.handler;
                o_2 composer = (o_2) composerObj;
                int changed = (Integer) changedObj;
                // Example: changed 2 gives shouldCompose false and forceFlag 0, and changed 3
                // gives true and 1. Both go to composerImpl.U.
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                l0_2 composerImpl = (l0_2) composer;
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    // The state is read once for the title and once for the subtitle, so both
                    // switch together between the custom and solid string pairs.
                    CatalogRowContent.DismissibleDialog(
                            action,
                            /* title = */ g_2.L(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.custom_theme_title
                                    : R.string.custom_theme_solid_title, composer),
                            /* subtitle = */ g_2.L(((Boolean) state.getValue()).booleanValue()
                                    ? R.string.custom_theme_subtitle
                                    : R.string.custom_theme_solid_subtitle, composer),
                            840,
                            0,
                            false,
                            false,
                            null,
                            null, 0.0F, 0.0F, 20, 12, null,
                            x_2.d(1683325859, new ComposeContentLambda(
                                    colors,
                                    handler,
                                    action,
                                    this.enabled,
                                    state,
                                    2), composer),
                            composer,
                            1575936,
                            25008, 10160);
                } else {
                    // When U returns false, this branch only calls X and builds no dialog.
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Reads the color picker back out of label, matching the kind 4 constructor.
                ScreenLayout.CustomColorsEditor((CustomThemeColors) this.subject, this.enabled, (Function1) this.handler, (Function0) this.action, (Function1) this.label, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
            case 5: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // For kind 5, action holds a String, not a callback, and the icon comes from
                // handler.
                BooleanToggle.ToggleRow(
                        (q_2) this.subject,
                        (e_2) this.handler,
                        (String) this.label, (String) this.action, this.enabled, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
            case 6: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 6 comes only from the generic constructor, with an e_2 in subject and a
                // second Function0 in handler.
                DialogHelpers.ActionRow(
                        (e_2) this.subject,
                        (String) this.label, this.enabled, (Function0) this.action, (Function0) this.handler, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
            case 7: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 7 comes only from the generic constructor, with an AppTheme in subject,
                // colors in label and a q_2 in handler.
                DialogHelpers.ThemeOption(
                        (AppTheme) this.subject,
                        (CustomThemeColors) this.label,
                        this.enabled, (Function0) this.action, (q_2) this.handler, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
            case 8: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // The two a0_2 values come from subject and handler, in the order the kind 8
                // constructor stores them.
                LanguageOptions.LanguageItem(
                        (String) this.label, this.enabled,
                        (a0_2) this.subject,
                        (a0_2) this.handler,
                        (Function0) this.action, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
            case 9: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 9 passes title from label, subtitle from subject and the text style from
                // handler, and reads action as a String.
                ContinueWatchingCardPartsKt.CardLabels(
                        (String) this.label,
                        (String) this.subject,
                        (r0_2) this.handler,
                        this.enabled,
                        (String) this.action);
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer = (o_2) composerObj;
                ((Integer) changedObj).getClass();
                // Reached by kind 10 and by any kind with no case, which then needs a String label
                // and a List subject.
                ActionCallback.OptionList(
                        (String) this.label,
                        (List) this.subject, this.enabled, (Function0) this.action, (Function0) this.handler, composer, i_2.I(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The caller chooses kind and slot contents directly. Its action parameter is a Function0, so
     * kinds 5 and 9, which read action as a String, rely on their own constructors.
     */
    public ThemeDialogContent(Object subject, Object label, boolean enabled, Function0 action, Object handler, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.label = label;
        this.enabled = enabled;
        this.action = action;
        this.handler = handler;
    }

    /**
     * Kind 5 stores the icon in handler and the second String in the action slot.
     */
    public ThemeDialogContent(q_2 modifier, e_2 icon, String label, String action, boolean enabled, int changed) {
        this.kind = 5;
        this.subject = modifier;
        this.handler = icon;
        this.label = label;
        this.action = action;
        this.enabled = enabled;
    }

    /**
     * Kind 8 stores the first a0_2 in subject and the second in handler.
     */
    public ThemeDialogContent(String label, boolean enabled, a0_2 focusRequester, a0_2 nextFocusRequester, Function0 action, int changed) {
        this.kind = 8;
        this.label = label;
        this.enabled = enabled;
        this.subject = focusRequester;
        this.handler = nextFocusRequester;
        this.action = action;
    }

    /**
     * Kind 10 routes to the default branch, since invoke has no case 10.
     */
    public ThemeDialogContent(String label, List list, boolean enabled, Function0 action, Function0 handler, int changed) {
        this.kind = 10;
        this.label = label;
        this.subject = list;
        this.enabled = enabled;
        this.action = action;
        this.handler = handler;
    }

    /**
     * Kind 9 keeps the title in label, the subtitle in subject and a String in action.
     */
    public ThemeDialogContent(String title, String subtitle, r0_2 textStyle, boolean enabled, String action, int changed) {
        this.kind = 9;
        this.label = title;
        this.subject = subtitle;
        this.handler = textStyle;
        this.enabled = enabled;
        this.action = action;
    }
}
