/**
 * Forwards the shown state to a listener, which must be a NoopWidget.
 */
public class TypedDispatcher extends ValueBinding {

  public final void notifyShown(Object listener, boolean shown) {
    ((NoopWidget)listener).onActivate(shown,
          this);
  }

}
