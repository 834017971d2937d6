// Stands for the DI runtime's ApplicationComponentManager: builds the singleton component once,
// from the supplier it is given, and hands it out from b().
package cc;

public final class g_2 implements ec.b_2 {
    private final fc.c_2 supplier;
    private final Object lock = new Object();
    private volatile Object component;

    public g_2(fc.c_2 supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object b() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
