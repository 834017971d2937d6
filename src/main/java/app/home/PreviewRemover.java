/*
 * Function1 that removes the stored preview's id from the view model's fetchedKeys when invoked.
 * The argument is cast to Throwable and not otherwise used, and both mode branches do the same
 * removal.
 */
package app.home;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewRemover implements Function1 {
    public final int mode;
    public final MetaPreview preview;
    public final HomeViewModel viewModel;

    public PreviewRemover(HomeViewModel homeViewModel, MetaPreview metaPreview, int i) {
        this.mode = i;
        this.viewModel = homeViewModel;
        this.preview = metaPreview;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument passes the cast; a non-null argument that is not a Throwable throws
        // ClassCastException before any removal.
        Throwable th = (Throwable) obj;
        switch (this.mode) {
            case 0:
                // The removal runs whether the argument is null or an actual Throwable.
                this.viewModel.fetchedKeys.remove(this.preview.getId());
                return Unit.INSTANCE;
            default:
                this.viewModel.fetchedKeys.remove(this.preview.getId());
                return Unit.INSTANCE;
        }
    }
}
