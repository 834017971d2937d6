/*
 * Implementation of h1.c0_2 whose dispose calls reset() on the stored AddonRepositoryHolder; both
 * kind values lead to that same call.
 */
package app.addons.ui;

public final class DisposeHandler implements h1.c0_2 {
    public final int kind;
    public final AddonRepositoryHolder owner;

    public DisposeHandler(AddonRepositoryHolder addonRepositoryHolder, int i) {
        this.kind = i;
        this.owner = addonRepositoryHolder;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                this.owner.reset();
                return;
            default:
                this.owner.reset();
                return;
        }
    }
}
