public final class StartupTick extends BaseScreen {
  public int getMode() {
    super.getMode();
    TurnState state = TurnState.create();
    state.category = state.currentEntry().randomMissingCategory();
    return 1;
  }
}
