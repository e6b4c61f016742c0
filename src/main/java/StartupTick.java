public final class StartupTick extends BaseScreen {
  public int getMode() {
    super.getMode();
    TurnState state = TurnState.create();
    state.mode = state.currentEntry().getMode();
    return 1;
  }
}
