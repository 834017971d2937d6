/*
 * Supplies a new bc.h_2 on every get call.
 */
package app.di;

public final class HandlerProvider implements fc.c_2 {
    @Override
    public final Object get(){
        return new bc.h_2();
    }
}
