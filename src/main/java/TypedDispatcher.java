public class TypedDispatcher extends ValueBinding {

  public final void applyValue(Object listener, boolean shown) {
    ((NoopWidget)listener).onActivate(shown,
          this);
  }

}
