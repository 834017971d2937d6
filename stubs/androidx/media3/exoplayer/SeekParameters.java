// Stand-in for Media3's SeekParameters: how exactly a seek lands (EXACT: at the position asked).
package androidx.media3.exoplayer;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();

    private SeekParameters() {}
}
