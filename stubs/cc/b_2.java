// Stands for the DI runtime's ActivityComponentManager: builds the activity's component once, from
// the activity-retained component (l), and holds the activity (i) and its saved-state holder (m).
package cc;

public final class b_2 implements ec.b_2 {
    public final c.j_2 i;
    public final f_2 l;
    public app.coroutines.InstallCollectionAction m;
    private final Object lock = new Object();
    private volatile Object component;

    public b_2(c.j_2 activity) {
        this.i = activity;
        this.l = new f_2(activity);
    }

    @Override
    public Object b() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    if (i.getApplication() == null) {
                        throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application.");
                    }
                    component = ((a_2) l.b()).activityComponent(i);
                }
            }
        }
        return component;
    }
}
