/*
 * Replays a navigation render. Invoking it with a composer calls PosterShapeMap2.renderNav with
 * the captured view model, editor state and adjusted flag word. The variant number chosen at
 * construction picks a switch branch, but every branch, 0 through 5 and the default, makes the
 * identical call. All variants therefore draw the same thing.
 */
package app.collections;

public final class CollectionNavContent implements kotlin.jvm.functions.Function2 {
    /**
     * Taken from the constructor's last parameter; any int is accepted. Values outside 0 to 5 fall
     * to the default branch.
     */
    public final int getValue;
    public final CollectionEditorViewModel $viewModel;
    public final CollectionEditorState $state;
    public final int $$changed;

    public CollectionNavContent(CollectionEditorViewModel viewModel, CollectionEditorState state, int changed, int variant) {
        this.getValue = variant;
        this.$viewModel = viewModel;
        this.$state = state;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        int i = this.getValue;
        // The casts run before the switch, so a composer of the wrong type or a non-Integer second
        // argument fails in the same way for every variant.
        h1.o_2 composer = (h1.o_2) composer1;
        ((Integer) composerImpl).intValue();
        switch (i) {
            case 0:
                // Bit 0 of the stored flags is set before h1.i_2.I; for example, 2 becomes 3.
                int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags6);
                return kotlin.Unit.INSTANCE;
            default:
                int updateChangedFlags7 = h1.i_2.I(this.$$changed | 1);
                PosterShapeMap2.renderNav(this.$viewModel, this.$state, composer, updateChangedFlags7);
                return kotlin.Unit.INSTANCE;
        }
    }
}
