/**
 * Sprite group that forwards tick events and widget commands to handler, which must be set before
 * any event arrives.
 */
public class InputScreen extends SpriteGroup {
  public ViewListener handler;

  public final void onEvent(int id, int value) {
    this.handler.onTick(id, value);
  }

  public boolean onEvent(Widget3 source, int command, int value) {
    return this.handler.onCommand(source, command, value);
  }
}
