public final class TurnState2
{
  public int turn;
  public int roll;
  public int maxSteps;
  public int lastIndex;
  public int[] owners = new int[4];
  public int[] counts = new int[4];
  public boolean finished;
  public int index;

  public final void reset()
  {
    index = 0;
    turn = 0;
    roll = 0;
    maxSteps = 6;
    finished = false;
    owners[0] = 1;
    counts[0] = 3;
    for (int i = 1; i < 4; i++) {
      owners[i] = 0;
      counts[i] = 3;
    }
  }

  public final void setSlot(int slot, int owner, int kind) {
    owners[slot] = owner;
    counts[slot] = kind;
  }

  public final int getSlot(int slot) {
    return owners[slot];
  }

  public final void initDefaults() {
    setSlot(0, 1, 3);
    for (int i = 1; i < 4; i++)
      setSlot(IntUtil.identity(i), 0, 3);
  }

  public static TurnState2 getCurrent()
  {
    return GameContext2.getGameState().tracker;
  }

  public final int countMatches(int mask) {
    int count = 0;
    for (int slot = 0; slot < 4; slot++) {
      if ((owners[slot] & mask) == 0)
        continue;
      count++;
    }

    return count;
  }

  public final int getCount(int slot) {
    return counts[slot];
  }

  public TurnState2() {
    reset();
  }
}
