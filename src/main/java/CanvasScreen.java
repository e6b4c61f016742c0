public abstract class CanvasScreen extends StateMachine
{
  public final void handleCommand(int command, int param)
  {

    if (command == 14) {
      endTurn();
      return;
    }
    if (command == 17) {
      // param holds the 1-based player in its thousands digit and the space in its last three digits
      selectSpace(IntUtil.identity(param % 10000 / 1000 - 1), (short)(param % 1000));
      return;
    }
    if (command == 16) {
      setDiceValue(param);
      return;
    }
    if (command == 18) {
      moveToNext();
      return;
    }
    if (command == 19) {
      skipTurn();
      return;
    }
    if (command == 20) {
      addMoney(param);
      return;
    }
    if (command == 21) {
      addToken(param);
      return;
    }
  }

  public void initStates()
  {
    super.initStates();
    GameScreen3 screen = GameScreen3.getInstance();
    GameScene scene = screen.tickRunner;
    scene.layout.bind(TurnState.create(), scene.getPlayerView());
    screen.menu.setVisible(true);
  }

  public static void addMoney(int value)
  {
    if (value > 0)
    {
      GameRoot.getScreen().setValue(FixedMath.passValue(value * 65536));
    }
  }

  public static void addToken(int value)
  {
    if ((value > 0) && (value < 10))
    {
      GameRoot.getScreen().setValue(FixedMath.divScaled(value, 0, FixedMath.passValue(65536)));
    }
  }

  public boolean handleOption(int baseState)
  {
    boolean result = false;
    if (hasCurrent())
    {
      ItemStore items = ItemStore.getInstance();
      if ((baseState == 1) && (items.getItem(15).enabled))
        confirm();
      else if ((baseState == 0) && (items.getItem(15).enabled))
        selectItem(GameUtil.wrapIndex(TurnState.create().stats.stiffness + 1, 0, 5));
      int nextState;
      if ((baseState == 9) && (canAnswer())) {
        setCurrent(6);
        result = true;
      }
      else {
        nextState = getController().resolveAction(baseState);
        boolean flag = (wasActive) || (nextState == 1);
        wasActive = flag;
        result = nextState != 2;
      }
    }
    return result;
  }

  public final boolean applyOption(int baseState)
  {
    boolean result = false;
    if (hasCurrent())
    {
      int nextState;
      nextState = getController().getActionCost(baseState);

      boolean flag = (wasActive) || (nextState == 1);
      wasActive = flag;
      result = nextState != 2;
    }
    return result;
  }

  public final boolean canAnswer()
  {
    if ((TurnState.create().currentEntry().isSpecial()) && (currentIndex == 4))
      return true;
    return false;
  }

  public abstract int getStateCount();

  public final BaseScreen getController()
  {
    return (BaseScreen)getCurrent();
  }

  public final void setState(int stateID)
  {
    TurnState.create().phase = stateID;
    setCurrent(stateID);
  }

  public final void endTurn()
  {
    TurnState.create().markLocked();
    setState(11);
  }

  public final void moveToNext()
  {
    TurnState state = TurnState.create();
    if (currentIndex == 9) {
      int stateID = 6;
      if (state.stats.focusIndex == 1)
        stateID = 7;
      else if (state.stats.focusIndex == 2)
        stateID = 8;
      handleOption(stateID);
    }
  }

  public final void skipTurn() {
    TurnState state = TurnState.create();
    if (currentIndex == 9) {
      int stateID = 6;
      if (state.stats.focusIndex == 0)
        stateID = 7;
      handleOption(stateID);
    }
  }

  public final void selectItem(int itemID) {
    int cur = currentIndex;
    TurnState state = TurnState.create();
    if ((cur == 8) || (cur == 9)) {
      if ((Categories.isValidIndex(itemID)) && (itemID < 6)) {
        state.mode = itemID;
        state.stats.looping = true;
      }

      setState(8);
    }
  }

  public final void confirm() {
    TurnState state = TurnState.create();
    int cur = currentIndex;
    if ((cur == 8) || (cur == 9)) {
      state.stats.looping = true;
      setState(8);
    }
  }

  public final void setDiceValue(int value) {
    TurnState state = TurnState.create();
    if ((currentIndex == 4) && (value > 0) && (value <= 6)) {
      state.currentEntry().moved = value;
      state.clearSelection();
      setState(4);
    }
  }

  public final void selectSpace(int spaceIndex, short alreadyFullyGrown) {
    TurnState state = TurnState.create();
    AbstractWidget bank = state.rules;
    if ((spaceIndex >= 0) && (spaceIndex < state.capacity) && (alreadyFullyGrown < bank.countSlots())) {
      int currentSpace = state.index;
      Player2 player = state.entryAt(spaceIndex);
      int isCurrentSpace = (spaceIndex == currentSpace) ? 1 : 0;
      boolean lookingForMushrooms = currentIndex == 4;

      if ((isCurrentSpace == 0) || (lookingForMushrooms)) {
        player.setTarget(alreadyFullyGrown, alreadyFullyGrown, state.countMatches(alreadyFullyGrown));
        player.commit();
        GameScreen3.getInstance().tickRunner.getInfoView().placeAt(player, IntUtil.identity(spaceIndex));
        if ((isCurrentSpace != 0) && (lookingForMushrooms)) {
          state.clearSelection();
          setState(4);
        }
      }
    }
  }
}
