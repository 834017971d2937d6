package ui.layout;

import kotlin.jvm.functions.Function0;

import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;

import app.node.Padding;

import app.text.StringEncoder;

public abstract class ConditionalModifiers {
    /**
     * These values are shared by the padded action modifier and by FocusableClickNode's
     * touch-bounds expansion. Changing them changes both.
     */
    public static final Padding DefaultContentPadding = new Padding(10, 40, 10, 40);

    // Attaches the action only when active and globally enabled; otherwise returns the empty modifier
    public static final Modifier conditionalAction(boolean active, boolean padded, Function0 action) {
        return (active && AuthResponse.enabled) ? (padded ? StringEncoder.withPadding(DefaultContentPadding) : ModifierCompanion.INSTANCE).then(new ActionModifier(action)) : ModifierCompanion.INSTANCE;
    }
}
