/*
 * Holds the shared default saver provider used when creating and providing registry entries.
 */
package ui.saveable;

import app.media.LibraryUiState2;

import app.state.LibraryInfo;

public abstract class SaverDefaults {
    public static final LibraryInfo DefaultSaver = new LibraryInfo(new LibraryUiState2(23));
}
