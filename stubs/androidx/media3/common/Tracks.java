// Stand-in for Media3's Tracks (the video player is a device here): the track groups that a
// player reports when its tracks change, each with its type and formats, which are selected and how
// well the device supports each; the stand-in player decodes nothing, so it reports none.
package androidx.media3.common;

import java.util.List;

public final class Tracks {
    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() { return groups; }

    public static final class Group {
        public final int type;
        public final int length;
        private final Format[] formats;
        private final int[] support;
        private final boolean[] selected;

        public Group(int type, Format[] formats, int[] support, boolean[] selected) {
            this.type = type;
            this.length = formats.length;
            this.formats = formats;
            this.support = support;
            this.selected = selected;
        }

        public Format getTrackFormat(int index) { return formats[index]; }

        public int getTrackSupport(int index) { return support[index]; }

        public boolean isTrackSelected(int index) { return selected[index]; }
    }
}
