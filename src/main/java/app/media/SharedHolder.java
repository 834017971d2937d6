/*
 * Holds one f3_2 instance, built at class load around a new LibraryUiState2(0) and shared by all
 * users.
 */
package app.media;

import app.state.f3_2;

public abstract class SharedHolder {
    public static final f3_2 sharedInstance;

    static {
        LibraryUiState2 libraryUiState2 = new LibraryUiState2(0);
        sharedInstance = new f3_2(libraryUiState2);
    }
}
