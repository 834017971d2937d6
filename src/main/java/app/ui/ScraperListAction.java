/*
 * Bundles the inputs of one of five composables behind a single Function2 so they can be rendered
 * later with a Composer. The String constructor sets id 0 (a scraper item in CatalogPager), the
 * ScraperInfo one sets 1 (the scraper list) and the UserProfile one sets 2 (profile editing). The
 * generic Object constructor takes its id from the caller: 3 renders a folder chip and any other
 * value a collection chip. invoke casts the shared slots back to the types that constructor
 * stored, and every branch passes the composer and newly computed flags on.
 */
package app.ui;

import com.sysalin.tv.core.plugin.TestDiagnostics;
import com.sysalin.tv.domain.model.Collection;
import com.sysalin.tv.domain.model.CollectionFolder;
import com.sysalin.tv.domain.model.ScraperInfo;
import com.sysalin.tv.domain.model.UserProfile;

import app.actions.ButtonScreen;
import app.collections.SelectableChip;
import app.focus.FocusRequester;
import app.profile.ui.AddProfileItem;
import app.state.Composer;
import app.state.ComposeRuntime;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScraperListAction implements Function2 {
    // Selects which composable this lambda renders.
    public final int classId;
    /**
     * Holds the main model object for the id: a String, ScraperInfo, UserProfile, CollectionFolder
     * or Collection.
     */
    public final Object item;
    public final Object primary;
    /**
     * The only slot typed as Function0, filled by every constructor. Its position among the
     * rendered call's arguments differs per id.
     */
    public final Function0 callback;
    public final Object secondary;
    public final boolean flag;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * flag and secondFlag are set by every constructor and passed straight through, with flag
     * before secondFlag in each call.
     */
    public final boolean secondFlag;

    /**
     * Sets id 1. function0 goes to callback and function02 to secondary, and invoke passes them to
     * scraperList in that same order.
     */
    public ScraperListAction(ScraperInfo scraperInfo, Function1 function1, Function0 function0, Function0 function02, boolean z, List list, TestDiagnostics testDiagnostics, boolean z2, int i) {
        this.classId = 1;
        this.item = scraperInfo;
        this.primary = function1;
        this.callback = function0;
        this.secondary = function02;
        this.flag = z;
        this.tertiary = list;
        this.quaternary = testDiagnostics;
        this.secondFlag = z2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch assumes the slot types of the constructor that sets its id. The generic
        // constructor's layout matches only id 3 and the default branch, and a mismatched slot
        // throws ClassCastException.
        switch (this.classId) {
            case 0:
                String str = (String) this.item;
                FocusRequester focusRequester = (FocusRequester) this.primary;
                FocusRequester focusRequester2 = (FocusRequester) this.secondary;
                FocusRequester focusRequester3 = (FocusRequester) this.tertiary;
                FocusRequester focusRequester4 = (FocusRequester) this.quaternary;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = ComposeRuntime.updateChangedFlags(1);
                // The four FocusRequesters come from primary through quaternary, and callback is
                // passed last, after them.
                CatalogPager.scraperItem(str, this.flag, secondFlag, focusRequester, focusRequester2, focusRequester3, focusRequester4, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ScraperInfo scraperInfo = (ScraperInfo) this.item;
                Function1 function1 = (Function1) this.primary;
                Function0 function0 = (Function0) this.secondary;
                List list = (List) this.tertiary;
                TestDiagnostics testDiagnostics = (TestDiagnostics) this.quaternary;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposeRuntime.updateChangedFlags(1);
                // callback goes ahead of the Function0 held in secondary, mirroring the
                // constructor's parameter order.
                ButtonScreen.scraperList(scraperInfo, function1, callback, function0, this.flag, list, testDiagnostics, secondFlag, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                UserProfile userProfile = (UserProfile) this.item;
                List list2 = (List) this.primary;
                List list3 = (List) this.secondary;
                Function1 function12 = (Function1) this.tertiary;
                Function1 function13 = (Function1) this.quaternary;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = ComposeRuntime.updateChangedFlags(1572865);
                // callback sits between the two Function1 values, with tertiary before it and
                // quaternary after, as in the UserProfile constructor. The flags here start from a
                // different constant than in the other branches.
                AddProfileItem.ProfileEditContent(userProfile, list2, list3, this.flag, secondFlag, function12, callback, function13, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                CollectionFolder collectionFolder = (CollectionFolder) this.item;
                FocusRequester focusRequester5 = (FocusRequester) this.primary;
                Function0 function02 = (Function0) this.secondary;
                Function0 function03 = (Function0) this.tertiary;
                Function0 function04 = (Function0) this.quaternary;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = ComposeRuntime.updateChangedFlags(1);
                // Folder and collection chips share one slot layout: a FocusRequester, then
                // callback, then three more Function0 values from secondary to quaternary.
                SelectableChip.folderChip(collectionFolder, this.flag, secondFlag, focusRequester5, callback, function02, function03, function04, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            // Any id other than 0 to 3 reaches here and treats item as a Collection.
            default:
                Collection collection = (Collection) this.item;
                FocusRequester focusRequester6 = (FocusRequester) this.primary;
                Function0 function05 = (Function0) this.secondary;
                Function0 function06 = (Function0) this.tertiary;
                Function0 function07 = (Function0) this.quaternary;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags5 = ComposeRuntime.updateChangedFlags(1);
                SelectableChip.collectionChip(collection, this.flag, secondFlag, focusRequester6, callback, function05, function06, function07, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }

    public ScraperListAction(UserProfile userProfile, List list, List list2, boolean z, boolean z2, Function1 function1, Function0 function0, Function1 function12, int i) {
        this.classId = 2;
        this.item = userProfile;
        this.primary = list;
        this.secondary = list2;
        this.flag = z;
        this.secondFlag = z2;
        this.tertiary = function1;
        this.callback = function0;
        this.quaternary = function12;
    }

    /**
     * The id comes from the last parameter, so the caller chooses the folder chip (3) or the
     * collection chip (other values). item must then be a CollectionFolder or a Collection to
     * match.
     */
    public ScraperListAction(Object obj, boolean z, boolean z2, FocusRequester focusRequester, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i, int i2) {
        this.classId = i2;
        this.item = obj;
        this.flag = z;
        this.secondFlag = z2;
        this.primary = focusRequester;
        this.callback = function0;
        this.secondary = function02;
        this.tertiary = function03;
        this.quaternary = function04;
    }

    /**
     * Sets id 0. The Function0 comes last here, but it is stored in callback like in the other
     * constructors.
     */
    public ScraperListAction(String str, boolean z, boolean z2, FocusRequester focusRequester, FocusRequester focusRequester2, FocusRequester focusRequester3, FocusRequester focusRequester4, Function0 function0, int i) {
        this.classId = 0;
        this.item = str;
        this.flag = z;
        this.secondFlag = z2;
        this.primary = focusRequester;
        this.secondary = focusRequester2;
        this.tertiary = focusRequester3;
        this.quaternary = focusRequester4;
        this.callback = function0;
    }
}
