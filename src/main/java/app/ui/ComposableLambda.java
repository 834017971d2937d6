/*
 * Wraps fourteen composable calls in the two-argument Kotlin function shape and uses classId to
 * choose one of them: 0 to 12 each have their own target, and every other value falls to the
 * home-destination call. Both captured objects are stored as Object, and each branch casts them to
 * the types its target expects, so an instance works only when its classId matches what was
 * captured. invoke casts its first argument to h1.o_2, requires a Number second argument whose
 * value it ignores, and returns Unit.INSTANCE.
 */
package app.ui;

import app.home3.ExperienceModeViewModel;
import app.navigation.NavDestinations;
import app.party.CodeEntryKt;
import app.player.SidebarScreen;
import app.ui.settings.AnimeSkipViewModel;
import app.ui.settings.AppIconSetter;
import app.ui.settings.AttributionItem;
import app.ui.settings.AutoplayState;
import app.ui.settings.BooleanToggle;
import app.ui.settings.DataSource2;
import app.ui.settings.BellebexSettingsKt2;
import app.ui.settings.BellebexSettingsViewModel;
import app.ui.settings.DialogHelpers;
import app.ui.settings.SettingsComponents;
import app.ui.settings.SettingsComposablesKt;
import app.util.AppUtils3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Object $title;
    public final Object $isEnabled;
    /**
     * Read by the branches that forward it, either merged as h1.i_2.I(this.$$changed | 1) or
     * passed unchanged as a separate trailing argument.
     */
    public final int $$changed;

    /**
     * Four-argument form: obj and obj2 go into $title and $isEnabled whatever their real types,
     * changed goes into $$changed, and classId picks the branch.
     */
    public ComposableLambda(Object obj, Object obj2, int changed, int classId) {
        this.classId = classId;
        this.$title = obj;
        this.$isEnabled = obj2;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // Branch 0 calls ShuffleLoadingPlaceholder with only the two captured values; the
                // h1.o_2 cast two lines down still checks the type of the first argument.
                l0.f_2 boxAlignment = (l0.f_2) this.$title;
                x1.q_2 modifier = (x1.q_2) this.$isEnabled;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                DetailComponentsKt.ShuffleLoadingPlaceholder(boxAlignment, modifier);
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = (Function0) this.$title;
                r1.s_2 content = (r1.s_2) this.$isEnabled;
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // The lowest bit is set before h1.i_2.I: a $$changed of 6 becomes 7, and 7 stays
                // 7. Branches 4, 5, 8, 10 and 12 build their last argument the same way.
                CodeEntryKt.NavButton(function0, content, composer2, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                String str = (String) this.$title;
                r1.s_2 content2 = (r1.s_2) this.$isEnabled;
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // Here the fixed value 49 goes through h1.i_2.I and $$changed follows unchanged as
                // the fifth argument; branches 6, 7, 9 and 11 use the same layout with 1 in place
                // of 49.
                SidebarScreen.Content(str, content2, composer3, h1.i_2.I(49), this.$$changed);
                return Unit.INSTANCE;
            case 3:
                AnimeSkipViewModel animeSkipViewModel = (AnimeSkipViewModel) this.$title;
                c2.a0_2 focusRequester = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // As in branch 0 and the default branch, the target gets only the two captured
                // values, with neither the h1.o_2 nor $$changed.
                SettingsComposablesKt.AnimeSkipScreen(animeSkipViewModel, focusRequester);
                return Unit.INSTANCE;
            case 4:
                BellebexSettingsViewModel bellebexSettingsViewModel = (BellebexSettingsViewModel) this.$title;
                c2.a0_2 focusRequester2 = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer5 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BellebexSettingsKt2.BellebexSettingsContent(bellebexSettingsViewModel, focusRequester2, composer5, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            case 5:
                String str2 = (String) this.$title;
                Function0 function02 = (Function0) this.$isEnabled;
                h1.o_2 composer6 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.ToggleItem(str2, function02, composer6, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            case 6:
                String str3 = (String) this.$title;
                String str4 = (String) this.$isEnabled;
                h1.o_2 composer7 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.ToggleWithDescription(str3, str4, composer7, h1.i_2.I(1), this.$$changed);
                return Unit.INSTANCE;
            case 7:
                AttributionItem attributionItem = (AttributionItem) this.$title;
                x1.q_2 modifier2 = (x1.q_2) this.$isEnabled;
                h1.o_2 composer8 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                SettingsComponents.AttributionRow(attributionItem, modifier2, composer8, h1.i_2.I(1), this.$$changed);
                return Unit.INSTANCE;
            case 8:
                AutoplayState autoplayState = (AutoplayState) this.$title;
                c2.a0_2 focusRequester3 = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer9 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.ToggleSwitch(autoplayState, focusRequester3, composer9, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            case 9:
                DataSource2 dataSource2 = (DataSource2) this.$title;
                c2.a0_2 focusRequester4 = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer10 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                BooleanToggle.ToggleGroup(dataSource2, focusRequester4, composer10, h1.i_2.I(1), this.$$changed);
                return Unit.INSTANCE;
            case 10:
                ExperienceModeViewModel experienceModeViewModel = (ExperienceModeViewModel) this.$title;
                c2.a0_2 focusRequester5 = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer11 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                DialogHelpers.ExperienceModePicker(experienceModeViewModel, focusRequester5, composer11, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            case 11:
                AppIconSetter appIconSetter = (AppIconSetter) this.$title;
                c2.a0_2 focusRequester6 = (c2.a0_2) this.$isEnabled;
                h1.o_2 composer12 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                DialogHelpers.AppIconDialog(appIconSetter, focusRequester6, composer12, h1.i_2.I(1), this.$$changed);
                return Unit.INSTANCE;
            case 12:
                String str5 = (String) this.$title;
                i3.r0_2 textStyle = (i3.r0_2) this.$isEnabled;
                h1.o_2 composer13 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                AppUtils3.RenderBlock(str5, textStyle, composer13, h1.i_2.I(this.$$changed | 1));
                return Unit.INSTANCE;
            // Reached for every classId other than 0 to 12, negative values included; the captured
            // values must then be an m5.n0_2 and an m5.m_2.
            default:
                m5.n0_2 contextView = (m5.n0_2) this.$title;
                m5.m_2 navBackStackEntry = (m5.m_2) this.$isEnabled;
                h1.o_2 composer14 = (h1.o_2) obj;
                ((Number) obj2).intValue();
                NavDestinations.INSTANCE.HomeContent(contextView, navBackStackEntry);
                return Unit.INSTANCE;
        }
    }

    /**
     * Five-argument form: fills the same three fields, with changed taken from the fourth argument
     * instead of the third.
     */
    public ComposableLambda(Object obj, Object obj2, int flags, int changed, int classId) {
        this.classId = classId;
        this.$title = obj;
        this.$isEnabled = obj2;
        this.$$changed = changed;
    }
}
