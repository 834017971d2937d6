/*
 * Settings action carrying how many library items to generate, with value equality on count alone.
 */
package app.ui.settings;

public final class GenerateLibraryItemsAction extends Participant {
    public final int count;

    public GenerateLibraryItemsAction(int count) {
        this.count = count;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenerateLibraryItemsAction)) {
            return false;
        }
        GenerateLibraryItemsAction generateLibraryItemsAction = (GenerateLibraryItemsAction) other;
        return this.count == generateLibraryItemsAction.count;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so count 5 hashes to 5, matching equals which
        // compares count only.
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        // The text is produced by b_2.e from count and the two literal pieces around it.
        return androidx.media3.extractor.mkv.b_2.e(this.count, "GenerateLibraryItems(count=", ")");
    }
}
