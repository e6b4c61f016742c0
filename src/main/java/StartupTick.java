/**
 * On entry, gives the turn a random missing category of its entry.
 */
public final class StartupTick extends BaseScreen {
  public int enter() {
    super.enter();
    TurnState state = TurnState.create();
    state.category = state.currentEntry().randomMissingCategory();
    return 1;
  }
}
