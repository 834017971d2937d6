/*
 * Text renderer with two modes fixed by the constructor. Mode 0 forwards a string, a text style
 * and a color to ChannelLoader.StyledText. Mode 1 takes a SubtitleSyncCue, cleans its text and
 * draws it with y5.g2_2.b, using the stored color while the boolean state is true and e2.z_2.d
 * otherwise.
 */
package app.home;

import app.player.SubtitleSyncCue;
import app.player.TextCleaner;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class TextOverlayComposer implements Function2 {
    public final int mode;
    public final long color;
    public final Object source;
    public final Object state;

    public TextOverlayComposer(SubtitleSyncCue subtitleSyncCue, long j, h1.k1_2 mutableState) {
        this.mode = 1;
        this.source = subtitleSyncCue;
        this.color = j;
        this.state = mutableState;
    }

    /**
     * The trailing int is not stored; this constructor always selects mode 0.
     */
    public TextOverlayComposer(String str, i3.r0_2 textStyle, long j, int i) {
        this.mode = 0;
        this.source = str;
        this.state = textStyle;
        this.color = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String str = (String) this.source;
                i3.r0_2 textStyle = (i3.r0_2) this.state;
                h1.o_2 composer = (h1.o_2) obj;
                ((Number) obj2).intValue();
                // The caller's int does not affect the call; I(1) supplies the last argument.
                ChannelLoader.StyledText(str, textStyle, this.color, composer, h1.i_2.I(1));
                return Unit.INSTANCE;
            default:
                SubtitleSyncCue subtitleSyncCue = (SubtitleSyncCue) this.source;
                h1.e3_2 state = (h1.k1_2) this.state;
                h1.o_2 composer2 = (h1.o_2) obj;
                // Cast to Integer here rather than Number, so a non-Integer flags value fails in
                // this mode.
                int iIntValue = ((Integer) obj2).intValue();
                // changed is false only when the low two bits equal 2, and U then decides whether
                // the cue is drawn or X is called.
                boolean changed = (iIntValue & 3) != 2;
                int i2 = iIntValue & 1;
                h1.l0_2 composerImpl = (h1.l0_2) composer2;
                if (composerImpl.U(i2, changed)) {
                    String text = subtitleSyncCue.getText();
                    // Strip markup and line-break escapes, then collapse whitespace
                    String strSubstring = StringsKt.replace(StringsKt.replace(StringsKt.replace(TextCleaner.markupRegex.replace(text, ""), "\\N", " ", false), "\\n", " ", false), "\n", " ", false);
                    // Runs of whitespace collapse to one space and the ends are trimmed; for
                    // example, " a  b " becomes "a b".
                    String cleaned = StringsKt.trim(new Regex("\\s+").replace(strSubstring, " ")).toString();
                    // If cleaning leaves only blanks, the raw text trimmed is shown instead, so a
                    // cue made entirely of markup still displays that markup.
                    String string = StringsKt.isBlank(cleaned) ? StringsKt.trim(text).toString() : cleaned;
                    i3.r0_2 style = ((y5.h2_2) composerImpl.j(y5.i2_2.a)).j;
                    // The color is chosen on each pass from the state's current value, so
                    // switching the state switches between the stored color and e2.z_2.d.
                    y5.g2_2.b(string, null, ((Boolean) state.getValue()).booleanValue() ? this.color : e2.z_2.d, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, style, composer2, 0, 3120, 55290);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
        }
    }
}
