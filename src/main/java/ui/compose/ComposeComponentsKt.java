/*
 * Renders focus-aware clickable surfaces, cards, selectable list items, a drawer-style tab row and
 * a theme provider on top of a Compose-style composer. The button-like entry points resolve their
 * defaults and repackage their style arguments into shape, color, scale, border and glow bundles.
 * They then hand off to renderToggleContent for plain surfaces or renderTextField for selectable
 * ones, which read focus and press state from an interaction source, pick one variant of each
 * bundle and pass it to SurfaceContent.contentComposable. Every restartable function tracks which
 * arguments changed in packed bit words, skips its group when nothing did, and registers a block
 * that can run it again with the same arguments. provideColorScheme and provideSurfaceContent
 * publish values through composition locals, which renderTabRow, provideSurfaceContent and
 * currentTypography read back.
 */
package ui.compose;

import app.coroutines.ChunkTask;
import app.coroutines.ItemLambda;
import app.coroutines.StateLambda;
import app.coroutines.StreamUiDefaults;

import app.home.StateFlowUpdateLambda;

import app.effects.StateUpdate;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.state.ComposerImpl;
import app.state.CompositionContext;
import app.state.CompositionLocal;
import app.state.Defaults;
import app.state.EffectsKt;
import app.state.EmptyMarker;
import app.state.MutableState;
import app.state.MutableStateHolder;
import app.state.ProvidableLocal;
import app.state.ProvidedValue;
import app.state.RecomposeScope;
import app.state.State;

import app.core.FunctionAdapter2;

import app.ui5.SwitchableLambda;

import app.ui.modifier.Alignment;
import app.ui.modifier.InspectorModifier;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.ModifierFactory;

import app.spacing.SpacingDefaults;

import app.shapes.CornerShape;

import app.layout.BoxComposables;
import app.layout.BoxScopes;
import app.layout.PaddingSpec;
import app.layout.PaddingValues;

import app.policy.FocusPolicyHolder;

import app.callbacks.SemanticsLambda;

import app.state.lambda.ComposableLambda;
import app.state.lambda.ComposableLambdas;
import app.composables.LabeledColumnRecomposeBlock;

import app.lambdas.PaddingBlock;
import app.lambdas.SelectableItemRecomposeBlock;

import app.surfaces.SurfaceRecomposeBlock;

import app.interaction.ObserverHub;

import app.focus.ButtonFactory;
import app.focus.FocusRequester;

import app.hashing.ListHashHelper;

import app.gestures.ClickModifiers;

import app.player2.BackgroundModifiers;

import app.measure.MeasurePolicy;
import app.measure.ModifierExtensions;

import app.nodes.ComposeNodeFactory;
import app.nodes.ComposeNodeFactory2;
import app.state.ComposeNodeSetters;

import app.graphics.Color2;
import app.graphics.ColorBrush;
import app.graphics.Shape;
import app.graphics.SolidColor;

import app.units.Density;
import app.units.Dp;

import app.locals.CompositionLocals;
import app.locals.InspectorDefaults;
import app.locals.InspectorFunction;

import app.focusstate.EntryKeyResolver;

import app.home2.HomeSupportKt;

import app.blocks.ClickSemanticsLambda;

import app.remember.HashUtils;

import app.highlight.ColorHighlight;
import app.highlight.ColorHighlights;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds only static functions and no fields; being abstract, it cannot be instantiated.
 */
public abstract class ComposeComponentsKt {
    /**
     * Resolves the parameters whose defaultMask bit is set and forwards everything to
     * renderSurface. The bits read here are 0x2 modifier, 0x8 enabled, 0x10 scale, 0x40 shapes,
     * 0x80 colors, 0x200 borders and 0x400 contentPadding. For example, defaultMask 0x18 keeps the
     * caller's modifier but uses enabled true and ButtonStyleDefaults.scale(0.0F, 31). No restart
     * group is opened here, so recomposition re-enters through renderSurface's own scope.
     */
    public static final void renderSurfaceWithDefaults(Function0 onClick, Modifier modifier, boolean enabled, PrivaViaApi scale, ShapeSet shapes,
            ActivitySet colors, AuthResponse borders, PaddingValues contentPadding, Function3 content, Composer composer, int changedFlags,
            int changedFlags1, int defaultMask) {
        Modifier resolvedModifier = (defaultMask & 2) != 0 ? ModifierCompanion.instance : modifier;
        boolean resolvedEnabled = (defaultMask & 8) != 0 ? true : enabled;
        PrivaViaApi resolvedScale = (defaultMask & 0x10) != 0 ? ButtonStyleDefaults.scale(0.0F, 31) : scale;
        CornerShape defaultShape = ButtonStyleDefaults.defaultShape;
        GlowSpec noGlow = GlowSpec.NONE;
        // No glow parameter exists, so all three glow states share GlowSpec.NONE and focus or
        // press never adds a glow to surfaces built through this entry point.
        InsetsHolder glow = new InsetsHolder(noGlow, noGlow, noGlow);
        ShapeSet resolvedShapes = (defaultMask & 0x40) != 0 ? ButtonStyleDefaults.shape(null, 31) : shapes;
        ActivitySet resolvedColors;
        if ((defaultMask & 0x80) != 0) {
            CornerShape colorsShape = ButtonStyleDefaults.defaultShape;
            // Unlike the shape and scale defaults, the color and border defaults take the
            // composer, and they are only called when their bit is set, so a caller that passes
            // its own colors adds no composer work here.
            resolvedColors = ButtonStyleDefaults.colors(0L, 0L, 0L, 0L, 0L, 0L, composer, 255);
        } else {
            resolvedColors = colors;
        }
        float spacing = SpacingDefaults.Value;
        AuthResponse resolvedBorders;
        if ((defaultMask & 0x200) != 0) {
            CornerShape borderShape = ButtonStyleDefaults.defaultShape;
            resolvedBorders = ButtonStyleDefaults.border(null, null, composer, 31);
        } else {
            resolvedBorders = borders;
        }
        // 0x7ffffffe and 0x3fe drop bit 0 of both flag words (and bit 31 of the first) before
        // handing them on. Bit 0 is what each callee passes to shouldExecute as its first
        // argument, and the per-parameter change bits above it pass through unchanged.
        renderSurface(onClick, resolvedModifier, resolvedEnabled, resolvedScale, glow, resolvedShapes, resolvedColors, resolvedBorders,
                (defaultMask & 0x400) != 0 ? ButtonStyleDefaults.contentPadding : contentPadding, content, composer,
                changedFlags & 0x7ffffffe, changedFlags1 & 0x3fe);
    }

