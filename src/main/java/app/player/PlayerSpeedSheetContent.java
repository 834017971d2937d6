/*
 * Content lambda with three layouts chosen by mode, each built by its own constructor. Mode 0
 * draws a titled panel around a lazy list, mode 1 forwards to TextCleaner.SyncCuePanel, and mode 2
 * draws a single styled text label. The three Object slots and scale hold a different type in each
 * mode, so a constructor and its case must stay in step. Modes 0 and 2 read the changed flags
 * themselves and skip to the group end when allowed; mode 1 leaves that check to the panel it
 * calls.
 */
package app.player;

import app.design.tokens.ThemeRadiiDefaults;
import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.ThemeProvider;
import com.manitux.nuviotv.R;

import java.util.List;

import app.compose.UiHelpers;
import app.draw.Clipping;
import app.focus.FocusRequester;
import app.font.TextWeight;
import app.foundation.Backgrounds;
import app.graphics.Colors;
import app.graphics.GradientBrush;
import app.graphics.Shapes;
import app.language.TextLabel;
import app.layout.Arrangements;
import app.layout.BoxLayout;
import app.layout.ColumnLayout;
import app.layout.ColumnMeasurePolicy;
import app.layout.Layouts;
import app.layout.PaddingValues;
import app.layout.SpacedArrangement;
import g0.e0_2;
import app.lists.ListContentLambda;
import app.material.TextComposables;
import app.material.Typography;
import app.material.TypographyLocals;
import app.math.UnitPacking;
import app.measure.LayoutCallbacks;
import app.measure.MeasurePolicy;
import app.node.NodeApplier;
import app.node.NodeFactory;
import app.node.NodeSetter;
import app.state.NodeUpdater;
import app.node.UiNode;
import app.node.UiNodeSetters;
import app.settings.SettingsCallback;
import app.shape.RoundedShapes;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.CompositionLocal;
import app.state.CompositionLocalMap;
import app.state.Defaults;
import app.state.MutableState;
import app.support.SharedHelpers;
import app.text.ParagraphStyle;
import app.text.SpanStyle;
import app.text.TextStyle;
import app.theme.Spacing;
import app.design.tokens.ColorScheme;
import app.ui.Alignments;
import app.ui.EmptyModifier;
import app.ui.modifier.Modifier;
import app.ui.ModifierMaterializer;
import app.units.TextUnits;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerSpeedSheetContent implements Function2 {
    public final int mode;
    public final Object target;
    public final float scale;
    public final Object callback;
    public final Object extra;

    public PlayerSpeedSheetContent(SubtitleSyncCue cue, float resizeMode, FocusRequester focusRequester, Function0 function0, int n) {
        this.mode = 1;
        this.target = cue;
        this.scale = resizeMode;
        this.callback = focusRequester;
        this.extra = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                e0_2 listState = (e0_2) this.target;
                Function1 onSpeedSelected = (Function1) this.callback;
                List speeds = (List) this.extra;
                Composer composer = (Composer) object;
                int changed = (Integer) object2;
                // shouldRun is false only when bit 1 is set and bit 0 is clear. A changed value of
                // 2 allows a skip, while 0, 1 or 3 always run the body.
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                NodeApplier applier = composerImpl.applier;
                if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
                    EmptyModifier base = EmptyModifier.INSTANCE;
                    // The modifier is clipped to a rounded shape with the theme's panel radius
                    // before the surface colour is applied, so the background stays inside the
                    // rounded corners.
                    Modifier clipped = Clipping.clip(androidx.compose.foundation.layout.b_2.q(base, 300), RoundedShapes.rounded(ThemeRadiiDefaults.defaultRadii.panel));
                    androidx.compose.runtime.CompositionLocal<?> colorsLocal = ThemeProvider.LocalPalette;
                    Modifier panel = Backgrounds.background(clipped, ((ColorScheme) composerImpl.consume(colorsLocal)).surface, Shapes.RECTANGLE);
                    MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false);
                    int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap locals = composerImpl.currentCompositionLocalMap();
                    Modifier boxModifier = ModifierMaterializer.materialize(composer, panel);
                    UiNode.COMPANION.getClass();
                    NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                    // Each emitted node follows the same sequence: start a reusable node, create
                    // it when the composer is inserting or reuse the existing one otherwise, and
                    // then set the measure policy, composition locals, key hash, update step and
                    // modifier.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    NodeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
                    ComposeRuntime.set(composer, boxPolicy, setMeasurePolicy);
                    NodeSetter setLocals = UiNodeSetters.SET_COMPOSITION_LOCALS;
                    ComposeRuntime.set(composer, locals, setLocals);
                    Integer keyHashValue = keyHash;
                    NodeSetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
                    ComposeRuntime.set(composer, keyHashValue, setKeyHash);
                    NodeUpdater updateNode = UiNodeSetters.UPDATE_NODE;
                    ComposeRuntime.update(composer, updateNode);
                    NodeSetter setModifier = UiNodeSetters.SET_MODIFIER;
                    ComposeRuntime.set(composer, boxModifier, setModifier);
                    // These spacing tokens drive the column padding, the gap under the title, the
                    // gap between items and the list's top padding.
                    Spacing spacing = LayoutTokenDefaults.tokens;
                    Modifier columnPadding = Layouts.padding(base, spacing.panelPadding);
                    ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
                    int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap columnLocals = composerImpl.currentCompositionLocalMap();
                    Modifier columnModifier = ModifierMaterializer.materialize(composer, columnPadding);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeRuntime.set(composer, columnPolicy, setMeasurePolicy);
                    ComposeRuntime.set(composer, columnLocals, setLocals);
                    // The column's key hash and update step are set through one shared helper
                    // call, where the box above set them one at a time.
                    SharedHelpers.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, updateNode);
                    ComposeRuntime.set(composer, columnModifier, setModifier);
                    String title = UiHelpers.stringResource(R.string.player_speed_title, composer);
                    CompositionLocal typographyLocal = TypographyLocals.TYPOGRAPHY;
                    ComposerImpl titleComposer = (ComposerImpl) composer;
                    TextStyle titleStyle = ((Typography) titleComposer.consume(typographyLocal)).titleStyle;
                    long titleColor = ((ColorScheme) titleComposer.consume(colorsLocal)).onSurface;
                    // The title's colour and style are read from the palette and typography locals
                    // during composition, so a theme change restyles them.
                    TextComposables.Text(title, Layouts.padding(base, 0.0F, 0.0F, 0.0F, spacing.titleBottom, 7), titleColor, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, titleStyle, composer, 0, 0, 65528);
                    SpacedArrangement arrangement = Arrangements.spacedBy(spacing.itemGap);
                    PaddingValues contentPadding = Layouts.paddingValues(0.0F, spacing.listTop, 0.0F, 0.0F, 13);
                    float speedScale = this.scale;
                    // Only scale and onSpeedSelected key the remembered ListContentLambda. speeds
                    // is captured when the lambda is built, so a new list passed with the same
                    // scale and callback keeps the earlier content.
                    boolean inputsChanged = composerImpl.changed(speedScale) | composerImpl.changed(onSpeedSelected);
                    Object content = composerImpl.rememberedValue();
                    if (inputsChanged || content == Defaults.DEFAULT) {
                        content = new ListContentLambda(speedScale, 2, speeds, onSpeedSelected);
                        composerImpl.updateRememberedValue(content);
                    }
                    UiHelpers.LazyColumn(null, listState, contentPadding, arrangement, null, null, false, null, (Function1) content, composer, 0, 489);
                    // The first end closes the column node and the second closes the box, the
                    // reverse of the order in which they were started.
                    composerImpl.end(true);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SubtitleSyncCue cue = (SubtitleSyncCue) this.target;
                FocusRequester focusRequester = (FocusRequester) this.callback;
                Function0 function0 = (Function0) this.extra;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                // A fixed flag value is used instead of the constructor's n, which is never
                // stored.
                int n = ComposeRuntime.updateChangedFlags(49);
                // Mode 1 has no skip check of its own; each invoke composes the sync-cue panel
                // with the stored cue, scale, focus requester and callback.
                TextCleaner.SyncCuePanel(cue, this.scale, focusRequester, function0, composer, n);
                return Unit.INSTANCE;
            }
            default: {
                TextLabel label = (TextLabel) this.target;
                GradientBrush brush = (GradientBrush) this.callback;
                MutableState mutableState = (MutableState) this.extra;
                Composer composer = (Composer) object;
                int changed = (Integer) object2;
                // Same skip rule as mode 0: only a changed value with bit 1 set and bit 0 clear
                // lets the label skip.
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
                    String text = label.text;
                    Object defaultStyle = TextStyle.DEFAULT;
                    float textScale = this.scale;
                    // The font size grows linearly with scale: scale 1.0 gives about 0.384, and
                    // scale 10 gives about 3.84, before packing.
                    long fontSize = UnitPacking.pack(4294967296L, 0.38372093F * textScale);
                    TextWeight weight = TextWeight.EMPHASIS;
                    long unspecifiedUnit = TextUnits.UNSPECIFIED;
                    long unspecifiedColor = Colors.UNSPECIFIED;
                    SpanStyle spanStyle = new SpanStyle(brush, Float.NaN, fontSize, weight, null, null, null, null, unspecifiedUnit, null, null, null,
                            unspecifiedColor, null, null, null, null);
                    ParagraphStyle paragraphStyle = new ParagraphStyle(0, 0, unspecifiedUnit, null, null, null, 0, 0, null);
                    TextStyle style = new TextStyle(spanStyle, paragraphStyle, null);
                    // The text is shifted upward by a fraction of scale, about 0.035 at scale 1.0,
                    // since the vertical offset is negative.
                    Modifier offset = Layouts.offset(EmptyModifier.INSTANCE, 0.0F, textScale * -0.034883723F, 1);
                    boolean stateChanged = composerImpl.changed(mutableState);
                    Object onPositioned = composerImpl.rememberedValue();
                    // The positioned callback is keyed only on mutableState, so the same
                    // SettingsCallback is reused while that state object stays the same.
                    if (stateChanged || onPositioned == Defaults.DEFAULT) {
                        onPositioned = new SettingsCallback(26, mutableState);
                        composerImpl.updateRememberedValue(onPositioned);
                    }
                    TextComposables.Text(text, LayoutCallbacks.onPositioned(offset, (Function1) onPositioned), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, style, composer, 0, 0, 65532);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In mode 0, target holds the list state, callback holds the speed handler and extra holds the
     * speed list.
     */
    public PlayerSpeedSheetContent(e0_2 state, float resizeMode, Function1 function1, List list) {
        this.mode = 0;
        this.target = state;
        this.scale = resizeMode;
        this.callback = function1;
        this.extra = list;
    }

    /**
     * Mode 2 stores the brush in callback and the MutableState in extra, which differs from what
     * those slots hold in mode 0.
     */
    public PlayerSpeedSheetContent(TextLabel text, GradientBrush brush, float resizeMode, MutableState mutableState) {
        this.mode = 2;
        this.target = text;
        this.callback = brush;
        this.scale = resizeMode;
        this.extra = mutableState;
    }
}
