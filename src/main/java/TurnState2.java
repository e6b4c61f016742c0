/**
 * Game setup record holding four player slots, each with an owner value and a kind, plus turn,
 * roll, win target, mode and a multiplayer flag. The constructor and reset give slot 0 owner 1 and
 * the others owner 0, all of kind 3, with six wedges to win. countMatches counts the slots whose
 * owner shares any bit with the mask; for example, owners {1,0,0,0} and mask 1 give 1.
 */
public final class TurnState2
{
  public int turn;
  public int roll;
  public int wedgesToWin;
  public int boardVariant;
  public int[] owners = new int[4];
  public int[] kinds = new int[4];
  public boolean multiplayer;
  public int mode;

  public final void reset()
  {
    mode = 0;
    turn = 0;
    roll = 0;
    wedgesToWin = 6;
    multiplayer = false;
    owners[0] = 1;
    kinds[0] = 3;
    for (int i = 1; i < 4; i++) {
      owners[i] = 0;
      kinds[i] = 3;
    }
  }

  public final void setSlot(int slot, int owner, int kind) {
    owners[slot] = owner;
    kinds[slot] = kind;
  }

  public final int getOwner(int slot) {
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

  public final int getKind(int slot) {
    return kinds[slot];
  }

  public TurnState2() {
    reset();
  }
}
