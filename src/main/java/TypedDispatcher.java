public class TypedDispatcher extends ValueBinding {

  public final void applyValue(Object o, boolean value) {
    ((NoopWidget)o).onActivate(value,
          this);
  }

}
