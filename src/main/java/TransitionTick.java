/**
 * Screen step that shows the next question. enter prepares the board screen and shows the screen
 * handle when the turn needs a new card that its category's deck cannot yet supply. update waits
 * until a card can be used, draws one if needed, and shows it. It returns 1 once the pause is
 * active, at once in classic mode and after 1250 elapsed-time units otherwise. The static
 * inTransition marks that the question has been shown in this step.
 */
public final class TransitionTick extends BaseScreen {
  public static boolean inTransition;

  public TransitionTick() {
    inTransition = false;
  }

  public int enter() {
    int mode = super.enter();
    TransitionTick.inTransition = false;
    SlotTable decks = TransitionTick.getSlotTable();
    TurnState state = TurnState.create();
    int category = state.resolveCategory();
    BoardScreen controller = TransitionTick.getGameController();
    controller.initDialPanel();
    controller.setVisible(true);
    if (state.stats.needsNewCard && !decks.isAvailable(category)) {
      TransitionTick.getScreenHandle().setShown(true);
    }
    if (state.isStage()) {
      GameScreen3.getInstance().asStatusBar().refreshPanel();
    }
    return mode;
  }

  private static SlotTable getSlotTable() {
    return SlotTable.getInstance();
  }

  private static BoardScreen getGameController() {
    return GameScreen3.getInstance().infoPanel;
  }

  public int update() {
    int status = 0;
    SlotTable decks = TransitionTick.getSlotTable();
    BoardScreen controller = TransitionTick.getGameController();
    TurnState state = TurnState.create();
    int category = state.resolveCategory();
    BoneChain card = state.stats;
    // Runs once per step, since enter clears inTransition; a drawn card is shuffled and marked
    // drawn before it is shown.
    if (!TransitionTick.inTransition && (!card.needsNewCard || decks.isAvailable(category))) {
      TransitionTick.inTransition = true;
      TransitionTick.getScreenHandle().setShown(false);
      if (card.needsNewCard) {
        decks.setItem(card, category);
        card.shuffleAnswers();
        card.drawn = true;
      }
      controller.showQuestion(card);
    } else if (TransitionTick.inTransition && (controller.isBlocked() || controller.isPauseActive())) {
      // When the pause is not active and BoardScreen.isFalse() returns false, the controller is
      // unpaused, shown and released, and the status stays 0.
      if (!BoardScreen.isFalse() && !controller.isPauseActive()) {
        controller.onPause(false);
        controller.setVisible(true);
        controller.release();
      } else if (controller.isPauseActive()) {
        if (TurnState.create().isClassic()) {
          status = 1;
        } else if (this.getElapsedTime() >= 1250) {
          status = 1;
        }
      }
    }
    return status;
  }

  /**
   * The left soft key yields 0.
   */
  public int leftSoftKeyCommand() {
    return 0;
  }

  private static ScreenHandle getScreenHandle() {
    return GameContext2.getScreenHandle();
  }

  public void applyEnabled(boolean active) {
  }
}
