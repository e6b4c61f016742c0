/**
 * Creates the game root.
 */
public final class ViewFactory {

  public static GameRoot create() {
    // Returns a new GameContext2 on every call.
    return new GameContext2();
  }

}
