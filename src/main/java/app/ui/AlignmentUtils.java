/*
 * Defers a lookup keyed by one string. Invoking it with no arguments passes the stored key to a
 * static method picked by kind and returns that method's result unchanged. Kinds 0 and 1 make the
 * same call, and any kind outside 0 to 4 goes to the default.
 */
package app.ui;

import com.elvarex.cloudstream3.APIHolder;
import com.elvarex.cloudstream3.extractors.helper.GogoHelper;

import kotlin.jvm.functions.Function0;

public final class AlignmentUtils implements Function0 {
    public final int kind;
    public final String $key;

    /**
     * Takes the key first and the kind second.
     */
    public AlignmentUtils(String key, int kind) {
        this.kind = kind;
        this.$key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return h1.i_2.s(this.$key);
            case 1:
                return h1.i_2.s(this.$key);
            case 2:
                return APIHolder.d(this.$key);
            case 3:
                return APIHolder.f(this.$key);
            case 4:
                return APIHolder.c(this.$key);
            default:
                return GogoHelper.a(this.$key);
        }
    }
}
