/**
 * Holds a static reference to the renderer used to draw the screen.
 */
public final class RenderHolder {
  
  // static reference to drawing renderer
  public static Sprite renderer;
  
  public static boolean setup(int[] buffer) {
    return createRenderer(buffer);
  }

  private static boolean createRenderer(int[] buffer) {
    final Sprite sprite =
          Sprite.create(buffer);

    // A null result from Sprite.create also drops the previous renderer, and false is returned.
    renderer = null;
    renderer = sprite;

    if (renderer != null) return true;
    return false;
  }
  
  public static void flush() {
    // setup must have returned true first.
    renderer.flush();
  }
  
  public static Sprite getRenderer() {
    return renderer;
  }

  public static short[] getBounds() {
    return renderer.baseRect;
  }

}