    /**
     * Restartable body of the button surface. It first builds a dirty word in which every
     * parameter owns a three-bit slot starting at bit 1. A slot the caller left at zero is filled
     * by asking the composer: the higher value (4 for slot 0, 32 for slot 1, 256 for slot 2, and
     * so on) means changed and the lower one means unchanged. It then converts the public style
     * bundles into the types renderToggleContent takes and delegates, or skips the whole group
     * when no tracked input changed.
     */
    public static final void renderSurface(Function0 onClick, Modifier modifier, boolean enabled, PrivaViaApi scale, InsetsHolder glow,
            ShapeSet shapes, ActivitySet colors, AuthResponse borders, PaddingSpec contentPadding, Function3 content, Composer composer,
            int changedFlags, int changedFlags1) {
        float spacing = SpacingDefaults.Value;
        // The composer is cast to ComposerImpl because the group, slot and change-tracking calls
        // below are made on the implementation; any other Composer type fails here with
        // ClassCastException.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-2020606796);
        int dirty;
        // Only slots that arrived as zero are compared. A nonzero slot means the caller already
        // knows whether that value changed, so it is copied as is and the same value is not
        // compared twice.
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        int changedBit = 32;
        if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(null) ? 256 : 128;
        }
        if ((changedFlags & 0xc00) == 0) {
            dirty |= composerImpl.changed(enabled) ? 2048 : 1024;
        }
        if ((changedFlags & 0x6000) == 0) {
            dirty |= composerImpl.changed(scale) ? 16384 : 8192;
        }
        if ((0x30000 & changedFlags) == 0) {
            dirty |= composerImpl.changed(glow) ? 131072 : 65536;
        }
        if ((0x180000 & changedFlags) == 0) {
            dirty |= composerImpl.changed(shapes) ? 1048576 : 524288;
        }
        if ((0xc00000 & changedFlags) == 0) {
            dirty |= composerImpl.changed(colors) ? 8388608 : 4194304;
        }
        // spacing is the SpacingDefaults value read at the top, not a parameter, yet it still gets
        // its own slot so that a change in that value marks the surface dirty; it is later passed
        // on as the tonal elevation.
        if ((0x6000000 & changedFlags) == 0) {
            dirty |= composerImpl.changed(spacing) ? 67108864 : 33554432;
        }
        if ((0x30000000 & changedFlags) == 0) {
            dirty |= composerImpl.changed(borders) ? 536870912 : 268435456;
        }
        // The second word tracks contentPadding in slot 0 and one more slot at bits 4 to 6 (16
        // unchanged, 32 changed). The parentheses make the slot-0 choice before the second slot is
        // ORed in.
        int dirty1 = ((changedFlags1 & 6) == 0 ? changedFlags1 | (composerImpl.changed(contentPadding) ? 4 : 2) : changedFlags1)
                | (!composerImpl.changed(null) ? 16 : changedBit);
        // The second argument is false only when nothing changed. 0x12492493 keeps bit 0 plus the
        // low bit of every slot, and 306783378 is 0x12492492, so equality means every slot shows
        // the unchanged pattern (2, 16, 128, ...) with bit 0 clear. The second word is checked the
        // same way with 0x93 against 146 (0x92). If either word differs the body runs; otherwise
        // skipToGroupEnd keeps what the group emitted last time.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x93) != 146)) {
            // Defaults.DEFAULT is what rememberedValue yields for an empty slot, so the semantics
            // lambda is created on the first composition and reused afterwards, which keeps the
            // focusProperties modifier built from it identical across recompositions.
            Object semanticsLambda = composerImpl.rememberedValue();
            if (semanticsLambda == Defaults.DEFAULT) {
                semanticsLambda = new SemanticsLambda(28);
                composerImpl.updateRememberedValue(semanticsLambda);
            }
            Modifier semanticsModifier = FocusPolicyHolder.focusProperties(modifier, false, (Function1) semanticsLambda);
            int flags = SurfaceFlags.value;
            // getClass() dereferences scale, so a null scale throws NullPointerException here
            // before any of its fields is read.
            scale.getClass();
            float focusedScale = scale.focusedScale;
            float pressedScale = scale.pressedScale;
            // Each bundle is unpacked field by field into the argument types renderToggleContent
            // reads: ItemTypeLambda holds the focused and pressed scale, ApiConfiguration the
            // plain, focused and pressed glow, CachedRatings five shapes, AccountViewModel eight
            // colors and HeroCarouselContent five borders, all in the constructor order used
            // below.
            ItemTypeLambda scaleSet = new ItemTypeLambda(focusedScale, pressedScale);
            GlowSpec plainGlow = glow.glow;
            GlowSpec focusedGlow = glow.focusedGlow;
            GlowSpec pressedGlow = glow.pressedGlow;
            ApiConfiguration glowSet = new ApiConfiguration(plainGlow, focusedGlow, pressedGlow);
            Shape shape = shapes.shape;
            Shape focusedShape = shapes.focusedShape;
            Shape pressedShape = shapes.pressedShape;
            Shape disabledShape = shapes.disabledShape;
            Shape focusedDisabledShape = shapes.focusedDisabledShape;
            CachedRatings shapeSet = new CachedRatings(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape);
            long containerColor = colors.containerColor;
            long contentColor = colors.contentColor;
            long focusedContainerColor = colors.focusedContainerColor;
            long focusedContentColor = colors.focusedContentColor;
            long pressedContainerColor = colors.pressedContainerColor;
            long pressedContentColor = colors.pressedContentColor;
            long disabledContainerColor = colors.disabledContainerColor;
            long disabledContentColor = colors.disabledContentColor;
            AccountViewModel colorSet = new AccountViewModel(containerColor, contentColor, focusedContainerColor, focusedContentColor,
                    pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor);
            BorderSpec border = borders.border;
            BorderSpec focusedBorder = borders.focusedBorder;
            BorderSpec pressedBorder = borders.pressedBorder;
            BorderSpec disabledBorder = borders.disabledBorder;
            BorderSpec focusedDisabledBorder = borders.focusedDisabledBorder;
            // onLongClick and interactionSource go in as null, so the callee uses no long click
            // and remembers its own interaction source. dirty & 0x1f8e keeps the onClick slot and
            // bits 7 to 12 (the null long click and enabled) but drops the modifier slot, because
            // a new modifier is passed. dirty >> 12 & 0xe000 moves the spacing slot from bits 25
            // to 27 to bits 13 to 15, where renderToggleContent keeps tonalElevation. In the
            // second word, 0x30 sets both bits of the content slot, so the callee neither compares
            // the wrapped content nor counts it as changed.
            renderToggleContent(onClick, semanticsModifier, null, enabled, spacing, shapeSet, colorSet, scaleSet,
                    new HeroCarouselContent(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder), glowSet, null,
                    ComposableLambdas.composableLambda(-86283501, new PaddingBlock(contentPadding, content, 2), composerImpl), composerImpl,
                    dirty & 0x1f8e | dirty >> 12 & 0xe000, dirty1 >> 3 & 0xe | 0x30, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // When endRestartGroup returns a scope, the stored block lets the runtime call
        // renderSurface again with the same arguments and the original flag words; a null scope
        // leaves nothing to register.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SurfaceRecomposeBlock(onClick, modifier, enabled, scale, glow, shapes, colors, borders, contentPadding, content,
                    changedFlags, changedFlags1);
        }
    }

    /**
     * Restartable long-clickable surface with three-state styling: its shapes, borders and glow
     * carry only plain, focused and pressed values, and its colors carry no disabled entries. It
     * widens them to the bundles renderToggleContent needs by reusing the plain value where
     * disabled or focused-disabled entries are expected. defaultMask bits are 0x2 modifier, 0x4
     * onLongClick, 0x8 shapes, 0x20 scale, 0x40 borders, 0x80 glow and 0x100 interactionSource.
     * colors has no default and is dereferenced unconditionally.
     */
    public static final void renderScaffold(Function0 onClick, Modifier modifier, Function0 onLongClick, ShapeTriple shapes, NodeList colors,
            UpdatePreferences scale, ListEditor borders, ActionCallback glow, ObserverHub interactionSource, Function3 content,
            Composer composer, int changedFlags, int defaultMask) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1911482175);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // A defaulted modifier gets its slot forced to both bits (0x30) so it is never compared;
        // its value is substituted later inside the defaults block.
        int modifierDefault = defaultMask & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        int longClickDefault = defaultMask & 4;
        Function0 resolvedLongClick;
        if (longClickDefault != 0) {
            dirty |= 0x180;
            resolvedLongClick = onLongClick;
        } else if ((changedFlags & 0x180) == 0) {
            resolvedLongClick = onLongClick;
            dirty |= composerImpl.changedInstance(onLongClick) ? 256 : 128;
        } else {
            resolvedLongClick = onLongClick;
        }
        ShapeTriple resolvedShapes;
        // For shapes, scale, borders and glow a set default bit records the slot as unchanged (the
        // lower value) without calling changed, because the argument is replaced by a default
        // before use.
        if ((changedFlags & 0xc00) == 0) {
            int shapesBit;
            if ((defaultMask & 8) == 0) {
                resolvedShapes = shapes;
                if (composerImpl.changed(shapes)) {
                    shapesBit = 2048;
                } else {
                    shapesBit = 1024;
                }
            } else {
                resolvedShapes = shapes;
                shapesBit = 1024;
            }
            dirty |= shapesBit;
        } else {
            resolvedShapes = shapes;
        }
        if ((changedFlags & 0x6000) == 0) {
            dirty |= composerImpl.changed(colors) ? 16384 : 8192;
        }
        UpdatePreferences resolvedScale;
        if ((0x30000 & changedFlags) == 0) {
            int scaleBit;
            if ((defaultMask & 0x20) == 0) {
                resolvedScale = scale;
                if (composerImpl.changed(scale)) {
                    scaleBit = 131072;
                } else {
                    scaleBit = 65536;
                }
            } else {
                resolvedScale = scale;
                scaleBit = 65536;
            }
            dirty |= scaleBit;
        } else {
            resolvedScale = scale;
        }
        ListEditor resolvedBorders;
        if ((0x180000 & changedFlags) == 0) {
            int bordersBit;
            if ((defaultMask & 0x40) == 0) {
                resolvedBorders = borders;
                if (composerImpl.changed(borders)) {
                    bordersBit = 1048576;
                } else {
                    bordersBit = 524288;
                }
            } else {
                resolvedBorders = borders;
                bordersBit = 524288;
            }
            dirty |= bordersBit;
        } else {
            resolvedBorders = borders;
        }
        ActionCallback resolvedGlow;
        if ((0xc00000 & changedFlags) == 0) {
            int glowBit;
            if ((defaultMask & 0x80) == 0) {
                resolvedGlow = glow;
                if (composerImpl.changed(glow)) {
                    glowBit = 8388608;
                } else {
                    glowBit = 4194304;
                }
            } else {
                resolvedGlow = glow;
                glowBit = 4194304;
            }
            dirty |= glowBit;
        } else {
            resolvedGlow = glow;
        }
        int sourceDefault = defaultMask & 0x100;
        if (sourceDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changedFlags & 0x6000000) == 0) {
            dirty |= composerImpl.changed(interactionSource) ? 67108864 : 33554432;
        }
        // Content has no default, so its slot is compared with changedInstance unless the caller
        // already filled bits 28 to 30.
        int dirtyAll = (changedFlags & 0x30000000) == 0 ? dirty | (composerImpl.changedInstance(content) ? 536870912 : 268435456) : dirty;
        Modifier resolvedModifier;
        ObserverHub resolvedSource;
        // Only one flag word exists here, so a single mask test decides; it is false only when bit
        // 0 is clear and every slot shows the unchanged code.
        if (composerImpl.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378)) {
            // startDefaults and endDefaults bracket default resolution. When bit 0 of changedFlags
            // is set and the composer is not skipping, the defaults group is skipped and the
            // caller's values are kept, but the slots of defaulted parameters are still cleared in
            // the dirty word. Otherwise each parameter with its bit set is replaced and its slot
            // cleared the same way.
            composerImpl.startDefaults();
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                if ((defaultMask & 8) != 0) {
                    dirtyAll &= ~0x1c00;
                }
                if ((defaultMask & 0x20) != 0) {
                    dirtyAll &= ~0x70000;
                }
                if ((defaultMask & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                }
                resolvedSource = interactionSource;
                // 0xfe3fffff clears bits 22 to 24, the glow slot, matching the ~0x1c00, ~0x70000
                // and ~0x380000 masks used for shapes, scale and borders.
                dirtyAll = (defaultMask & 0x80) != 0 ? dirtyAll & 0xfe3fffff : dirtyAll;
            } else {
                Modifier defaultModifier = modifierDefault != 0 ? ModifierCompanion.instance : modifier;
                if (longClickDefault != 0) {
                    resolvedLongClick = null;
                }
                modifier = defaultModifier;
                if ((defaultMask & 8) != 0) {
                    // The defaults come from LibraryRowMap; the borders default is the only one
                    // that takes the composer, and a defaulted long click or interaction source
                    // becomes null.
                    resolvedShapes = LibraryRowMap.defaultShapeSet(null, 7);
                    dirtyAll &= ~0x1c00;
                }
                if ((defaultMask & 0x20) != 0) {
                    resolvedScale = LibraryRowMap.defaultPadding(0.0F, 7);
                    dirtyAll &= ~0x70000;
                }
                if ((defaultMask & 0x40) != 0) {
                    CornerShape defaultShape = LibraryRowMap.defaultShape;
                    resolvedBorders = LibraryRowMap.defaultListEditor(null, null, composerImpl, 7);
                    dirtyAll &= ~0x380000;
                }
                if ((defaultMask & 0x80) != 0) {
                    resolvedGlow = LibraryRowMap.defaultActions(null, 7);
                    dirtyAll &= 0xfe3fffff;
                }
                if (sourceDefault != 0) {
                    resolvedSource = null;
                } else {
                    resolvedSource = interactionSource;
                }
            }
            resolvedModifier = modifier;
            composerImpl.endDefaults();
            Shape shape = resolvedShapes.shape;
            Shape focusedShape = resolvedShapes.focusedShape;
            Shape pressedShape = resolvedShapes.pressedShape;
            // Shapes, colors and borders reuse the plain entry for the disabled and
            // focused-disabled slots, so whichever of those renderToggleContent picks, a disabled
            // surface still looks like the plain one.
            CachedRatings shapeSet = new CachedRatings(shape, focusedShape, pressedShape, shape, shape);
            long containerColor = colors.containerColor;
            long contentColor = colors.contentColor;
            long focusedContainerColor = colors.focusedContainerColor;
            long focusedContentColor = colors.focusedContentColor;
            long pressedContainerColor = colors.pressedContainerColor;
            long pressedContentColor = colors.pressedContentColor;
            AccountViewModel colorSet = new AccountViewModel(containerColor, contentColor, focusedContainerColor, focusedContentColor,
                    pressedContainerColor, pressedContentColor, containerColor, contentColor);
            resolvedScale.getClass();
            float focusedScale = resolvedScale.focusedScale;
            float pressedScale = resolvedScale.pressedScale;
            ItemTypeLambda scaleSet = new ItemTypeLambda(focusedScale, pressedScale);
            BorderSpec border = resolvedBorders.border;
            BorderSpec focusedBorder = resolvedBorders.focusedBorder;
            BorderSpec pressedBorder = resolvedBorders.pressedBorder;
            HeroCarouselContent borderSet = new HeroCarouselContent(border, focusedBorder, pressedBorder, border, border);
            GlowSpec plainGlow = resolvedGlow.glow;
            GlowSpec focusedGlow = resolvedGlow.focusedGlow;
            GlowSpec pressedGlow = resolvedGlow.pressedGlow;
            // defaultMask 24 is 0x8 | 0x10. Because bit 0 is masked off the flags,
            // renderToggleContent always takes its normal defaults path, which turns the literal
            // false into enabled true and the 0.0F into an elevation of 0. dirtyAll & 0x3fe passes
            // the onClick, modifier and long-click slots through, and dirtyAll >> 24 & 0xe moves
            // the interactionSource slot from bits 25 to 27 to bits 1 to 3 of the second word,
            // where the callee keeps interactionSource. The content slot is again set to 0x30.
            renderToggleContent(onClick, resolvedModifier, resolvedLongClick, false, 0.0F, shapeSet, colorSet, scaleSet, borderSet,
                    new ApiConfiguration(plainGlow, focusedGlow, pressedGlow), resolvedSource,
                    ComposableLambdas.composableLambda(2047816642, new ItemLambda(content, 11), composerImpl), composerImpl,
                    dirtyAll & 0x3fe, dirtyAll >> 24 & 0xe | 0x30, 24);
        } else {
            composerImpl.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedSource = interactionSource;
        }
        // The scope replays the resolved values but the original defaultMask, so a restart passes
        // through the same default handling again.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new ScaffoldRecomposeBlock(onClick, resolvedModifier, resolvedLongClick, resolvedShapes, colors, resolvedScale,
                    resolvedBorders, resolvedGlow, resolvedSource, content, changedFlags, defaultMask);
        }
    }

    /**
     * Restartable focusable box that drives a participant's open state. It remembers a focused
     * flag, a nullable position and a focus requester, and restarts a launched effect whenever
     * participant.state() changes. It builds a modifier that handles pointer input through
     * pointerHandler, reports focus to a callback that shares the remembered states, and then
     * appends the caller's modifier. Finally it emits one layout node with a top-start box measure
     * policy and invokes content with a fresh ContentState and the current state.
     */
    public static final void renderLabeledColumn(Modifier modifier, Participant participant, Function2 pointerHandler, ComposableLambda content,
            Composer composer, int changedFlags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1508067888);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.changed(participant) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(pointerHandler) ? 256 : 128;
        }
        int dirtyAll = (changedFlags & 0xc00) == 0 ? dirty | (composerImpl.changedInstance(content) ? 2048 : 1024) : dirty;
        if (composerImpl.shouldExecute(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            // The remember calls must run in the same order on every composition, because each
            // rememberedValue reads the next slot. focusedState starts false and positionState
            // starts null.
            Object focusedValue = composerImpl.rememberedValue();
            EmptyMarker empty = Defaults.DEFAULT;
            if (focusedValue == empty) {
                focusedValue = ComposeRuntime.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(focusedValue);
            }
            MutableState focusedState = (MutableState) focusedValue;
            Object positionValue = composerImpl.rememberedValue();
            if (positionValue == empty) {
                positionValue = ComposeRuntime.mutableStateOf(null);
                composerImpl.updateRememberedValue(positionValue);
            }
            MutableState positionState = (MutableState) positionValue;
            Object requesterValue = composerImpl.rememberedValue();
            // The requester comes from the slot when one is stored; when the slot is empty
            // ListHashHelper.rememberFocusRequester supplies it.
            FocusRequester focusRequester = (FocusRequester) (requesterValue == empty
                    ? ListHashHelper.rememberFocusRequester(composerImpl) : requesterValue);
            OpenState currentState = participant.state();
            // participantBits is the participant slot, and 32 means changed. The StateUpdate
            // effect body is rebuilt then, or when its slot is still empty on the first
            // composition; a slot of 16 (unchanged) or 0 keeps the old lambda with the old
            // participant.
            int participantBits = dirtyAll & 0x70;
            int participantChanged = participantBits == 32 ? 1 : 0;
            Object stateEffect = composerImpl.rememberedValue();
            if (participantChanged != 0 || stateEffect == empty) {
                stateEffect = new StateUpdate(participant, focusRequester, positionState, focusedState, null, 6);
                composerImpl.updateRememberedValue(stateEffect);
            }
            // LaunchedEffect is keyed on the current open state, so the remembered StateUpdate
            // runs again whenever participant.state() returns a different value, for example when
            // it moves from Closed to Open.
            EffectsKt.LaunchedEffect(composerImpl, currentState, (Function2) stateEffect);
            // The focus requester and clickable are chained first, with pointerHandler, and the
            // caller's modifier is appended afterwards with then, so the caller's modifiers come
            // after these built-in ones in the chain.
            Modifier clickableModifier = androidx.compose.foundation.layout.b_2.c(
                    ClickModifiers.clickable(ButtonFactory.focusRequester(ModifierCompanion.instance, focusRequester), null, pointerHandler, 1),
                    1.0F).then(modifier);
            int participantChanged1 = participantBits == 32 ? 1 : 0;
            Object focusCallback = composerImpl.rememberedValue();
            if (participantChanged1 != 0 || focusCallback == empty) {
                // The focus callback receives the same positionState and focusedState instances as
                // the StateUpdate effect, so both lambdas work on one shared pair of states.
                focusCallback = new StateLambda(participant, positionState, focusedState, 12);
                composerImpl.updateRememberedValue(focusCallback);
            }
            Modifier focusableModifier = BackgroundModifiers.focusable(ButtonFactory.onFocusChanged(clickableModifier, (Function1) focusCallback));
            MeasurePolicy measurePolicy = BoxComposables.boxMeasurePolicy(Alignment.TopStart, false);
            int compositeKeyHash = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionContext context = composerImpl.currentCompositionContext();
            Modifier materialized = ModifierFactory.materialize(composerImpl, focusableModifier);
            ComposeNodeFactory2.Companion.getClass();
            ComposeNodeFactory constructor = ComposeNodeSetters.Constructor;
            // Node emission follows a fixed sequence: startNode, then createNode while inserting
            // for the first time or useNode to reuse the existing node, then the setters for
            // measure policy, composition context, composite key hash, the apply step and the
            // materialized modifier. endGroup(true) closes the node after the content has run.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposeRuntime.set(composerImpl, measurePolicy, ComposeNodeSetters.SetMeasurePolicy);
            ComposeRuntime.set(composerImpl, context, ComposeNodeSetters.SetCompositionContext);
            ComposeRuntime.setHash(composerImpl, compositeKeyHash, ComposeNodeSetters.SetCompositeKeyHash);
            ComposeRuntime.apply(composerImpl, ComposeNodeSetters.ApplyNode);
            ComposeRuntime.set(composerImpl, materialized, ComposeNodeSetters.SetModifier);
            composerImpl.startReplaceableGroup(-1491255831);
            participant.state();
            OpenState closed = OpenState.Closed;
            // content runs inside its own replaceable group. The flag argument moves the content
            // slot from bits 10 to 12 down to bits 7 to 9 (dirtyAll >> 3 & 0x380), the slot of
            // content's third parameter.
            content.invoke(new ContentState(), participant.state(), composerImpl, Integer.valueOf(dirtyAll >> 3 & 0x380));
            composerImpl.endGroup(false);
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new LabeledColumnRecomposeBlock(modifier, participant, pointerHandler, content, changedFlags);
        }
    }

    /**
     * Card wrapper without a restart group of its own: it resolves defaults with PartyApi, adds a
     * remembered focus-properties lambda, passes the result through b_2.n with
     * PartyApi.defaultSpacing, and calls renderToggleContent directly. Its remembered lambda
     * therefore occupies a slot in the caller's current group, and it recomposes only as part of
     * its caller. defaultMask bits used are 0x8 enabled, 0x10 scale and 0x100 borders; modifier,
     * shapes and colors are used as given.
     */
    public static final void renderCard(Function0 onClick, Modifier modifier, boolean enabled, PrivaViaApi scale, ShapeSet shapes,
            ActivitySet colors, AuthResponse borders, ComposableLambda content, Composer composer, int changedFlags, int defaultMask) {
        boolean resolvedEnabled = (defaultMask & 8) != 0 ? true : enabled;
        PrivaViaApi resolvedScale = (defaultMask & 0x10) != 0 ? PartyApi.defaultPadding(0.0F, 31) : scale;
        CornerShape defaultShape = PartyApi.defaultShape;
        GlowSpec noGlow = GlowSpec.NONE;
        AuthResponse resolvedBorders;
        if ((defaultMask & 0x100) != 0) {
            CornerShape borderShape = PartyApi.defaultShape;
            resolvedBorders = PartyApi.defaultColors(null, composer, 31);
        } else {
            resolvedBorders = borders;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object semanticsLambda = composerImpl.rememberedValue();
        if (semanticsLambda == Defaults.DEFAULT) {
            semanticsLambda = new FocusCallback(1);
            composerImpl.updateRememberedValue(semanticsLambda);
        }
        Modifier paddedModifier = androidx.compose.foundation.layout.b_2.n(
                FocusPolicyHolder.focusProperties(modifier, false, (Function1) semanticsLambda), PartyApi.defaultSpacing);
        int flags = SurfaceFlags.value;
        // changedFlags & 0x1f8e forwards the onClick slot and bits 7 to 12, and changedFlags >> 27
        // & 0xe moves bits 28 to 30 into the interactionSource slot of the second word.
        // defaultMask 16 (0x10) makes renderToggleContent replace the 0.0F elevation with 0, while
        // enabled is already resolved here. Glow is the NONE triple, so cards never glow, and the
        // null source makes the callee remember its own.
        renderToggleContent(onClick, paddedModifier, null, resolvedEnabled, 0.0F,
                new CachedRatings(shapes.shape, shapes.focusedShape, shapes.pressedShape, shapes.disabledShape, shapes.focusedDisabledShape),
                new AccountViewModel(colors.containerColor, colors.contentColor, colors.focusedContainerColor, colors.focusedContentColor,
                        colors.pressedContainerColor, colors.pressedContentColor, colors.disabledContainerColor, colors.disabledContentColor),
                new ItemTypeLambda(resolvedScale.focusedScale, resolvedScale.pressedScale),
                new HeroCarouselContent(resolvedBorders.border, resolvedBorders.focusedBorder, resolvedBorders.pressedBorder,
                        resolvedBorders.disabledBorder, resolvedBorders.focusedDisabledBorder),
                new ApiConfiguration(noGlow, noGlow, noGlow), null,
                ComposableLambdas.composableLambda(-1428174912, new LambdaBlock(content, 0), composer), composer, changedFlags & 0x1f8e,
                changedFlags >> 27 & 0xe | 0x30, 16);
    }

    /**
     * Restartable theme provider. It keeps one remembered ColorScheme copy for the life of the
     * group and overwrites every color state in that copy from the incoming colorScheme on each
     * run. It also remembers a ColorHighlight keyed on the primary color, and provides the scheme,
     * shapes, highlight and typography to content through four composition locals. Because the
     * copy is updated in place, the object provided through ColorSchemeLocal stays the same across
     * runs.
     */
    public static final void provideColorScheme(ColorScheme colorScheme, ShapeTheme shapes, TypographySet typography, ComposableLambda content,
            Composer composer, int changedFlags) {
        // Fifteen colors are held in MutableStateHolder fields and read through getValue, while
        // the rest come from accessor methods; both kinds are read when the copy is built and
        // again on every sync below.
        MutableStateHolder infoContainerState = colorScheme.infoContainer;
        MutableStateHolder infoState = colorScheme.info;
        MutableStateHolder warningState = colorScheme.warning;
        MutableStateHolder onErrorState = colorScheme.onError;
        MutableStateHolder errorState = colorScheme.error;
        MutableStateHolder onBackground2State = colorScheme.onBackground2;
        MutableStateHolder inverseOnSurfaceState = colorScheme.inverseOnSurface;
        MutableStateHolder surfaceVariantState = colorScheme.surfaceVariant;
        MutableStateHolder onSurfaceState = colorScheme.onSurface;
        MutableStateHolder surfaceState = colorScheme.surface;
        MutableStateHolder onTertiaryState = colorScheme.onTertiary;
        MutableStateHolder onTertiaryContainerState = colorScheme.onTertiaryContainer;
        MutableStateHolder tertiaryContainerState = colorScheme.tertiaryContainer;
        MutableStateHolder secondaryState = colorScheme.secondary;
        MutableStateHolder primaryContainerState = colorScheme.primaryContainer;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(383110729);
        // The shapes slot is fixed at 0x10 (unchanged) without a comparison, while colorScheme,
        // typography and content are compared every time. The test 0x493 against 1170 (0x492)
        // covers bit 0 and these four slots.
        int dirty = changedFlags | (composerImpl.changed(colorScheme) ? 4 : 2) | 0x10 | (composerImpl.changed(typography) ? 256 : 128)
                | (composerImpl.changedInstance(content) ? 2048 : 1024);
        boolean shouldRun = (dirty & 0x493) != 1170;
        ShapeTheme resolvedShapes;
        if (composerImpl.shouldExecute(dirty & 1, shouldRun)) {
            composerImpl.startDefaults();
            // Only this skip-defaults branch keeps the shapes argument; on the normal path the
            // value currently provided by ShapesLocal is used instead and the argument is ignored.
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                resolvedShapes = shapes;
            } else {
                resolvedShapes = (ShapeTheme) composerImpl.consume(ShapesLocal.local);
            }
            composerImpl.endDefaults();
            Object remembered = composerImpl.rememberedValue();
            EmptyMarker empty = Defaults.DEFAULT;
            // The copy is built only once, from the scheme's current colors. Later changes reach
            // it through the setValue calls below, not by rebuilding it, so code holding the copy
            // keeps a valid object.
            if (remembered == empty) {
                long primary = colorScheme.primary();
                long onPrimary = colorScheme.onPrimary();
                long primaryContainer = ((Color2) primaryContainerState.getValue()).value;
                long onPrimaryContainer = colorScheme.onPrimaryContainer();
                long secondary = ((Color2) secondaryState.getValue()).value;
                long secondaryContainer = colorScheme.secondaryContainer();
                long onSecondaryContainer = colorScheme.onSecondaryContainer();
                long tertiaryStateValue = colorScheme.tertiaryStateValue();
                long tertiaryStateAlt = colorScheme.tertiaryStateAlt();
                long tertiaryContainer = ((Color2) tertiaryContainerState.getValue()).value;
                long onTertiaryContainer = ((Color2) onTertiaryContainerState.getValue()).value;
                long onTertiary = ((Color2) onTertiaryState.getValue()).value;
                long surface = ((Color2) surfaceState.getValue()).value;
                long onSurface = ((Color2) onSurfaceState.getValue()).value;
                long surfaceVariant = ((Color2) surfaceVariantState.getValue()).value;
                long onSurfaceVariant2 = colorScheme.onSurfaceVariant2();
                long outline = colorScheme.outline();
                long outlineVariant = colorScheme.outlineVariant();
                long inverseSurface = colorScheme.inverseSurface();
                long inverseOnSurface = ((Color2) inverseOnSurfaceState.getValue()).value;
                long error2 = colorScheme.error2();
                long background2 = colorScheme.background2();
                long onBackground2 = ((Color2) onBackground2State.getValue()).value;
                long error = ((Color2) errorState.getValue()).value;
                long onError = ((Color2) onErrorState.getValue()).value;
                long warning = ((Color2) warningState.getValue()).value;
                long warningContainer = colorScheme.warningContainer();
                long info = ((Color2) infoState.getValue()).value;
                long infoContainer = ((Color2) infoContainerState.getValue()).value;
                remembered = new ColorScheme(primary, onPrimary, primaryContainer, onPrimaryContainer, secondary, secondaryContainer,
                        onSecondaryContainer, tertiaryStateValue, tertiaryStateAlt, tertiaryContainer, onTertiaryContainer, onTertiary,
                        surface, onSurface, surfaceVariant, onSurfaceVariant2, outline, outlineVariant, inverseSurface, inverseOnSurface,
                        error2, background2, onBackground2, error, onError, warning, warningContainer, info, infoContainer);
                composerImpl.updateRememberedValue(remembered);
            }
            ColorScheme scheme = (ColorScheme) remembered;
            CompositionLocal schemeLocal = ColorSchemeLocal.local;
            // Keep the remembered scheme in sync with the latest colors
            long primary = colorScheme.primary();
            scheme.primary.setValue(new Color2(primary));
            long onPrimary = colorScheme.onPrimary();
            scheme.onPrimary.setValue(new Color2(onPrimary));
            long primaryContainer = ((Color2) primaryContainerState.getValue()).value;
            scheme.primaryContainer.setValue(new Color2(primaryContainer));
            long onPrimaryContainer = colorScheme.onPrimaryContainer();
            scheme.onPrimaryContainer.setValue(new Color2(onPrimaryContainer));
            long secondary = ((Color2) secondaryState.getValue()).value;
            scheme.secondary.setValue(new Color2(secondary));
            long secondaryContainer = colorScheme.secondaryContainer();
            scheme.secondaryContainer.setValue(new Color2(secondaryContainer));
            long onSecondaryContainer = colorScheme.onSecondaryContainer();
            scheme.onSecondaryContainer.setValue(new Color2(onSecondaryContainer));
            long tertiaryStateValue = colorScheme.tertiaryStateValue();
            scheme.tertiaryStateValue.setValue(new Color2(tertiaryStateValue));
            long tertiaryStateAlt = colorScheme.tertiaryStateAlt();
            scheme.tertiaryStateAlt.setValue(new Color2(tertiaryStateAlt));
            long tertiaryContainer = ((Color2) tertiaryContainerState.getValue()).value;
            scheme.tertiaryContainer.setValue(new Color2(tertiaryContainer));
            long onTertiaryContainer = ((Color2) onTertiaryContainerState.getValue()).value;
            scheme.onTertiaryContainer.setValue(new Color2(onTertiaryContainer));
            long onTertiary = ((Color2) onTertiaryState.getValue()).value;
            scheme.onTertiary.setValue(new Color2(onTertiary));
            long surface = ((Color2) surfaceState.getValue()).value;
            scheme.surface.setValue(new Color2(surface));
            long onSurface = ((Color2) onSurfaceState.getValue()).value;
            scheme.onSurface.setValue(new Color2(onSurface));
            long surfaceVariant = ((Color2) surfaceVariantState.getValue()).value;
            scheme.surfaceVariant.setValue(new Color2(surfaceVariant));
            long onSurfaceVariant2 = colorScheme.onSurfaceVariant2();
            scheme.onSurfaceVariant2.setValue(new Color2(onSurfaceVariant2));
            long outline = colorScheme.outline();
            scheme.outline.setValue(new Color2(outline));
            long outlineVariant = colorScheme.outlineVariant();
            scheme.outlineVariant.setValue(new Color2(outlineVariant));
            long inverseSurface = colorScheme.inverseSurface();
            scheme.inverseSurface.setValue(new Color2(inverseSurface));
            long inverseOnSurface = ((Color2) inverseOnSurfaceState.getValue()).value;
            scheme.inverseOnSurface.setValue(new Color2(inverseOnSurface));
            long error2 = colorScheme.error2();
            scheme.error2.setValue(new Color2(error2));
            long background2 = colorScheme.background2();
            scheme.background2.setValue(new Color2(background2));
            long onBackground2 = ((Color2) onBackground2State.getValue()).value;
            scheme.onBackground2.setValue(new Color2(onBackground2));
            long error = ((Color2) errorState.getValue()).value;
            scheme.error.setValue(new Color2(error));
            long onError = ((Color2) onErrorState.getValue()).value;
            scheme.onError.setValue(new Color2(onError));
            long warning = ((Color2) warningState.getValue()).value;
            scheme.warning.setValue(new Color2(warning));
            long warningContainer = colorScheme.warningContainer();
            scheme.warningContainer.setValue(new Color2(warningContainer));
            long info = ((Color2) infoState.getValue()).value;
            scheme.info.setValue(new Color2(info));
            long infoContainer = ((Color2) infoContainerState.getValue()).value;
            scheme.infoContainer.setValue(new Color2(infoContainer));
            // The highlight is rebuilt only when changed reports a different primary color than
            // last time, or on first use, pairing the color with a copy at alpha 0.4. changed runs
            // before rememberedValue so the comparison slot is read in the same position every
            // time.
            long highlightColor = scheme.primary();
            boolean highlightChanged = composerImpl.changed(highlightColor);
            Object highlight = composerImpl.rememberedValue();
            if (highlightChanged || highlight == empty) {
                highlight = new ColorHighlight(highlightColor, Color2.copyWithAlpha(highlightColor, 0.4F));
                composerImpl.updateRememberedValue(highlight);
            }
            ProvidedValue[] values = new ProvidedValue[4];
            ColorHighlight colorHighlight = (ColorHighlight) highlight;
            values[0] = ColorSchemeLocal.local.provides(scheme);
            values[1] = ShapesLocal.local.provides(resolvedShapes);
            values[2] = ColorHighlights.Local.provides(colorHighlight);
            values[3] = TypographyLocal.local.provides(typography);
            // The content is wrapped together with typography in a ChunkTask lambda and runs with
            // all four provided values in effect.
            ComposeRuntime.provideValues(values,
                    ComposableLambdas.composableLambda(1230193033, new ChunkTask(typography, content, 12), composerImpl), composerImpl, 56);
        } else {
            // On the skip path shapes stays the argument, and that value is what the restart block
            // replays.
            composerImpl.skipToGroupEnd();
            resolvedShapes = shapes;
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new ColorSchemeRecomposeBlock(colorScheme, resolvedShapes, typography, content, changedFlags);
        }
    }

    /**
     * Restartable drawer layout. One box holds the drawer, rendered through renderLabeledColumn,
     * then the main content and, while the participant is Open, a scrim. The drawer records its
     * position into offsetState and receives a drag handler built from the participant, the
     * density and that same state, so both lambdas depend on one remembered offset. Only
     * participant is compared here; the other slots are preset or left to the caller.
     */
    public static final void renderTabRow(ComposableLambda drawerContent, Modifier modifier, Participant participant, ColorBrush scrimBrush,
            ComposableLambda content, Composer composer, int changedFlags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-118221975);
        // 0x30 and 0x400 preset the modifier and scrim slots to the unchanged code without
        // comparing them, and participant gets 256 or 128. The mask 0x2493 against 9362 (0x2492)
        // tests bit 0 and slots 0 to 4.
        int dirty = changedFlags | 0x30 | (composerImpl.changed(participant) ? 256 : 128) | 0x400;
        ColorBrush resolvedScrim;
        Modifier resolvedModifier;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            composerImpl.startDefaults();
            ModifierCompanion companion = ModifierCompanion.instance;
            int dirtyDefaults;
            // On the normal defaults path both the modifier and the scrim argument are replaced:
            // the modifier by the empty companion and the scrim by a SolidColor of infoContainer
            // from the current ColorSchemeLocal at alpha 0.5. The arguments survive only in the
            // skip-defaults branch, and ~0x1c00 clears the scrim slot in both.
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                dirtyDefaults = dirty & ~0x1c00;
                resolvedModifier = modifier;
                resolvedScrim = scrimBrush;
            } else {
                SolidColor scrim = new SolidColor(Color2.copyWithAlpha(
                        ((Color2) ((ColorScheme) composerImpl.consume(ColorSchemeLocal.local)).infoContainer.getValue()).value, 0.5F));
                dirtyDefaults = dirty & ~0x1c00;
                resolvedScrim = scrim;
                resolvedModifier = companion;
            }
            composerImpl.endDefaults();
            Density density = (Density) composerImpl.consume(CompositionLocals.LocalDensity);
            Object offsetValue = composerImpl.rememberedValue();
            EmptyMarker empty = Defaults.DEFAULT;
            if (offsetValue == empty) {
                offsetValue = ComposeRuntime.mutableStateOf(null);
                composerImpl.updateRememberedValue(offsetValue);
            }
            MutableState offsetState = (MutableState) offsetValue;
            // Float.MAX_VALUE as z-index puts the drawer above every sibling in the box, even
            // though it is emitted before the content and the scrim.
            Modifier topModifier = ModifierFactory.zIndex(companion, Float.MAX_VALUE);
            // & binds tighter than ^, so this is (slot & 0x380) ^ 0x180. A slot of 256 (changed)
            // gives 128, which fails > 256, but (slot & 0x180) == 256 then reports a change. A
            // slot of 128 (unchanged) gives 256 and both tests fail. A slot of 0 gives 384, so
            // changed(participant) decides. The non-short-circuit | runs changed(density) on every
            // composition, keeping the sequence of comparisons the same each time.
            int participantBits = dirtyDefaults & 0x380 ^ 0x180;
            boolean positionChanged = (participantBits > 256 && composerImpl.changed(participant) || (dirtyDefaults & 0x180) == 256)
                    | composerImpl.changed(density);
            Object positionCallback = composerImpl.rememberedValue();
            if (positionChanged || positionCallback == empty) {
                positionCallback = new StateLambda(offsetState, participant, density, 11);
                composerImpl.updateRememberedValue(positionCallback);
            }
            // onPositioned passes layout results to the remembered StateLambda, which holds
            // offsetState, participant and density; it is rebuilt whenever participant or density
            // changes.
            Modifier positionedModifier = ModifierExtensions.onPositioned(topModifier, (Function1) positionCallback);
            int shiftedDirty = dirtyDefaults >> 3;
            MeasurePolicy measurePolicy = BoxComposables.boxMeasurePolicy(Alignment.TopStart, false);
            int compositeKeyHash = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionContext context = composerImpl.currentCompositionContext();
            Modifier materialized = ModifierFactory.materialize(composerImpl, resolvedModifier);
            ComposeNodeFactory2.Companion.getClass();
            ComposeNodeFactory constructor = ComposeNodeSetters.Constructor;
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposeRuntime.set(composerImpl, measurePolicy, ComposeNodeSetters.SetMeasurePolicy);
            ComposeRuntime.set(composerImpl, context, ComposeNodeSetters.SetCompositionContext);
            ComposeRuntime.setHash(composerImpl, compositeKeyHash, ComposeNodeSetters.SetCompositeKeyHash);
            ComposeRuntime.apply(composerImpl, ComposeNodeSetters.ApplyNode);
            ComposeRuntime.set(composerImpl, materialized, ComposeNodeSetters.SetModifier);
            // align is applied to the positioned modifier, which already carries the z-index and
            // position callback, so the drawer is centered in the box with all three in one chain.
            Modifier alignedModifier = BoxScopes.Instance.align(positionedModifier, Alignment.Center);
            boolean handlerChanged = (participantBits > 256 && composerImpl.changed(participant) || (dirtyDefaults & 0x180) == 256)
                    | composerImpl.changed(density);
            Object dragHandler = composerImpl.rememberedValue();
            if (handlerChanged || dragHandler == empty) {
                dragHandler = new StreamUiDefaults(participant, density, offsetState, 4);
                composerImpl.updateRememberedValue(dragHandler);
            }
            // shiftedDirty & 0x70 moves the participant slot from bits 7 to 9 to bits 4 to 6, its
            // place in renderLabeledColumn, and 0xc00 marks that callee's content slot as settled.
            // The modifier and handler slots are left zero, so renderLabeledColumn compares them
            // itself.
            renderLabeledColumn(alignedModifier, participant, (Function2) dragHandler, drawerContent, composerImpl, shiftedDirty & 0x70 | 0xc00);
            content.invoke(composerImpl, Integer.valueOf(6));
            // Each branch opens a replaceable group with its own key, and the closed branch opens
            // an empty one, so switching between Open and Closed replaces the scrim's slots
            // instead of reading them under the other branch.
            if (participant.state() == OpenState.Open) {
                composerImpl.startReplaceableGroup(-1506438821);
                Modifier scrimModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0F);
                boolean scrimChanged = composerImpl.changed(resolvedScrim);
                // The scrim lambda is rebuilt only when the resolved scrim brush changes, or on
                // first use.
                Object drawScrim = composerImpl.rememberedValue();
                if (scrimChanged || drawScrim == empty) {
                    drawScrim = new FunctionAdapter2(resolvedScrim, 19);
                    composerImpl.updateRememberedValue(drawScrim);
                }
                BackgroundModifiers.onFocusChangedListener(scrimModifier, (Function1) drawScrim, composerImpl, 6);
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceableGroup(-1506342721);
                composerImpl.endGroup(false);
            }
            // endGroup(true) closes the node started above; the drawer, the content and the scrim
            // are all emitted inside it.
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedScrim = scrimBrush;
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TabRowRecomposeBlock(drawerContent, resolvedModifier, participant, resolvedScrim, content, changedFlags);
        }
    }

    /**
     * Restartable core of the non-selectable surfaces. After change tracking and default
     * resolution it obtains an interaction source, either the given one or a remembered one, and
     * derives focused and pressed states from it. It then picks one shape, container color,
     * content color, scale, border and glow from enabled, pressed and focused, and passes them
     * with the click modifier to SurfaceContent.contentComposable. defaultMask bits: 0x2 modifier,
     * 0x4 onLongClick, 0x8 enabled, 0x10 tonalElevation, 0x20 shapes, 0x80 scale, 0x100 borders,
     * 0x200 glow, 0x400 interactionSource; colors has none.
     */
    public static final void renderToggleContent(Function0 onClick, Modifier modifier, Function0 onLongClick, boolean enabled,
            float tonalElevation, CachedRatings shapes, AccountViewModel colors, ItemTypeLambda scale, HeroCarouselContent borders,
            ApiConfiguration glow, ObserverHub interactionSource, Function3 content, Composer composer, int changedFlags,
            int changedFlags1, int defaultMask) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-760788112);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        int modifierDefault = defaultMask & 2;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changedFlags & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        int longClickDefault = defaultMask & 4;
        Function0 resolvedLongClick;
        if (longClickDefault != 0) {
            dirty |= 0x180;
            resolvedLongClick = onLongClick;
        } else if ((changedFlags & 0x180) == 0) {
            resolvedLongClick = onLongClick;
            dirty |= composerImpl.changedInstance(onLongClick) ? 256 : 128;
        } else {
            resolvedLongClick = onLongClick;
        }
        int enabledDefault = defaultMask & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changedFlags & 0xc00) == 0) {
            dirty |= composerImpl.changed(enabled) ? 2048 : 1024;
        }
        int elevationDefault = defaultMask & 0x10;
        if (elevationDefault != 0) {
            dirty |= 0x6000;
        } else if ((changedFlags & 0x6000) == 0) {
            dirty |= composerImpl.changed(tonalElevation) ? 16384 : 8192;
        }
        if ((changedFlags & 0x30000) == 0) {
            // With the shapes default bit set the && short-circuits, so changed(shapes) is never
            // called and the slot gets 65536 (unchanged); glow below is handled the same way.
            dirty |= (defaultMask & 0x20) == 0 && composerImpl.changed(shapes) ? 131072 : 65536;
        }
        if ((changedFlags & 0x180000) == 0) {
            dirty |= composerImpl.changed(colors) ? 1048576 : 524288;
        }
        ItemTypeLambda resolvedScale;
        if ((changedFlags & 0xc00000) == 0) {
            int scaleBit;
            if ((defaultMask & 0x80) == 0) {
                resolvedScale = scale;
                if (composerImpl.changed(scale)) {
                    scaleBit = 8388608;
                } else {
                    scaleBit = 4194304;
                }
            } else {
                resolvedScale = scale;
                scaleBit = 4194304;
            }
            dirty |= scaleBit;
        } else {
            resolvedScale = scale;
        }
        HeroCarouselContent resolvedBorders;
        if ((changedFlags & 0x6000000) == 0) {
            int bordersBit;
            if ((defaultMask & 0x100) == 0) {
                resolvedBorders = borders;
                if (composerImpl.changed(borders)) {
                    bordersBit = 67108864;
                } else {
                    bordersBit = 33554432;
                }
            } else {
                resolvedBorders = borders;
                bordersBit = 33554432;
            }
            dirty |= bordersBit;
        } else {
            resolvedBorders = borders;
        }
        if ((changedFlags & 0x30000000) == 0) {
            dirty |= (defaultMask & 0x200) == 0 && composerImpl.changed(glow) ? 536870912 : 268435456;
        }
        int sourceDefault = defaultMask & 0x400;
        int dirty1;
        // interactionSource and content live in the second flag word, in slot 0 (bits 1 to 3) and
        // slot 1 (bits 4 to 6).
        if (sourceDefault != 0) {
            dirty1 = changedFlags1 | 6;
        } else if ((changedFlags1 & 6) == 0) {
            dirty1 = changedFlags1 | (composerImpl.changed(interactionSource) ? 4 : 2);
        } else {
            dirty1 = changedFlags1;
        }
        if ((changedFlags1 & 0x30) == 0) {
            dirty1 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        CachedRatings resolvedShapes;
        ApiConfiguration resolvedGlow;
        ObserverHub resolvedSource;
        // The second word is tested with 0x13 against 18 (0x12), that is bit 0 clear and both of
        // its slots at the unchanged code.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18)) {
            composerImpl.startDefaults();
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                if ((defaultMask & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaultMask & 0x80) != 0) {
                    // 0xfe3fffff, 0xf1ffffff and 0x8fffffff clear the scale (bits 22 to 24),
                    // borders (25 to 27) and glow (28 to 30) slots.
                    dirty &= 0xfe3fffff;
                }
                if ((defaultMask & 0x100) != 0) {
                    dirty &= 0xf1ffffff;
                }
                if ((defaultMask & 0x200) != 0) {
                    dirty &= 0x8fffffff;
                }
                resolvedShapes = shapes;
                resolvedSource = interactionSource;
                resolvedGlow = glow;
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = ModifierCompanion.instance;
                }
                // resolvedSource starts null and takes the argument only when its default bit is
                // clear, so a defaulted interactionSource always leads to the remembered one
                // below.
                resolvedSource = null;
                if (longClickDefault != 0) {
                    resolvedLongClick = null;
                }
                // Defaults are true for enabled and 0 for tonalElevation; shapes, scale, borders
                // and glow come from MediaSyncWorker.
                if (enabledDefault != 0) {
                    enabled = true;
                }
                tonalElevation = elevationDefault != 0 ? 0 : tonalElevation;
                if ((defaultMask & 0x20) != 0) {
                    resolvedShapes = MediaSyncWorker.defaultShapes(null, composerImpl, 31);
                    dirty &= ~0x70000;
                } else {
                    resolvedShapes = shapes;
                }
                if ((defaultMask & 0x80) != 0) {
                    resolvedScale = MediaSyncWorker.defaultSpacing(0.0F, 31);
                    dirty &= 0xfe3fffff;
                }
                if ((defaultMask & 0x100) != 0) {
                    resolvedBorders = MediaSyncWorker.defaultColors(null, null, composerImpl, 31);
                    dirty &= 0xf1ffffff;
                }
                if ((defaultMask & 0x200) != 0) {
                    resolvedGlow = MediaSyncWorker.defaultInsets();
                    dirty &= 0x8fffffff;
                } else {
                    resolvedGlow = glow;
                }
                if (sourceDefault == 0) {
                    resolvedSource = interactionSource;
                }
            }
            composerImpl.endDefaults();
            ObserverHub source;
            // A null source is replaced by one remembered in this group. The two branches open
            // replaceable groups with different keys, so the remembered source's slot is dropped
            // when a caller later passes its own source, and is recreated when the argument goes
            // back to null.
            if (resolvedSource == null) {
                composerImpl.startReplaceableGroup(-95518069);
                Object remembered = composerImpl.rememberedValue();
                source = (ObserverHub) (remembered == Defaults.DEFAULT ? HashUtils.rememberObserverHub(composerImpl) : remembered);
                composerImpl.endGroup(false);
            } else {
                composerImpl.startReplaceableGroup(-972913204);
                composerImpl.endGroup(false);
                source = resolvedSource;
            }
            // Both states come from the same source that the click modifier is bound to, so focus
            // and press on this surface drive the selections below.
            State focusedState = EntryKeyResolver.rememberEntryState(source, composerImpl, 0);
            State pressedState = HomeSupportKt.rememberFlagState(source, composerImpl, 0);
            int[] stateFlags = SurfaceContent.stateFlags;
            InspectorFunction inspector = InspectorDefaults.NONE;
            // The click modifier chains the caller's modifier, an InspectorModifier carrying
            // ClickInfo (enabled, source, long click, click), the surface modifier bound to the
            // same source, and focus properties built with ClickSemanticsLambda.
            ClickInfo clickInfo = new ClickInfo(enabled, source, resolvedLongClick, onClick);
            Modifier clickModifier = FocusPolicyHolder.focusProperties(
                    BackgroundModifiers.surfaceModifier(resolvedModifier.then(new InspectorModifier(inspector, clickInfo)), false, source, 1), true,
                    new ClickSemanticsLambda(1, onClick, resolvedLongClick, enabled));
            boolean focused = (Boolean) focusedState.getValue();
            // Order of choice: pressed and enabled, focused and enabled, focused and disabled,
            // enabled, disabled. Press only counts when enabled: a disabled, focused, pressed
            // surface gets focusedDisabledShape, and a disabled unfocused one gets disabledShape.
            Shape shape = ((Boolean) pressedState.getValue()).booleanValue() && enabled ? resolvedShapes.pressedShape
                    : focused && enabled ? resolvedShapes.focusedShape
                    : focused && !enabled ? resolvedShapes.focusedDisabledShape : enabled ? resolvedShapes.shape : resolvedShapes.disabledShape;
            boolean focusedForContainer = (Boolean) focusedState.getValue();
            // Container and content colors have no focused-disabled entry, so a disabled surface
            // uses the disabled color whether or not it is focused.
            long containerColor = ((Boolean) pressedState.getValue()).booleanValue() && enabled ? colors.pressedContainerColor
                    : focusedForContainer && enabled ? colors.focusedContainerColor
                    : enabled ? colors.containerColor : colors.disabledContainerColor;
            boolean focusedForContent = (Boolean) focusedState.getValue();
            long contentColor;
            if ((Boolean) pressedState.getValue() && enabled) {
                contentColor = colors.pressedContentColor;
            } else {
                contentColor = focusedForContent && enabled ? colors.focusedContentColor : enabled ? colors.contentColor : colors.disabledContentColor;
            }
            boolean focusedForScale = (Boolean) focusedState.getValue();
            float scaleValue;
            // Only an enabled surface that is pressed or focused is scaled; every other case
            // yields 1.0, and the getClass calls make a null resolvedScale throw
            // NullPointerException on that path too.
            if ((Boolean) pressedState.getValue() && enabled) {
                scaleValue = resolvedScale.pressedScale;
            } else if (focusedForScale && enabled) {
                scaleValue = resolvedScale.focusedScale;
            } else {
                if (focusedForScale && !enabled) {
                    resolvedScale.getClass();
                } else if (enabled) {
                    resolvedScale.getClass();
                } else {
                    resolvedScale.getClass();
                }
                scaleValue = 1.0F;
            }
            boolean focusedForBorder = (Boolean) focusedState.getValue();
            // Borders follow the same five-way order as shapes, including the focused-disabled
            // entry.
            BorderSpec border = ((Boolean) pressedState.getValue()).booleanValue() && enabled ? resolvedBorders.pressedBorder
                    : focusedForBorder && enabled ? resolvedBorders.focusedBorder
                    : focusedForBorder && !enabled ? resolvedBorders.focusedDisabledBorder
                    : enabled ? resolvedBorders.border : resolvedBorders.disabledBorder;
            boolean focusedForGlow = (Boolean) focusedState.getValue();
            boolean pressedForGlow = (Boolean) pressedState.getValue();
            // Glow is NONE for any disabled surface; otherwise pressed beats focused beats plain.
            // dirty >> 3 & 0x380 moves enabled from bits 10 to 12 to bits 7 to 9, its slot as
            // third argument, and 0x30 marks the literal false as settled. dirty << 15 &
            // 0x70000000 moves tonalElevation from bits 13 to 15 to bits 28 to 30, its slot as
            // tenth argument, and dirty1 & 0x70 keeps content in slot 1 of the second word.
            SurfaceContent.contentComposable(clickModifier, false, enabled, shape, containerColor, contentColor, scaleValue, border,
                    enabled ? pressedForGlow ? resolvedGlow.pressedGlow : focusedForGlow ? resolvedGlow.focusedGlow : resolvedGlow.glow
                            : GlowSpec.NONE,
                    tonalElevation, source, content, composerImpl, dirty >> 3 & 0x380 | 0x30 | dirty << 15 & 0x70000000, dirty1 & 0x70);
        } else {
            composerImpl.skipToGroupEnd();
            resolvedGlow = glow;
            resolvedSource = interactionSource;
            resolvedShapes = shapes;
        }
        // The scope replays the resolved shapes, scale, borders, glow and source with the original
        // defaultMask, so a restart goes through the default handling once more.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleContentRecomposeBlock(onClick, resolvedModifier, resolvedLongClick, enabled, tonalElevation, resolvedShapes,
                    colors, resolvedScale, resolvedBorders, resolvedGlow, resolvedSource, content, changedFlags, changedFlags1, defaultMask);
        }
    }

    /**
     * Runs without a restart group. It adds elevationOffset (0) to the tonal elevation currently
     * provided by SurfaceContent.tonalElevationLocal and publishes that sum and
     * colors.contentColor through two locals. Inside them it runs a SurfaceContentLambda holding
     * the colors, modifier, shape, the SurfaceDefaults glow, the border and content. Bit 0x10 of
     * changedFlags selects SurfaceDefaults.border in place of the border argument.
     */
    public static final void provideSurfaceContent(Modifier modifier, Shape shape, ContentColors colors, BorderSpec border,
            ComposableLambda content, Composer composer, int changedFlags) {
        float elevationOffset = 0;
        BorderSpec resolvedBorder = (changedFlags & 0x10) != 0 ? SurfaceDefaults.border : border;
        GlowSpec glow = SurfaceDefaults.glow;
        ProvidedValue[] values = new ProvidedValue[2];
        ProvidableLocal elevationLocal = SurfaceContent.tonalElevationLocal;
        float elevation = ((Dp) ((ComposerImpl) composer).consume(elevationLocal)).value + elevationOffset;
        ProvidableLocal contentColorLocal = ContentColorLocal.local;
        long contentColor = colors.contentColor;
        values[0] = contentColorLocal.provides(new Color2(contentColor));
        values[1] = elevationLocal.provides(new Dp(elevation));
        ComposeRuntime.provideValues(values, ComposableLambdas.composableLambda(2067745999,
                new SurfaceContentLambda(colors, modifier, shape, glow, resolvedBorder, content), composer), composer, 56);
    }

    /**
     * Restartable core of selectable surfaces, built like renderToggleContent with a selected flag
     * added. It always remembers its own interaction source and picks shape, colors, scale, border
     * and glow from enabled, selected, pressed and focused. It then calls
     * SurfaceContent.contentComposable with selected passed through. defaultMask bits read: 0x10
     * presets the elevation slot, 0x200 defaults borders and 0x400 defaults glow; shapes, colors
     * and scale have no defaults.
     */
    public static final void renderTextField(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, float tonalElevation,
            SelectableShapes shapes, SelectableColors colors, SelectableScale scale, SelectableBorders borders, SelectableGlows glow,
            ComposableLambda content, Composer composer, int changedFlags, int changedFlags1, int defaultMask) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1686649872);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = (composerImpl.changed(selected) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        int unchangedBit = 16;
        if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 32 : 16;
        }
        int unchangedBit1 = 128;
        if ((changedFlags & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        if ((changedFlags & 0xc00) == 0) {
            dirty |= composerImpl.changed(enabled) ? 2048 : 1024;
        }
        if ((defaultMask & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changedFlags & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(null) ? 16384 : 8192;
        }
        // Slot 5 (bits 16 to 18) is filled with 0x30000 without a comparison.
        int dirtyAll = dirty | 0x30000;
        if ((0x180000 & changedFlags) == 0) {
            dirtyAll |= composerImpl.changed(shapes) ? 1048576 : 524288;
        }
        if ((0xc00000 & changedFlags) == 0) {
            dirtyAll |= composerImpl.changed(colors) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changedFlags) == 0) {
            dirtyAll |= composerImpl.changed(scale) ? 67108864 : 33554432;
        }
        SelectableBorders resolvedBorders;
        if ((0x30000000 & changedFlags) == 0) {
            int bordersBit;
            if ((defaultMask & 0x200) == 0) {
                resolvedBorders = borders;
                if (composerImpl.changed(borders)) {
                    bordersBit = 536870912;
                } else {
                    bordersBit = 268435456;
                }
            } else {
                resolvedBorders = borders;
                bordersBit = 268435456;
            }
            dirtyAll |= bordersBit;
        } else {
            resolvedBorders = borders;
        }
        int dirty1;
        SelectableGlows resolvedGlow;
        // glow is slot 0 of the second word; with its default bit set the slot is recorded as 2
        // (unchanged) without calling changed.
        if ((changedFlags1 & 6) == 0) {
            int glowBit;
            if ((defaultMask & 0x400) == 0) {
                resolvedGlow = glow;
                if (composerImpl.changed(glow)) {
                    glowBit = 4;
                } else {
                    glowBit = 2;
                }
            } else {
                resolvedGlow = glow;
                glowBit = 2;
            }
            dirty1 = changedFlags1 | glowBit;
        } else {
            resolvedGlow = glow;
            dirty1 = changedFlags1;
        }
        if ((changedFlags1 & 0x30) == 0) {
            dirty1 |= composerImpl.changed(null) ? 32 : unchangedBit;
        }
        int dirtyContent = (changedFlags1 & 0x180) == 0 ? dirty1 | (composerImpl.changedInstance(content) ? 256 : unchangedBit1) : dirty1;
        // 0x93 against 146 (0x92) checks bit 0 and the first three slots of the second word: glow,
        // the extra slot and content.
        if (composerImpl.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirtyContent & 0x93) != 146)) {
            composerImpl.startDefaults();
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                dirtyAll = (defaultMask & 0x200) != 0 ? dirtyAll & 0x8fffffff : dirtyAll;
                dirtyContent = (defaultMask & 0x400) != 0 ? dirtyContent & ~0xe : dirtyContent;
            } else {
                // This assignment runs on every normal defaults pass, so tonalElevation becomes
                // SpacingDefaults.Value even when its default bit is clear; only the skip-defaults
                // branch keeps the argument.
                tonalElevation = SpacingDefaults.Value;
                if ((defaultMask & 0x200) != 0) {
                    resolvedBorders = MediaSyncWorker.defaultBorders();
                    dirtyAll &= 0x8fffffff;
                }
                if ((defaultMask & 0x400) != 0) {
                    resolvedGlow = MediaSyncWorker.defaultPaddings();
                    dirtyContent &= ~0xe;
                }
            }
            composerImpl.endDefaults();
            // There is no source parameter, so this group always holds the remembered interaction
            // source that the focus, press and click modifier all share.
            composerImpl.startReplaceableGroup(-163190677);
            Object remembered = composerImpl.rememberedValue();
            ObserverHub source = (ObserverHub) (remembered == Defaults.DEFAULT ? HashUtils.rememberObserverHub(composerImpl) : remembered);
            composerImpl.endGroup(false);
            State focusedState = EntryKeyResolver.rememberEntryState(source, composerImpl, 0);
            State pressedState = HomeSupportKt.rememberFlagState(source, composerImpl, 0);
            int[] stateFlags = SurfaceContent.stateFlags;
            InspectorFunction inspector = InspectorDefaults.NONE;
            ClickInfo clickInfo = new ClickInfo(enabled, source, null, onClick);
            Modifier clickModifier = FocusPolicyHolder.focusProperties(
                    BackgroundModifiers.surfaceModifier(modifier.then(new InspectorModifier(inspector, clickInfo)), false, source, 1), true,
                    new io.ktor.http.a_2(selected, enabled, onClick));
            boolean focused = (Boolean) focusedState.getValue();
            boolean pressed = (Boolean) pressedState.getValue();
            // Selected states come before unselected ones, and pressed before focused within each.
            // When disabled, pressed is ignored: a disabled, selected, focused surface gets
            // focusedSelectedDisabledShape, and a disabled, unselected, unfocused one gets
            // disabledShape. Borders below use the same ten-way order.
            Shape shape = enabled && selected && pressed ? shapes.pressedSelectedShape
                    : enabled && selected && focused ? shapes.focusedSelectedShape
                    : enabled && selected ? shapes.selectedShape
                    : enabled && pressed ? shapes.pressedShape
                    : enabled && focused ? shapes.focusedShape
                    : enabled ? shapes.shape
                    : !enabled && selected && focused ? shapes.focusedSelectedDisabledShape
                    : !enabled && selected ? shapes.selectedDisabledShape
                    : !enabled && focused ? shapes.focusedDisabledShape : shapes.disabledShape;
            boolean focusedForContainer = (Boolean) focusedState.getValue();
            boolean pressedForContainer = (Boolean) pressedState.getValue();
            long containerColor;
            // Colors have seven cases, and any disabled surface uses the disabled color regardless
            // of selection or focus.
            if (enabled && selected && pressedForContainer) {
                containerColor = colors.pressedSelectedContainerColor;
            } else if (enabled && selected && focusedForContainer) {
                containerColor = colors.focusedSelectedContainerColor;
            } else if (enabled && selected) {
                containerColor = colors.selectedContainerColor;
            } else if (enabled && pressedForContainer) {
                containerColor = colors.pressedContainerColor;
            } else if (enabled && focusedForContainer) {
                containerColor = colors.focusedContainerColor;
            } else if (enabled) {
                containerColor = colors.containerColor;
            } else {
                containerColor = colors.disabledContainerColor;
            }
            boolean focusedForContent = (Boolean) focusedState.getValue();
            boolean pressedForContent = (Boolean) pressedState.getValue();
            long contentColor;
            if (enabled && selected && pressedForContent) {
                contentColor = colors.pressedSelectedContentColor;
            } else if (enabled && selected && focusedForContent) {
                contentColor = colors.focusedSelectedContentColor;
            } else if (enabled && selected) {
                contentColor = colors.selectedContentColor;
            } else if (enabled && pressedForContent) {
                contentColor = colors.pressedContentColor;
            } else if (enabled && focusedForContent) {
                contentColor = colors.focusedContentColor;
            } else if (enabled) {
                contentColor = colors.contentColor;
            } else {
                contentColor = colors.disabledContentColor;
            }
            boolean focusedForScale = (Boolean) focusedState.getValue();
            boolean pressedForScale = (Boolean) pressedState.getValue();
            // The outer test fails only for enabled, selected and pressed, which keeps 1.0.
            // Inside, enabled, selected and focused gives focusedSelectedScale, and the second
            // test reduces to enabled, unselected, not pressed and focused, which gives
            // focusedScale. Every other combination, including any pressed or disabled one, stays
            // at 1.0.
            float scaleValue = 1.0F;
            if (!enabled || !selected || !pressedForScale) {
                if (enabled && selected && focusedForScale) {
                    scaleValue = scale.focusedSelectedScale;
                } else if ((!enabled || !selected) && (!enabled || !pressedForScale) && enabled && focusedForScale) {
                    scaleValue = scale.focusedScale;
                }
            }
            boolean focusedForBorder = (Boolean) focusedState.getValue();
            boolean pressedForBorder = (Boolean) pressedState.getValue();
            BorderSpec border = enabled && selected && pressedForBorder ? resolvedBorders.pressedSelectedBorder
                    : enabled && selected && focusedForBorder ? resolvedBorders.focusedSelectedBorder
                    : enabled && selected ? resolvedBorders.selectedBorder
                    : enabled && pressedForBorder ? resolvedBorders.pressedBorder
                    : enabled && focusedForBorder ? resolvedBorders.focusedBorder
                    : enabled ? resolvedBorders.border
                    : !enabled && selected && focusedForBorder ? resolvedBorders.focusedSelectedDisabledBorder
                    : !enabled && selected ? resolvedBorders.selectedDisabledBorder
                    : !enabled && focusedForBorder ? resolvedBorders.focusedDisabledBorder : resolvedBorders.disabledBorder;
            boolean focusedForGlow = (Boolean) focusedState.getValue();
            boolean pressedForGlow = (Boolean) pressedState.getValue();
            GlowSpec glowSpec;
            // Glow follows the enabled part of the color order and is NONE whenever the surface is
            // disabled.
            if (enabled && selected && pressedForGlow) {
                glowSpec = resolvedGlow.pressedSelectedGlow;
            } else {
                glowSpec = enabled && selected && focusedForGlow ? resolvedGlow.focusedSelectedGlow
                        : enabled && selected ? resolvedGlow.selectedGlow
                        : enabled && pressedForGlow ? resolvedGlow.pressedGlow
                        : enabled && focusedForGlow ? resolvedGlow.focusedGlow : enabled ? resolvedGlow.glow : GlowSpec.NONE;
            }
            // dirtyAll << 3 & 0x70 moves selected from slot 0 to slot 1, its position here, and
            // dirtyAll >> 3 & 0x380 moves enabled from bits 10 to 12 to bits 7 to 9. dirtyAll <<
            // 12 & 0x70000000 moves bits 16 to 18 to bits 28 to 30, and dirtyContent >> 3 & 0x70
            // moves content from bits 7 to 9 to slot 1 of the second word.
            SurfaceContent.contentComposable(clickModifier, selected, enabled, shape, containerColor, contentColor, scaleValue, border,
                    glowSpec, tonalElevation, source, content, composerImpl,
                    dirtyAll >> 3 & 0x380 | dirtyAll << 3 & 0x70 | dirtyAll << 12 & 0x70000000, dirtyContent >> 3 & 0x70);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The restart block replays the resolved borders and glow, tonalElevation as it stands
        // after defaults, and the original defaultMask.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TextFieldRecomposeBlock(selected, onClick, modifier, enabled, tonalElevation, shapes, colors, scale,
                    resolvedBorders, resolvedGlow, content, changedFlags, changedFlags1, defaultMask);
        }
    }

    /**
     * Restartable list item that turns ListData colors into a SelectableColors set and renders
     * through renderTextField, with checked as the selected flag. The container color follows
     * itemFlag.selected, the content color follows enabled, and focus changes reach onFocus
     * through a remembered callback. Border and glow are passed as null and resolved to defaults
     * by renderTextField.
     */
    public static final void renderSelectableItem(ItemFlag itemFlag, boolean checked, Function0 onFocus, Modifier modifier, Function0 onClick,
            boolean enabled, ListData colors, ComposableLambda content, Composer composer, int changedFlags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-540314461);
        int dirty;
        if ((changedFlags & 6) == 0) {
            // Bit 3 of the caller's slot selects the comparison: with it clear itemFlag is
            // compared by changed, with it set by changedInstance.
            dirty = (((changedFlags & 8) == 0 ? composerImpl.changed(itemFlag) : composerImpl.changedInstance(itemFlag)) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composerImpl.changed(checked) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onFocus) ? 256 : 128;
        }
        if ((changedFlags & 0xc00) == 0) {
            dirty |= composerImpl.changed(modifier) ? 2048 : 1024;
        }
        if ((changedFlags & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 16384 : 8192;
        }
        // Two slots are preset without comparison (0x30000 and 0xc00000); when the caller left the
        // colors slot empty, 0x80000 also marks it unchanged.
        int dirtyAll = 0xc00000 | ((0x180000 & changedFlags) == 0 ? 0xb0000 | dirty : 0x30000 | dirty);
        if ((changedFlags & 0x6000000) == 0) {
            dirtyAll |= composerImpl.changedInstance(content) ? 67108864 : 33554432;
        }
        int trueValue = 1;
        ListData resolvedColors;
        // 0x2492493 against 38347922 (0x2492492) tests bit 0 and slots 0 to 8.
        if (composerImpl.shouldExecute(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            composerImpl.startDefaults();
            int dirtyDefaults;
            if ((changedFlags & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                dirtyDefaults = dirtyAll & ~0x380000;
                resolvedColors = colors;
            } else {
                // On the normal path colors is replaced by LibraryListData.defaultData and enabled
                // becomes true whatever was passed; the caller's colors and enabled survive only
                // in the skip-defaults branch. ~0x380000 clears the colors slot in both.
                resolvedColors = LibraryListData.defaultData(composerImpl);
                dirtyDefaults = dirtyAll & ~0x380000;
                enabled = true;
            }
            composerImpl.endDefaults();
            // A slot-2 value of 256 means onFocus changed, so the focus callback is rebuilt around
            // the new function; a checked slot of 32 likewise rebuilds the semantics lambda below.
            int focusChanged = (dirtyDefaults & 0x380) == 256 ? 1 : 0;
            Object focusCallback = composerImpl.rememberedValue();
            EmptyMarker empty = Defaults.DEFAULT;
            if (focusChanged != 0 || focusCallback == empty) {
                focusCallback = new StateFlowUpdateLambda(onFocus, 3);
                composerImpl.updateRememberedValue(focusCallback);
            }
            // The caller's modifier comes first in the chain, then the focus-change callback, then
            // the focus properties built from checked.
            Modifier focusModifier = ButtonFactory.onFocusChanged(modifier, (Function1) focusCallback);
            int checkedChanged = (dirtyDefaults & 0x70) != 32 ? 0 : trueValue;
            Object semanticsLambda = composerImpl.rememberedValue();
            if (checkedChanged != 0 || semanticsLambda == empty) {
                semanticsLambda = new SwitchableLambda(checked, 2);
                composerImpl.updateRememberedValue(semanticsLambda);
            }
            Modifier semanticsModifier = FocusPolicyHolder.focusProperties(focusModifier, false, (Function1) semanticsLambda);
            boolean active = itemFlag.selected;
            int shiftedBy18 = dirtyDefaults >> 18;
            int shiftedBy9 = dirtyDefaults >> 9;
            // Selection and enabled picks are made here: an unselected item gets unselectedColor
            // and unselectedContentColor, and a disabled one disabledContentColor. focusedColor
            // and pressedColor are used whatever the item state, and the remaining positions get
            // Color2.Unspecified.
            long containerColor = active ? resolvedColors.selectedColor : resolvedColors.unselectedColor;
            long contentColor = enabled ? resolvedColors.enabledContentColor : resolvedColors.disabledContentColor;
            long focusedColor = resolvedColors.focusedColor;
            long pressedColor = resolvedColors.pressedColor;
            long selectedContentColor = active ? resolvedColors.selectedContentColor : resolvedColors.unselectedContentColor;
            long unspecified = Color2.Unspecified;
            SelectableColors selectableColors = MediaSyncWorker.defaultTextColors(unspecified, containerColor, unspecified, focusedColor,
                    unspecified, unspecified, contentColor, unspecified, selectedContentColor, unspecified, pressedColor, unspecified,
                    composerImpl, 102261126, 8224);
            SelectableShapes selectableShapes = MediaSyncWorker.defaultFilterTab(1022, composerImpl);
            // Content is wrapped in a LambdaBlock under a fixed key so renderTextField receives a
            // composable lambda of its own.
            ComposableLambda wrappedContent = ComposableLambdas.composableLambda(-3317309, new LambdaBlock(content, 1), composerImpl);
            // defaultMask 1584 is 0x400 | 0x200 | 0x20 | 0x10, so renderTextField substitutes its
            // default glow and borders for the two nulls and presets the elevation slot. >> 3 &
            // 0xe moves checked from bits 4 to 6 to slot 0 (selected), and shiftedBy9 & 0x70 moves
            // onClick from bits 13 to 15 to slot 1. >> 6 & 0x1c00 moves bits 16 to 18 to slot 3
            // (enabled), and 0x6000000 marks the slot renderTextField uses for scale as unchanged.
            // The modifier slot stays zero, so the callee compares semanticsModifier itself.
            renderTextField(checked, onClick, semanticsModifier, enabled, 0.0F, selectableShapes, selectableColors, SelectableScale.NONE, null,
                    null, wrappedContent, composerImpl, dirtyDefaults >> 3 & 0xe | 0x6000000 | shiftedBy9 & 0x70 | dirtyDefaults >> 6 & 0x1c00,
                    shiftedBy18 & 0x70 | 0x180, 1584);
        } else {
            composerImpl.skipToGroupEnd();
            resolvedColors = colors;
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SelectableItemRecomposeBlock(itemFlag, checked, onFocus, modifier, onClick, enabled, resolvedColors, content,
                    changedFlags);
        }
    }

    /**
     * Reads the nearest value of TypographyLocal, the one provideColorScheme provides from its
     * typography argument.
     */
    public static TypographySet currentTypography(Composer composer) {
        CompositionLocal local = TypographyLocal.local;
        return (TypographySet) ((ComposerImpl) composer).consume(local);
    }

    /**
     * When condition is false the empty companion is appended, so the chain gains nothing;
     * otherwise other is appended after modifier.
     */
    public static Modifier applyConditionalModifier(Modifier modifier, boolean condition, Modifier other) {
        return modifier.then(!condition ? ModifierCompanion.instance : other);
    }

    /**
     * Turns a glow spec into a TextHighlight for the given shape. The glow color is resolved
     * against its elevation by SurfaceContent.resolveContentColor, and the elevation is converted
     * to pixels with the density from CompositionLocals.LocalDensity to give the offset.
     */
    public static final Modifier buildInsetShape(Shape shape, GlowSpec glow, Composer composer) {
        long color = glow.color;
        float elevation = glow.elevation;
        long resolvedColor = SurfaceContent.resolveContentColor(color, elevation, composer);
        CompositionLocal densityLocal = CompositionLocals.LocalDensity;
        float offset = ((Density) ((ComposerImpl) composer).consume(densityLocal)).toPx(elevation);
        return new TextHighlight(shape, offset, resolvedColor, InspectorDefaults.NONE);
    }
}
