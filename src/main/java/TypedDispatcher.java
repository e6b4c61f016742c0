public class TypedDispatcher extends ValueBinding {

  public final void applyValue(Object o, boolean value) {
    ((NoopWidget)o).onEvent(value,
          this);
  }

}
