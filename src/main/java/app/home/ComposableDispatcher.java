/*
 * Adapts one of three screen functions to a two-argument call that receives a composer and an
 * Integer, and passes the stored content holder through. Kind 0 draws BackdropContainer, kind 1
 * SectionContainer, and any other value ContinueWatchingScreen.
 */
package app.home;

import app.backdrop.BackdropHolder;
import app.ui.settings.BooleanToggle;
import app.ui5.ContinueWatchingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    public final int kind;
    public final r1.s_2 holder;

    public ComposableDispatcher(r1.s_2 content, int flags, int kind) {
        super();
        this.kind = kind;
        this.holder = content;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        switch(this.kind) {
            case 0: {
                h1.o_2 composer = (h1.o_2)object;
                ((Integer)object1).getClass();
                // The incoming Integer is only dereferenced, which throws on null. The value
                // handed on is the result of h1.i_2.I(7), not the argument.
                object1 = h1.i_2.I(7);
                BackdropHolder.BackdropContainer(this.holder, composer, ((Integer)object1));
                return Unit.INSTANCE;
            }
            case 1: {
                object = (h1.o_2)object;
                ((Integer)object1).getClass();
                object1 = h1.i_2.I(7);
                BooleanToggle.SectionContainer(this.holder, ((h1.o_2)object), ((Integer)object1));
                return Unit.INSTANCE;
            }
            default: {
                object = (h1.o_2)object;
                ((Integer)object1).getClass();
                object1 = h1.i_2.I(7);
                // This branch also casts the composer to runtime.ComposerApi, so the object passed
                // in must be both an h1.o_2 and a runtime.ComposerApi, or a ClassCastException
                // follows.
                ContinueWatchingKt.ContinueWatchingScreen(this.holder, ((runtime.ComposerApi)object), ((Integer)object1));
                return Unit.INSTANCE;
            }
        }
    }
}
