/*
 * Holds a tag and an entry key so the composer can re-run AppUtils2.LinkContent for them during
 * recomposition, with change flags rebuilt on each call.
 */
package app.layout;

import app.util.AppUtils2;

import app.state.ComposeRuntime;
import app.state.Composer;

import keys.EntryKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaD implements Function2 {
    public final int kind;
    public final String tag;
    public final EntryKey key;

    public ContentLambdaD(String tagArg, EntryKey keyArg, int changed, int kindArg) {
        this.kind = kindArg;
        this.tag = tagArg;
        this.key = keyArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // Change flags come from the constant 1, not from the incoming argument.
                int changed = ComposeRuntime.updateChangedFlags(1);
                AppUtils2.LinkContent(this.tag, this.key, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = ComposeRuntime.updateChangedFlags(1);
                AppUtils2.LinkContent(this.tag, this.key, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
