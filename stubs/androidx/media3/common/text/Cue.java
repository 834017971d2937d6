// Stand-in for Media3's Cue: one subtitle cue's text or bitmap and its placement fractions.
package androidx.media3.common.text;

import android.graphics.Bitmap;

/**
 * Holds one cue, with unset dimensions as DIMEN_UNSET and unset types as TYPE_UNSET. Unlike
 * Media3's Cue, which rejects a cue with both text and bitmap or with neither, this stub's build()
 * checks neither case and accepts both.
 */
public final class Cue {
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;
    public static final int LINE_TYPE_FRACTION = 0;

    public final CharSequence text;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;

    private Cue(Builder builder) {
        text = builder.text;
        bitmap = builder.bitmap;
        line = builder.line;
        lineType = builder.lineType;
        lineAnchor = builder.lineAnchor;
        position = builder.position;
        positionAnchor = builder.positionAnchor;
        size = builder.size;
        bitmapHeight = builder.bitmapHeight;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.text = text;
        builder.bitmap = bitmap;
        builder.line = line;
        builder.lineType = lineType;
        builder.lineAnchor = lineAnchor;
        builder.position = position;
        builder.positionAnchor = positionAnchor;
        builder.size = size;
        builder.bitmapHeight = bitmapHeight;
        return builder;
    }

    public static final class Builder {
        private CharSequence text;
        private Bitmap bitmap;
        private float line = DIMEN_UNSET;
        private int lineType = TYPE_UNSET;
        private int lineAnchor = TYPE_UNSET;
        private float position = DIMEN_UNSET;
        private int positionAnchor = TYPE_UNSET;
        private float size = DIMEN_UNSET;
        private float bitmapHeight = DIMEN_UNSET;

        public Builder setText(CharSequence text) { this.text = text; return this; }
        public Builder setLine(float line, int lineType) { this.line = line; this.lineType = lineType; return this; }
        public Builder setPosition(float position) { this.position = position; return this; }
        public Builder setSize(float size) { this.size = size; return this; }
        public Builder setBitmapHeight(float bitmapHeight) { this.bitmapHeight = bitmapHeight; return this; }
        public Cue build() { return new Cue(this); }
    }
}
