/*
 * Wraps seven composable bodies in one two-argument callback, chosen by $kind, which each
 * constructor fixes. The constructors spread their arguments over eight shared slots in their own
 * orders, and invoke casts the slots back in the matching order for its kind, so a constructor and
 * its branch must change together. Kinds 0 to 4 and 6 forward to screen functions for home, source
 * menus, stream sources, recent searches, card depth style and the collection editor. Kind 5 lays
 * out inline a box holding a column with a title, a key-driven synopsis box and a hint text.
 */
package app.home;

import ambient.AmbientDismissKt;
import app.collections.CollectionEditorState;
import app.collections.SelectableChip;
import app.design.tokens.ComponentTokens;
import app.design.tokens.LayoutTokenDefaults;
import app.player.PlayerUiState;
import app.player.StreamUiKt;
import app.search.SearchScreenKt;
import app.text.StringEncoder;
import app.ui.settings.BooleanToggle;
import com.sysalin.tv.domain.model.CardDepthStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenContentLambda implements Function2 {
    /**
     * Each constructor fixes this to one of 0 to 6; kind 6 and any other value take the default
     * branch of invoke.
     */
    public final int $kind;
    /**
     * The slot names do not tell what a slot holds: each constructor decides which argument lands
     * where, and the same slot carries different types in different kinds.
     */
    public final Object $onDismiss;
    public final Object $onOpenStreamPicker;
    public final Object $onLastUsedChange;
    /**
     * The only slot typed Function0; every constructor puts a no-argument callback here.
     */
    public final Function0 $onMoveUp;
    public final Object $viewModel;
    public final Object $contentPadding;
    public final Object $openSettingsFocusRequester;
    public final Object $moveRight;

    /**
     * Builds kind 1 for HomeSourceMenus; the trailing int is not stored, the four Function1 values
     * go to $onOpenStreamPicker, $onDismiss, $onLastUsedChange and $moveRight, and the x1.q_2 goes
     * to $contentPadding.
     */
    public ScreenContentLambda(HomeUiState obj, c2.a0_2 obj2, Function1 obj3, Function1 obj4, Function1 obj5, Function1 obj6, Function0 function0, x1.q_2 obj7, int i10) {
        this.$kind = 1;
        this.$viewModel = obj;
        this.$openSettingsFocusRequester = obj2;
        this.$onOpenStreamPicker = obj3;
        this.$onDismiss = obj4;
        this.$onLastUsedChange = obj5;
        this.$moveRight = obj6;
        this.$onMoveUp = function0;
        this.$contentPadding = obj7;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                // HomeScreen takes the eight slots in the order kind 0's constructor names them,
                // with $openSettingsFocusRequester and $moveRight cast to Function3 and
                // $contentPadding to Function2.
                final h1.o_2 composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i10 = h1.i_2.I(1);
                HomeViewModel homeViewModel = (HomeViewModel) this.$viewModel;
                Function3 function3 = (Function3) this.$openSettingsFocusRequester;
                Function1 function1 = (Function1) this.$onOpenStreamPicker;
                Function1 function12 = (Function1) this.$onDismiss;
                Function1 function13 = (Function1) this.$onLastUsedChange;
                Function3 function32 = (Function3) this.$moveRight;
                Function2 function2 = (Function2) this.$contentPadding;
                Function0 function0 = this.$onMoveUp;
                HomeScreenKt.HomeScreen(homeViewModel, function3, function1, function12, function13, function32, function2, function0);
                return Unit.INSTANCE;
            }
            case 1: {
                h1.o_2 composer2 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i11 = h1.i_2.I(49);
                // The slot order for HomeSourceMenus follows kind 1's constructor argument order
                // exactly.
                HomeScreenKt.HomeSourceMenus((HomeUiState) this.$viewModel, (c2.a0_2) this.$openSettingsFocusRequester, (Function1) this.$onOpenStreamPicker, (Function1) this.$onDismiss, (Function1) this.$onLastUsedChange, (Function1) this.$moveRight, this.$onMoveUp, (x1.q_2) this.$contentPadding);
                return Unit.INSTANCE;
            }
            case 2: {
                h1.o_2 composer3 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i12 = h1.i_2.I(49);
                // Here $onMoveUp and $moveRight come third and fourth and $onLastUsedChange is
                // cast to Function0, matching the PlayerUiState constructor's order.
                StreamUiKt.streamSourcesPanel((PlayerUiState) this.$viewModel, (c2.a0_2) this.$openSettingsFocusRequester, this.$onMoveUp, (Function0) this.$moveRight, (Function1) this.$onOpenStreamPicker, (Function1) this.$onDismiss, (Function0) this.$onLastUsedChange, (x1.q_2) this.$contentPadding);
                return Unit.INSTANCE;
            }
            case 3: {
                h1.o_2 composer4 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i13 = h1.i_2.I(14376961);
                // Unlike kinds 0 to 2, this call also takes the composer and the value from
                // h1.i_2.I(14376961); its two c2.a0_2 values come from $openSettingsFocusRequester
                // and then $moveRight.
                SearchScreenKt.recentSearchesSection((List) this.$viewModel, (Function1) this.$onOpenStreamPicker, this.$onMoveUp, (Function1) this.$onDismiss, (Function1) this.$onLastUsedChange, (c2.a0_2) this.$openSettingsFocusRequester, (c2.a0_2) this.$moveRight, (x1.q_2) this.$contentPadding, composer4, i13);
                return Unit.INSTANCE;
            }
            case 4: {
                h1.o_2 composer5 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i14 = h1.i_2.I(1);
                // In this kind $openSettingsFocusRequester holds a Function1 and $contentPadding a
                // Function2, types that differ from kinds 0 and 1.
                BooleanToggle.CardDepthStyleSection((CardDepthStyle) this.$viewModel, (Function1) this.$onOpenStreamPicker, (Function1) this.$onDismiss, (Function1) this.$onLastUsedChange, (Function1) this.$openSettingsFocusRequester, (Function2) this.$contentPadding, this.$onMoveUp, (Function0) this.$moveRight, composer5, i14);
                return Unit.INSTANCE;
            }
            case 5: {
                // Kind 5 builds its layout inline; the locals rename the slots by use, with
                // $moveRight holding the coroutine scope and $contentPadding the synopsis text.
                final String title = (String) this.$viewModel;
                final y.j2_2 scrollState = (y.j2_2) this.$openSettingsFocusRequester;
                final CoroutineScope scope = (CoroutineScope) this.$moveRight;
                final c2.a0_2 focusRequester = (c2.a0_2) this.$onOpenStreamPicker;
                final h1.r1_2 focusSignal = (h1.r1_2) this.$onDismiss;
                final h1.k1_2 focusedState = (h1.k1_2) this.$onLastUsedChange;
                final String synopsis = (String) this.$contentPadding;
                h1.o_2 composer6 = (h1.o_2) obj;
                // Only this branch keeps the second argument, as the changed mask used just below.
                int changed = (Integer) obj2;
                h1.l0_2 composerImpl = (h1.l0_2) composer6;
                x2.l2_2 applier = composerImpl.a_3;
                // The first argument is bit 0 of the mask and the second is true unless the low
                // two bits equal 2: a mask of 2 gives false, 0 or 3 gives true. When U returns
                // false the branch calls X instead of emitting anything.
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    // Runs before the first h0 call, on every pass where U returns true.
                    AmbientDismissKt.ObserveKeyDismiss(this.$onMoveUp);
                    x1.n_2 modifier = x1.n_2.b;
                    x1.q_2 fillModifier = androidx.compose.foundation.layout.b_2.d(modifier, 1.0F);
                    // Three fixed colours, in this order, go into the e2.k0_2 passed to y.n_2.f
                    // for the outer box.
                    e2.z_2[] colors = new e2.z_2[3];
                    colors[0] = new e2.z_2(e2.g0_2.e(4278650631L));
                    colors[1] = new e2.z_2(e2.g0_2.e(4279242768L));
                    colors[2] = new e2.z_2(e2.g0_2.e(4279571733L));
                    List list = CollectionsKt.listOf(colors);
                    x1.q_2 backgroundModifier = y.n_2.f(fillModifier, new e2.k0_2(0L, 9187343241974906880L, null, list), null, 6);
                    ComponentTokens componentTokens = LayoutTokenDefaults.tokens;
                    // Horizontal and vertical padding come from the shared LayoutTokenDefaults
                    // tokens, which also supply the item spacing and end padding used below.
                    x1.q_2 paddedModifier = e0.b_2.v(backgroundModifier, componentTokens.horizontalPadding, componentTokens.verticalPadding);
                    x1.i_2 topStart = x1.b_2.a;
                    v2.u0_2 boxPolicy = e0.q_2.d(topStart, false);
                    // The key hash from T and the map from l() are read before h0, then written
                    // through E after it; the column and the inner box repeat this order.
                    int hashCode = Long.hashCode(composerImpl.T);
                    h1.a2_2 localMap = composerImpl.l();
                    x1.q_2 boxModifier = x1.a_2.c(composer6, paddedModifier);
                    x2.h_2 nodeFactory = x2.i_2.b;
                    composerImpl.h0();
                    // When S is true, k is called with nodeFactory, otherwise r0; the setter calls
                    // below run on either path.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    x2.g_2 setMeasurePolicy = x2.i_2.f;
                    h1.i_2.E(composer6, boxPolicy, setMeasurePolicy);
                    x2.g_2 setLocalMap = x2.i_2.e;
                    h1.i_2.E(composer6, localMap, setLocalMap);
                    x2.g_2 setCompositeKeyHash = x2.i_2.g;
                    h1.i_2.E(composer6, Integer.valueOf(hashCode), setCompositeKeyHash);
                    x2.d_2 applyKeyHash = x2.i_2.h;
                    // Between setting the key hash and the modifier, y receives the applyKeyHash
                    // action.
                    h1.i_2.y(composer6, applyKeyHash);
                    x2.g_2 setModifier = x2.i_2.d;
                    h1.i_2.E(composer6, boxModifier, setModifier);
                    x1.q_2 columnFill = androidx.compose.foundation.layout.b_2.d(modifier, 1.0F);
                    e0.a_2 arrangement = e0.i_2.a;
                    // The column's policy is built from componentTokens.itemSpacing through
                    // e0.i_2.g together with x1.b_2.m.
                    e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(componentTokens.itemSpacing), x1.b_2.m, composer6, 0);
                    int hashCode1 = Long.hashCode(composerImpl.T);
                    h1.a2_2 localMap1 = composerImpl.l();
                    x1.q_2 columnModifier = x1.a_2.c(composer6, columnFill);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer6, columnPolicy, setMeasurePolicy);
                    h1.i_2.E(composer6, localMap1, setLocalMap);
                    // This single call receives the same key hash, setter and applier that the
                    // outer box passes to E and y one by one.
                    v1.w_2.v(hashCode1, composer6, setCompositeKeyHash, composer6, applyKeyHash);
                    h1.i_2.E(composer6, columnModifier, setModifier);
                    h1.f3_2 typographyLocal = y5.i2_2.a;
                    // All three text styles come from the value provided under y5.i2_2.a: field f
                    // for the title, j for the synopsis and l_2 for the hint.
                    i3.r0_2 heroTitle = ((y5.h2_2) composerImpl.j(typographyLocal)).f;
                    // The synopsis and hint colours are derived from this one value with factors
                    // 0.92F and 0.4F.
                    final long color = e2.z_2.d;
                    y5.g2_2.b(title, null, color, 0L, m3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, heroTitle, composer6, 196992,
                            0, 65498);
                    x1.q_2 heightModifier = androidx.compose.foundation.layout.b_2.f(modifier, 0.78F);
                    float weight = 1.0F;
                    if (!(weight > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The coerceAtMost bound keeps the weight finite; with 1.0F it stays 1.0.
                    x1.q_2 weightModifier = heightModifier.d(new e0.c1(RangesKt.coerceAtMost(weight, Float.MAX_VALUE), true));
                    boolean scrollChanged = composerImpl.f(scrollState);
                    Object focusCallback = composerImpl.R();
                    h1.e_2 empty = h1.n_2.a;
                    // A new okio.a_2 over scrollState is made and stored with o0 only when
                    // f(scrollState) is true or R returned the empty marker h1.n_2.a; otherwise
                    // the object R returned is reused.
                    if (scrollChanged || focusCallback == empty) {
                        focusCallback = new okio.a_2(scrollState, 3);
                        composerImpl.o0(focusCallback);
                    }
                    x1.q_2 focusModifier = b2.j_2.f(weightModifier, (Function1) focusCallback);
                    // The non-short-circuit | makes both f and h run on every pass, even when the
                    // first is already true.
                    boolean keyChanged = composerImpl.f(scrollState) | composerImpl.h(scope);
                    Object keyCallback = composerImpl.R();
                    if (keyChanged || keyCallback == empty) {
                        // KeyHandler kind 3 captures the scroll state, focus signal, scope and
                        // focused state, and is stored with o0 so a later pass can reuse it.
                        KeyHandler keyHandler = new KeyHandler(3, scrollState, focusSignal, scope, focusedState);
                        composerImpl.o0(keyHandler);
                        keyCallback = keyHandler;
                    }
                    // Scrollable, focusable synopsis box that reacts to key events.
                    x1.q_2 scrollModifier = y.n_2.s(y.n_2.o(c2.d_2.d(p2.d_2.e(focusModifier, (Function1) keyCallback), focusRequester), false, null, 3),
                            scrollState, true);
                    // The inner box uses its own policy from topStart but carries the scroll,
                    // focus and key modifiers built above.
                    v2.u0_2 innerBoxPolicy = e0.q_2.d(topStart, false);
                    int hashCode2 = Long.hashCode(composerImpl.T);
                    h1.a2_2 localMap2 = composerImpl.l();
                    x1.q_2 innerBoxModifier = x1.a_2.c(composer6, scrollModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer6, innerBoxPolicy, setMeasurePolicy);
                    h1.i_2.E(composer6, localMap2, setLocalMap);
                    v1.w_2.v(hashCode2, composer6, setCompositeKeyHash, composer6, applyKeyHash);
                    h1.i_2.E(composer6, innerBoxModifier, setModifier);
                    // The synopsis style is built from the j style with
                    // StringEncoder.textDirectionFor(synopsis) as one argument, so the direction
                    // follows the synopsis text.
                    i3.r0_2 synopsisStyle = i3.r0_2.a(((y5.h2_2) composerImpl.j(typographyLocal)).j, 0L, 0L, null, null, 0L, 0L, null, 0,
                            StringEncoder.textDirectionFor(synopsis), 0L, null, null, 16711679);
                    long synopsisColor = e2.z_2.b(color, 0.92F);
                    // The synopsis takes componentTokens.endPadding as the third of the four
                    // values given to e0.b_2.y.
                    y5.g2_2.b(synopsis,
                            e0.b_2.y(androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), 0.0F, 0.0F, componentTokens.endPadding, 0.0F, 11),
                            synopsisColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, synopsisStyle, composer6, 384, 0, 65528);
                    // The three p(true) calls pair with the three h0 calls in reverse: this one
                    // follows the inner box, the next two the column and the outer box, so the
                    // hint is emitted inside the column after the synopsis box.
                    composerImpl.p(true);
                    // The hint text comes from the hero_synopsis_dismiss_hint string resource
                    // through u6.g_2.L.
                    String hint = u6.g_2.L(com.manitux.nuviotv.R.string.hero_synopsis_dismiss_hint, composer6);
                    i3.r0_2 hintStyle = ((y5.h2_2) composerImpl.j(typographyLocal)).l_2;
                    y5.g2_2.b(hint, null, e2.z_2.b(color, 0.4F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle,
                            composer6, 384, 0, 65530);
                    composerImpl.p(true);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            // Kind 6 and any value above 6 reach CollectionEditor, which also takes the composer
            // and h1.i_2.I(1); $contentPadding holds a String here.
            default: {
                h1.o_2 composer7 = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int i17 = h1.i_2.I(1);
                SelectableChip.CollectionEditor((CollectionEditorState) this.$viewModel, (Function1) this.$onOpenStreamPicker, (Function1) this.$onDismiss, (Function1) this.$onLastUsedChange, (Function1) this.$openSettingsFocusRequester, (Function1) this.$moveRight, this.$onMoveUp, (String) this.$contentPadding, composer7, i17);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds kind 0 for HomeScreen; the trailing int is not stored and each argument goes to the
     * slot of its own name.
     */
    public ScreenContentLambda(HomeViewModel viewModel, Function3 openSettingsFocusRequester, Function1 onOpenStreamPicker, Function1 onDismiss, Function1 onLastUsedChange, Function3 moveRight, Function2 contentPadding, Function0 onMoveUp,
            int i10) {
        this.$kind = 0;
        this.$viewModel = viewModel;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$moveRight = moveRight;
        this.$contentPadding = contentPadding;
        this.$onMoveUp = onMoveUp;
    }

    /**
     * Builds kind 4; its Function1 openSettingsFocusRequester and Function0 moveRight fill slots
     * that other kinds fill with other types.
     */
    public ScreenContentLambda(CardDepthStyle viewModel, Function1 onOpenStreamPicker, Function1 onDismiss, Function1 onLastUsedChange, Function1 openSettingsFocusRequester, Function2 contentPadding, Function0 onMoveUp,
            Function0 moveRight, int i10) {
        this.$kind = 4;
        this.$viewModel = viewModel;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$contentPadding = contentPadding;
        this.$onMoveUp = onMoveUp;
        this.$moveRight = moveRight;
    }

    /**
     * Builds kind 2; $onLastUsedChange gets a Function0 here, which the kind 2 branch casts to
     * match.
     */
    public ScreenContentLambda(PlayerUiState viewModel, c2.a0_2 openSettingsFocusRequester, Function0 onMoveUp, Function0 moveRight, Function1 onOpenStreamPicker, Function1 onDismiss, Function0 onLastUsedChange, x1.q_2 contentPadding, int i10) {
        this.$kind = 2;
        this.$viewModel = viewModel;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$onMoveUp = onMoveUp;
        this.$moveRight = moveRight;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$contentPadding = contentPadding;
    }

    /**
     * Builds kind 3, with a List as $viewModel and two c2.a0_2 values in
     * $openSettingsFocusRequester and $moveRight.
     */
    public ScreenContentLambda(List viewModel, Function1 onOpenStreamPicker, Function0 onMoveUp, Function1 onDismiss, Function1 onLastUsedChange, c2.a0_2 openSettingsFocusRequester, c2.a0_2 moveRight, x1.q_2 contentPadding, int i10) {
        this.$kind = 3;
        this.$viewModel = viewModel;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onMoveUp = onMoveUp;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$moveRight = moveRight;
        this.$contentPadding = contentPadding;
    }

    /**
     * Builds kind 5; it is the only constructor without a trailing int, and it puts Strings in
     * both $viewModel and $contentPadding.
     */
    public ScreenContentLambda(Function0 onMoveUp, String viewModel, y.j2_2 openSettingsFocusRequester, CoroutineScope moveRight, c2.a0_2 onOpenStreamPicker, h1.r1_2 onDismiss, h1.k1_2 onLastUsedChange, String contentPadding) {
        this.$kind = 5;
        this.$onMoveUp = onMoveUp;
        this.$viewModel = viewModel;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$moveRight = moveRight;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$contentPadding = contentPadding;
    }

    /**
     * Builds kind 6; the String in $contentPadding is handed to CollectionEditor as its last slot
     * argument.
     */
    public ScreenContentLambda(CollectionEditorState viewModel, Function1 onOpenStreamPicker, Function1 onDismiss, Function1 onLastUsedChange, Function1 openSettingsFocusRequester, Function1 moveRight, Function0 onMoveUp, String contentPadding,
            int i10) {
        this.$kind = 6;
        this.$viewModel = viewModel;
        this.$onOpenStreamPicker = onOpenStreamPicker;
        this.$onDismiss = onDismiss;
        this.$onLastUsedChange = onLastUsedChange;
        this.$openSettingsFocusRequester = openSettingsFocusRequester;
        this.$moveRight = moveRight;
        this.$onMoveUp = onMoveUp;
        this.$contentPadding = contentPadding;
    }
}
