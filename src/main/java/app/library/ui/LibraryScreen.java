/*
 * Draws a dialog for managing library lists: a title, an optional subtitle, then either a no-lists
 * message or a lazy list of rows, followed by two rows of action buttons. LibraryScreen is the
 * Function2 body and is invoked with a composer and a flags integer. All content comes from the
 * fields fixed at construction. Whether a button is enabled depends on isEditable and
 * emptyMessage. The rename and move buttons appear only when selection.canEditLists is set.
 * onRetry serves both as the key-dismiss handler and as the click of the last button.
 */
package app.library.ui;

import app.design.tokens.AppTheme;
import app.design.tokens.ThemeRadiiDefaults;
import app.design.tokens.LayoutTokenDefaults;
import ambient.AmbientDismissKt;

import app.home2.HomeSupportKt;

import data.sync.AddonCapabilities;

import hashing.HashUtils;

import nodes.ListHashHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LibraryScreen implements Function2 {
    /**
     * Registered with ObserveKeyDismiss and also used as the click handler of the last button in
     * the second row.
     */
    public final Function0 onRetry;
    public final String subtitle;
    public final List lists;
    public final String emptyMessage;
    /**
     * When true, all six action buttons are disabled, because each enabled flag starts from its
     * negation.
     */
    public final boolean isEditable;
    public final Function1 onListClick;
    /**
     * Passed in as focusRequester. It is attached to the add button when lists is empty; otherwise
     * it is handed to ListRowsContent.
     */
    public final c2.a0_2 scrollState;
    public final Function0 onAddClick;
    public final Function0 onDeleteClick;
    /**
     * Only its canEditLists flag is read, to decide whether the rename and move buttons are
     * emitted.
     */
    public final AddonCapabilities selection;
    public final Function0 onRenameClick;
    public final Function0 onMoveClick;
    public final Function0 onShareClick;

    public LibraryScreen(Function0 function0, String str, List lists, String str2, boolean z, Function1 function1, c2.a0_2 focusRequester, Function0 function02, Function0 function03, AddonCapabilities addonCapabilities, Function0 function04, Function0 function05, Function0 function06) {
        this.onRetry = function0;
        this.subtitle = str;
        this.lists = lists;
        this.emptyMessage = str2;
        this.isEditable = z;
        this.onListClick = function1;
        this.scrollState = focusRequester;
        this.onAddClick = function02;
        this.onDeleteClick = function03;
        this.selection = addonCapabilities;
        this.onRenameClick = function04;
        this.onMoveClick = function05;
        this.onShareClick = function06;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int intValue = (Integer) obj2;
        // Flags whose low two bits equal 2 give shouldCompose false; for example 6 & 3 is 2. This
        // result and the lowest bit go to composerImpl.U, and when U returns false the whole body
        // is replaced by composerImpl.X().
        boolean shouldCompose = (intValue & 3) != 2;
        int i = intValue & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        x2.l2_2 applier = composerImpl.a_3;
        if (composerImpl.U(i, shouldCompose)) {
            Function0 function0 = this.onRetry;
            // Registered before any layout is emitted, on every pass that is not skipped.
            AmbientDismissKt.ObserveKeyDismiss(function0);
            x1.n_2 companion = x1.n_2.b;
            // The outer container applies 620 through b_2.q, then the theme background with a
            // shape built from the xl radius, then the dialog padding from the layout tokens.
            x1.q_2 modifierU = e0.b_2.u(y.n_2.g(androidx.compose.foundation.layout.b_2.q(companion, 620), AppTheme.colors(composer).background,
                    l0.g_2.b(ThemeRadiiDefaults.defaultRadii.xl)), LayoutTokenDefaults.tokens.dialogPadding);
            v2.u0_2 boxMeasurePolicy = e0.q_2.d(x1.b_2.a, false);
            // Each layout node follows the same sequence: read the key hash, the locals and the
            // resolved modifier before starting the node, then write them through the x2.i_2
            // setters after it.
            int iHashCode = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap = composerImpl.l();
            x1.q_2 modifierC = x1.a_2.c(composer, modifierU);
            x2.j_2.d.getClass();
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            // Both branches lead to the same setter calls below, so the node receives its policy,
            // locals, hash and modifier whichever path runs.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composer, boxMeasurePolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composer, localMap, setLocalMap);
            Integer hashKey = iHashCode;
            x2.g_2 setHash = x2.i_2.g;
            h1.i_2.E(composer, hashKey, setHash);
            x2.d_2 setHashIfChanged = x2.i_2.h;
            h1.i_2.y(composer, setHashIfChanged);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composer, modifierC, setModifier);

            // Dialog column: title, optional error, list of lists and the action rows
            e0.a0_2 columnMeasurePolicy = e0.y_2.a(e0.i_2.g(14), x1.b_2.m, composer, 6);
            int iHashCode2 = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap2 = composerImpl.l();
            x1.q_2 modifierC2 = x1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, columnMeasurePolicy, setMeasurePolicy);
            h1.i_2.E(composer, localMap2, setLocalMap);
            // Takes the same hash setters that the outer box passes to separate E and y calls.
            HashUtils.applyCompositeKeyHash(iHashCode2, composer, setHash, composer, setHashIfChanged);
            h1.i_2.E(composer, modifierC2, setModifier);
            String title = HomeSupportKt.stringResource(com.manitux.nuviotv.R.string.library_manage_lists, composer);
            h1.f3_2 localTypography = y5.i2_2.a;
            // The title uses field g of the typography read from localTypography; the subtitle and
            // the no-lists text use field k.
            i3.r0_2 titleStyle = ((y5.h2_2) composerImpl.j(localTypography)).g;
            y5.g2_2.b(title, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530);
            String subtitle = this.subtitle;
            // Each branch opens a group with its own key and closes it straight away, so the null
            // case still leaves an empty group with a distinct key.
            if (subtitle != null) {
                composerImpl.d0(-1381555909);
                i3.r0_2 bodyStyle = ((y5.h2_2) composerImpl.j(localTypography)).k;
                // The subtitle uses a fixed color constant rather than a theme color.
                y5.g2_2.b(subtitle, null, e2.g0_2.e(4294948534L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                        384, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1381354502);
                composerImpl.p(false);
            }
            List lists = this.lists;
            boolean empty = lists.isEmpty();
            String emptyMessage = this.emptyMessage;
            boolean isEditable = this.isEditable;
            c2.a0_2 focusRequester = this.scrollState;
            // When lists is empty only the no-lists string is shown, and emptyMessage does not
            // appear in this branch.
            if (empty) {
                composerImpl.d0(-1381279544);
                String noLists = HomeSupportKt.stringResource(com.manitux.nuviotv.R.string.library_no_lists, composer);
                i3.r0_2 bodyStyle = ((y5.h2_2) composerImpl.j(localTypography)).k;
                y5.g2_2.b(noLists, null, AppTheme.textColors(composer).secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0,
                        65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1380971590);
                // The list modifier applies fraction 1.0F through f, then 220 through h.
                x1.q_2 listModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.f(companion, 1.0F),
                        220);
                e0.f_2 listSpacing = e0.i_2.g(10);
                // The row content is rebuilt only when lists, emptyMessage, isEditable or
                // onListClick reports a change, or when the stored slot holds h1.n_2.a. Otherwise
                // the stored instance is reused across passes.
                boolean changed = composerImpl.f(lists) | composerImpl.f(emptyMessage) | composerImpl.g(isEditable);
                Function1 onListClick = this.onListClick;
                boolean changed2 = changed | composerImpl.f(onListClick);
                Object objR = composerImpl.R();
                if (changed2 || objR == h1.n_2.a) {
                    ListRowsContent listRowsContent = new ListRowsContent(lists, emptyMessage, isEditable, focusRequester, onListClick);
                    composerImpl.o0(listRowsContent);
                    objR = listRowsContent;
                }
                HomeSupportKt.LazyList(listModifier, null, null, listSpacing, null, null, false, null, (Function1) objR, composer, 24582, 494);
                composerImpl.p(false);
            }

            // First row of list actions
            float spacing = 10;
            // This spacing of 10 is shared by both action rows.
            e0.f_2 rowSpacing = e0.i_2.g(spacing);
            x1.h_2 verticalAlignment = x1.b_2.j;
            e0.x1_2 rowMeasurePolicy = e0.v1_2.a(rowSpacing, verticalAlignment, composer, 6);
            int iHashCode3 = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap3 = composerImpl.l();
            x1.q_2 modifierC3 = x1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, rowMeasurePolicy, setMeasurePolicy);
            h1.i_2.E(composer, localMap3, setLocalMap);
            HashUtils.applyCompositeKeyHash(iHashCode3, composer, setHash, composer, setHashIfChanged);
            h1.i_2.E(composer, modifierC3, setModifier);
            // The focus target goes on the add button only when there are no rows to receive it;
            // otherwise it is passed to ListRowsContent above.
            x1.q_2 addModifier = lists.isEmpty() ? c2.d_2.d(companion, focusRequester) : companion;
            // Add and the final close button are enabled whenever isEditable is false, whatever
            // emptyMessage holds.
            boolean notEditable = !isEditable;
            l0.f_2 defaultShape = y5.g_2.a;
            y5.f_2 addColors = y5.g_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252);
            r1.s_2 addContent = AppComposables.addButtonContent;
            y5.i1_2.a(this.onAddClick, addModifier, notEditable, null, null, addColors, null, null, addContent, composer, 0, 384, 3956);
            // Delete, rename, move and share also need a non-null emptyMessage. For example,
            // isEditable false with emptyMessage null enables only add and close.
            boolean deleteEnabled = !isEditable && emptyMessage != null;
            y5.f_2 deleteColors = y5.g_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252);
            r1.s_2 deleteContent = AppComposables.bugReportIcon;
            y5.i1_2.a(this.onDeleteClick, null, deleteEnabled, null, null, deleteColors, null, null, deleteContent, composer, 0, 384, 3958);
            // Rename and move exist only when canEditLists is true. The else branch opens and
            // closes an empty group under a different key, so both outcomes leave a matched group.
            if (this.selection.canEditLists) {
                composerImpl.d0(1374334101);
                boolean renameEnabled = !isEditable && emptyMessage != null;
                y5.f_2 renameColors = y5.g_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252);
                r1.s_2 renameContent = AppComposables.closeIcon;
                y5.i1_2.a(this.onRenameClick, null, renameEnabled, null, null, renameColors, null, null, renameContent, composer, 0, 384, 3958);
                boolean moveEnabled = !isEditable && emptyMessage != null;
                y5.f_2 moveColors = y5.g_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252);
                r1.s_2 moveContent = AppComposables.iconCacheD;
                y5.i1_2.a(this.onMoveClick, null, moveEnabled, null, null, moveColors, null, null, moveContent, composer, 0, 384, 3958);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1375288374);
                composerImpl.p(false);
            }
            // Closes the first row before the second row's node is started.
            composerImpl.p(true);

            // Second row of list actions
            e0.x1_2 rowMeasurePolicy2 = e0.v1_2.a(e0.i_2.g(spacing), verticalAlignment, composer, 6);
            int iHashCode4 = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap4 = composerImpl.l();
            x1.q_2 modifierC4 = x1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, rowMeasurePolicy2, setMeasurePolicy);
            h1.i_2.E(composer, localMap4, setLocalMap);
            HashUtils.applyCompositeKeyHash(iHashCode4, composer, setHash, composer, setHashIfChanged);
            h1.i_2.E(composer, modifierC4, setModifier);
            boolean shareEnabled = !isEditable && emptyMessage != null;
            // Share uses a fixed container color, while the other buttons use the theme surface.
            y5.f_2 shareColors = y5.g_2.b(e2.g0_2.e(4283048739L), AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252);
            r1.s_2 shareContent = AppComposables.iconCacheF;
            y5.i1_2.a(this.onShareClick, null, shareEnabled, null, null, shareColors, null, null, shareContent, composer, 0, 384, 3958);
            // This is the same onRetry given to ObserveKeyDismiss, so this button and the dismiss
            // key trigger one callback.
            y5.i1_2.a(function0, null, notEditable, null, null, y5.g_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).textPrimary, 0L, 0L, 0L, 0L, composer, 252),
                    null, null, AppComposables.closeButtonContent, composer, 0, 384, 3958);
            // Three node levels are still open here, namely the second row, the column and the
            // outer box, and closeGroups is called with three true flags.
            ListHashHelper.closeGroups(composerImpl, true, true, true);
        } else {
            // Reached when composerImpl.U returns false; no layout is emitted on this path.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
