package app.di;

public final class ServiceContainer implements cc.a_2, cc.e_2, ec.a_2 {

  public final ServiceContainer self;
  public final ComponentRegistry parent;
  public final fc.c_2 handlerProvider;

  public ServiceContainer(ComponentRegistry component) {
    this.self = this;
    this.parent = component;

    // Built once per container, from a new HandlerProvider wrapped by fc.a_2.a.
    this.handlerProvider = fc.a_2.a(new HandlerProvider());
  }

  /** An activity's component, over this retained component and the singleton one. */
  @Override
  public Object activityComponent(android.app.Activity activity) {
    return new ReflectionAllowList(parent, this);
  }
}
