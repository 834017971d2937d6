/*
 * Returns a default value chosen by the int id fixed at construction, so one class can serve as
 * many zero-argument suppliers. Ids 0 to 28 each map to a fixed result, and any other id, negative
 * or larger, falls to the default branch. Cases written with new build a fresh object on every
 * invoke call instead of returning a shared one.
 */
package app.ui;

import com.elvarex.cloudstream3.APIHolder;
import com.elvarex.cloudstream3.extractors.helper.GogoHelper;

import app.library.ui.SourceKind;

import kotlin.jvm.functions.Function0;

public final class DefaultsProvider implements Function0 {
    public final int id;

    public DefaultsProvider(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Many ids share a result. Ids 0, 1, 10, 15 and 16 build h1.r1_2 with 0, and 13, 14, 17
        // and 18 build it with -1. Ids 2 to 8 and 19 pass Boolean.FALSE to h1.i_2.s, 9 and 26 pass
        // null, and 11 and 12 return the boxed Boolean constants directly.
        switch (this.id) {
            case 0:
                return new h1.r1_2(0);
            case 1:
                return new h1.r1_2(0);
            case 2:
                return h1.i_2.s(Boolean.FALSE);
            case 3:
                return h1.i_2.s(Boolean.FALSE);
            case 4:
                return h1.i_2.s(Boolean.FALSE);
            case 5:
                return h1.i_2.s(Boolean.FALSE);
            case 6:
                return h1.i_2.s(Boolean.FALSE);
            case 7:
                return h1.i_2.s(Boolean.FALSE);
            case 8:
                return h1.i_2.s(Boolean.FALSE);
            case 9:
                return h1.i_2.s(null);
            case 10:
                return new h1.r1_2(0);
            case 11:
                return Boolean.TRUE;
            case 12:
                return Boolean.FALSE;
            case 13:
                return new h1.r1_2(-1);
            case 14:
                return new h1.r1_2(-1);
            case 15:
                return new h1.r1_2(0);
            case 16:
                return new h1.r1_2(0);
            case 17:
                return new h1.r1_2(-1);
            case 18:
                return new h1.r1_2(-1);
            case 19:
                return h1.i_2.s(Boolean.FALSE);
            case 20:
                return be.k0_2.b;
            case 21:
                {
                    be.c0_2 instance = be.c0_2.a;
                    return be.c0_2.b;
                }
            case 22:
                return be.z_2.b;
            case 23:
                return be.h0_2.b;
            case 24:
                return be.i_2.b;
            case 25:
                return h1.i_2.s(SourceKind.Saved);
            case 26:
                return h1.i_2.s(null);
            case 27:
                return APIHolder.g();
            case 28:
                return GogoHelper.GogoSources.a();
            // Reached for id 29 and above and for any negative id; for example, new
            // DefaultsProvider(-1).invoke() returns GogoHelper.GogoSources.b().
            default:
                return GogoHelper.GogoSources.b();
        }
    }
}
