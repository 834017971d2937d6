// Stand-in for Media3's AudioAttributes (how the played audio is used, for audio focus; a device
// matter here): the player keeps the attributes it is given.
package androidx.media3.common;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes();
}
