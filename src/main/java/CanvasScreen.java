/**
 * State machine for the board-game turn flow that maps numbered commands onto game actions and
 * keeps the shared TurnState phase in step with its own state. handleCommand sends each known
 * command to a single handler, and most handlers first check currentIndex and do nothing from any
 * other state. Changes of state go through setState, which writes the same id to TurnState.phase
 * and to the machine. Options are resolved by the current state's controller, and wasActive, once
 * set, stays true.
 */
public abstract class CanvasScreen extends StateMachine
{
  public final void handleCommand(int command, int param)
  {

    if (command == 14) {
      endGame();
      return;
    }
    if (command == 17) {
      // param holds the 1-based player in its thousands digit and the space in its last three digits
      movePlayer(IntUtil.identity(param % 10000 / 1000 - 1), (short)(param % 1000));
      return;
    }
    if (command == 16) {
      setDiceValue(param);
      return;
    }
    if (command == 18) {
      answerCorrectly();
      return;
    }
    if (command == 19) {
      answerWrongly();
      return;
    }
    if (command == 20) {
      speedUpClock(param);
      return;
    }
    if (command == 21) {
      slowDownClock(param);
      return;
    }
  }

  public void initStates()
  {
    super.initStates();
    GameScreen3 screen = GameScreen3.getInstance();
    GameScene scene = screen.scene;
    scene.camera.frameAll(TurnState.create(), scene.getBoardView());
    screen.menu.setVisible(true);
  }

  public static void speedUpClock(int factor)
  {
    if (factor > 0)
    {
      // The factor is scaled to 16.16 fixed point, where 65536 is 1.0, so 2 becomes 131072; zero
      // or negative factors leave the clock unchanged.
      GameRoot.getClock().setTimeScale(FixedMath.passValue(factor * 65536));
    }
  }

  public static void slowDownClock(int divisor)
  {
    if ((divisor > 0) && (divisor < 10))
    {
      // Only divisors 1 to 9 pass; any other value leaves the time scale as it is. The divisor is
      // handed to divScaled together with the 16.16 value for 1.0.
      GameRoot.getClock().setTimeScale(FixedMath.divScaled(divisor, 0, FixedMath.passValue(65536)));
    }
  }

  public boolean handleOption(int action)
  {
    boolean result = false;
    if (hasCurrent())
    {
      ItemStore items = ItemStore.getInstance();
      // Actions 1 and 0 are honoured only while item 15 in the ItemStore is enabled: 1 confirms,
      // and 0 picks category + 1 kept within 0..5 by wrapIndex.
      if ((action == 1) && (items.getItem(15).enabled))
        confirm();
      else if ((action == 0) && (items.getItem(15).enabled))
        chooseCategory(GameUtil.wrapIndex(TurnState.create().stats.category + 1, 0, 5));
      // Even when action 0 or 1 was handled above, it still goes on to the look-around check or
      // the controller below.
      int actionType;
      if ((action == 9) && (canLookAround())) {
        setCurrent(6);
        result = true;
      }
      else {
        // A resolveAction result of 1 latches wasActive, and any result other than 2 counts as
        // handled.
        actionType = getController().resolveAction(action);
        wasActive = (wasActive) || (actionType == 1);
        result = actionType != 2;
      }
    }
    return result;
  }

  public final boolean applyOption(int action)
  {
    boolean result = false;
    if (hasCurrent())
    {
      // Same result mapping as handleOption, but it uses getActionCost and skips the item-15 and
      // look-around shortcuts.
      int actionType = getController().getActionCost(action);

      wasActive = (wasActive) || (actionType == 1);
      result = actionType != 2;
    }
    return result;
  }

  public final boolean canLookAround()
  {
    // Only a human current player in state 4 may switch to state 6.
    if ((TurnState.create().currentEntry().isHuman()) && (currentIndex == 4))
      return true;
    return false;
  }

  public abstract int getStateCount();

  public final BaseScreen getController()
  {
    // Throws ClassCastException if the current state is not a BaseScreen.
    return (BaseScreen)getCurrent();
  }

  public final void setState(int stateID)
  {
    // Keeps TurnState.phase equal to the machine's state id.
    TurnState.create().phase = stateID;
    setCurrent(stateID);
  }

  public final void endGame()
  {
    TurnState.create().markGameOver();
    // Marks the game over on the shared turn state, then moves to state 11.
    setState(11);
  }

  public final void answerCorrectly()
  {
    TurnState state = TurnState.create();
    if (currentIndex == 9) {
      // In state 9, correctAnswer 1 maps to action 7, 2 maps to action 8, and any other value,
      // including 0, maps to action 6.
      int action = 6;
      if (state.stats.correctAnswer == 1)
        action = 7;
      else if (state.stats.correctAnswer == 2)
        action = 8;
      handleOption(action);
    }
  }

  public final void answerWrongly() {
    TurnState state = TurnState.create();
    if (currentIndex == 9) {
      // The mirror case: with correctAnswer 0 a wrong answer is action 7, otherwise it is action
      // 6. Nothing happens outside state 9.
      int action = 6;
      if (state.stats.correctAnswer == 0)
        action = 7;
      handleOption(action);
    }
  }

  public final void chooseCategory(int category) {
    int cur = currentIndex;
    TurnState state = TurnState.create();
    if ((cur == 8) || (cur == 9)) {
      // An invalid category, or one of 6 or more, is ignored, but state 8 is still set.
      if ((Categories.isValidIndex(category)) && (category < 6)) {
        state.category = category;
        state.stats.needsNewCard = true;
      }

      setState(8);
    }
  }

  public final void confirm() {
    TurnState state = TurnState.create();
    int cur = currentIndex;
    if ((cur == 8) || (cur == 9)) {
      // Requests a new card and returns to state 8, only from states 8 or 9.
      state.stats.needsNewCard = true;
      setState(8);
    }
  }

  public final void setDiceValue(int value) {
    TurnState state = TurnState.create();
    // Only values 1 to 6 in state 4 are taken. The value becomes the current player's moved count,
    // and state 4 is re-entered after the selection is cleared.
    if ((currentIndex == 4) && (value > 0) && (value <= 6)) {
      state.currentEntry().moved = value;
      state.clearSelection();
      setState(4);
    }
  }

  public final void movePlayer(int playerIndex, short square) {
    TurnState state = TurnState.create();
    AbstractWidget board = state.board;
    if ((playerIndex >= 0) && (playerIndex < state.capacity) && (square < board.squareCount())) {
      int currentPlayer = state.index;
      Player2 player = state.entryAt(playerIndex);
      int isCurrentPlayer = (playerIndex == currentPlayer) ? 1 : 0;
      boolean choosingPath = currentIndex == 4;

      // Other players can be moved at any time, but the current player only in state 4; in that
      // case the selection is cleared and state 4 re-entered after the move.
      if ((isCurrentPlayer == 0) || (choosingPath)) {
        // setTarget gets the square as both target and previous square, with countMatches on it as
        // the place. commit then copies target and goal into current and location and zeroes
        // moved.
        player.setTarget(square, square, state.countMatches(square));
        player.commit();
        GameScreen3.getInstance().scene.getTokenLayer().placeAt(player, IntUtil.identity(playerIndex));
        if ((isCurrentPlayer != 0) && (choosingPath)) {
          state.clearSelection();
          setState(4);
        }
      }
    }
  }
}
