/*
 * Renders one formatted label as padded styled text from a five-argument composable callback that
 * takes two ints, an entry key, the composer and change flags. It first works out which of the
 * three inputs changed and skips the body if none did and the composer allows skipping. Otherwise
 * it binds the title to the key, formats the label from the two ints with the primary token type,
 * and draws it.
 */
package app.layout;

import app.util.SharedUtils;

import app.state.Composer;
import app.state.ComposerImpl;

import formatting.LabelFormatter;

import foundation.PaddingModifiers;

import input.InputFilterHolder;

import keys.EntryKey;

import text.TextStyle;

import markdown.TokenKinds;
import markdown.TokenType;

import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class IconContentLambda implements Function5 {
    public final LabelFormatter iconSource;
    public final String title;
    public final TextStyle textStyle;
    public final float padding;

    public IconContentLambda(LabelFormatter iconSource, String title, int changed, TextStyle textStyle, float padding) {
        this.iconSource = iconSource;
        this.title = title;
        this.textStyle = textStyle;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object xObj, Object yObj, Object keyObj, Object composerObj, Object changedObj) {
        int x = ((Number) xObj).intValue();
        int y = ((Number) yObj).intValue();
        EntryKey key = (EntryKey) keyObj;
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        int dirty;
        // When the caller left x's two flag bits at 0, the composer is asked directly: a changed x
        // contributes 4 and an unchanged one 2. Otherwise the caller's bits stand.
        if ((changed & 6) == 0) {
            ComposerImpl c = (ComposerImpl) composer;
            dirty = (c.changed(x) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            ComposerImpl c2 = (ComposerImpl) composer;
            dirty |= c2.changed(y) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            ComposerImpl c3 = (ComposerImpl) composer;
            dirty |= c3.changedInstance(key) ? 256 : 128;
        }
        // Nothing changed: skip the body while the composer is skipping.
        if ((dirty & 0x493) == 1170) {
            // Example: changed 1024 with x, y and key all unchanged gives 1024|2|16|128 = 1170,
            // which matches the test; a changed x adds 4 instead of 2 and fails it.
            ComposerImpl c4 = (ComposerImpl) composer;
            if (c4.getSkipping()) {
                c4.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        TokenType tokenType = TokenKinds.PRIMARY;
        // The title is bound only when a key is present; a null key goes straight to formatting.
        if (key != null) {
            InputFilterHolder.bind(key, this.title);
        }
        String text = this.iconSource.format(tokenType, x, y);
        float padding = this.padding;
        // Only the last of the four padding values comes from the field; the others are zero.
        Modifier modifier = PaddingModifiers.padding(ModifierCompanion.INSTANCE, 0.0f, 0.0f, 0.0f, padding, 7);
        SharedUtils.StyledText(text, this.textStyle, modifier, 0L, 0L, 0L, 0L, 0, false, 0, 0, composer, 0, 131064);
        return Unit.INSTANCE;
    }
}
