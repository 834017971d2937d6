// Stands for the DI runtime's activity-component builder entry point: the activity-retained
// component builds an activity's component.
package cc;

public interface a_2 {
    Object activityComponent(android.app.Activity activity);
}
