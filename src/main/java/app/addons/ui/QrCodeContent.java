/*
 * Function object that repeats a QrCodeDialog call using eight stored values: the bitmap, URL,
 * instruction text, copy callback, enabled flag, alpha, and two int flag words.
 */
package app.addons.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QrCodeContent implements Function2 {
    public final Bitmap qrBitmap;
    public final String url;
    public final String instruction;
    public final Function0 onCopy;
    public final boolean enabled;
    public final float alpha;
    public final int changed;
    public final int defaultBits;

    public QrCodeContent(Bitmap qrBitmap, String url, String instruction, Function0 onCopy, boolean enabled, float alpha, int changed, int defaultBits) {
        this.qrBitmap = qrBitmap;
        this.url = url;
        this.instruction = instruction;
        this.onCopy = onCopy;
        this.enabled = enabled;
        this.alpha = alpha;
        this.changed = changed;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        // Bit 1 is OR-ed into the stored changed value before it goes to h1.i_2.I. Example: stored
        // 0 gives I(1) and stored 32 gives I(33). defaultBits is passed unchanged as the last
        // argument.
        int optimized = h1.i_2.I(this.changed | 1);
        AddonScreenKt.QrCodeDialog(this.qrBitmap, this.url, this.instruction, this.onCopy, this.enabled, this.alpha, composer, optimized, this.defaultBits);
        return Unit.INSTANCE;
    }
}
