// Stands for the DI runtime's saved-state handle holder, under the name its callers use: the
// activity's creation extras (extras), and whether it had any when it was made (hasExtras).
package app.coroutines;

import app.lifecycle.ViewModelCreationExtras;

public final class InstallCollectionAction {
    public boolean hasExtras;
    public ViewModelCreationExtras extras;
}
