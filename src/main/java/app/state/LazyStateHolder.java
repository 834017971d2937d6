/*
 * Composition-local holder with two construction modes, recorded in type. The Function1
 * constructor (type 0) wraps the function in an ApiConfiguration, which then serves as the default
 * holder. The Function0 constructor (type 1) passes the function to the superclass and stores the
 * structural marker. providedValue and defaultHolder both branch on type.
 */
package app.state;

import app.coroutines.DefaultProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyStateHolder extends CacheRepository {
    public final int type;
    public final Object value;

    public LazyStateHolder(Function1 function1) {
        super(new DefaultProvider(29));
        this.type = 0;
        this.value = new ApiConfiguration(function1);
    }

    @Override
    public final PlaybackError providedValue(Object obj) {
        switch (this.type) {
            case 0:
                // In type 0, value is the ApiConfiguration, so no ChunkBuffers is passed; the obj
                // == null flag is forwarded in both branches.
                return new PlaybackError(this, obj, obj == null, null, true);
            default:
                // In type 1, value holds EmptyMarker.STRUCTURAL, and it is handed over here as the
                // ChunkBuffers argument.
                return new PlaybackError(this, obj, obj == null, (ChunkBuffers) this.value, true);
        }
    }

    @Override
    public ValueProvider defaultHolder() {
        switch (this.type) {
            case 0:
                return (ApiConfiguration) this.value;
            default:
                return super.defaultHolder();
        }
    }

    public LazyStateHolder(Function0 function0) {
        super(function0);
        this.type = 1;
        this.value = EmptyMarker.STRUCTURAL;
    }
}
