/**
 * One player's board position and progress: current, target and origin squares, location and goal,
 * the move count, wedges held, the number still needed, and question and answer statistics. A move
 * is staged with setTarget and applied by commit. giveWedge lowers remaining only the first time a
 * category's wedge is given. writeState and readState use the same field order, and statistics are
 * stored only for human players (kind 3).
 */
public final class Player2
{
  public int remaining;
  public boolean[] wedges = new boolean[6];
  public int moved;
  public int goal;
  public short current;
  public short target;
  public short origin;
  public int location;
  public int kind;
  public StatCounters questions = new StatCounters();

  public AnswerStats answers = new AnswerStats();

  private void readState(DataBuffer buf)
  {
    // With no data every field keeps its Java default (zero or false), and the statistics objects
    // stay as constructed.
    if (buf.hasData) {
      current = buf.readShort();
      location = buf.readByte();
      target = buf.readShort();
      goal = buf.readByte();
      origin = buf.readShort();
      moved = buf.readSmallByte();
      remaining = buf.readSmallByte();

      buf.readBooleans(wedges, 6);
      kind = IntUtil.identity(buf.readSmallByte());
      // kind is read before this check, so the reader knows whether statistics follow, matching
      // writeState.
      if (isHuman()) {
        questions.readFrom(buf);
        answers.readFrom(buf);
      }
    }
  }

  public final void writeState(DataBuffer buf)
  {
    buf.writeShort(current);
    buf.writeByte((byte)location);
    buf.writeShort(target);
    buf.writeByte((byte)goal);
    buf.writeShort(origin);
    buf.writeSmallByte(moved);
    buf.writeSmallByte(remaining);
    buf.writeBooleans(wedges, 6);
    buf.writeSmallByte(kind);
    if (isHuman()) {
      questions.writeTo(buf);
      answers.writeTo(buf);
    }
  }

  public Player2(DataBuffer buf) {
    readState(buf);
  }

  private void reset(int remainingCount, int startLocation, int playerKind)
  {
    current = 0;
    origin = 0;
    location = startLocation;
    target = 0;
    goal = startLocation;
    moved = 0;
    remaining = remainingCount;
    for (int i = 0; i < 6; i++)
      wedges[i] = false;
    kind = playerKind;
    questions.reset();
    answers.reset();
  }

  public final void setPlace(int wedgesNeeded, int startLocation)
  {
    reset(wedgesNeeded, startLocation, kind);
  }

  public final void setTarget(short square, short previous, int place) {
    TurnState state = TurnState.create();
    // In classic mode the origin is forced to the target square.
    if (state.isClassic())
      previous = square;
    origin = previous;
    target = square;
    goal = place;
  }

  public final void commit() {
    current = target;
    location = goal;
    moved = 0;
  }

  public final boolean isHuman() {
    return kind == 3;
  }

  public final boolean isComputer() {
    return !isHuman();
  }

  public final void setLocation(int index) {
    goal = index;
    location = index;
  }

  public final boolean atTarget() {
    return target == current;
  }

  public final boolean hasWedge(int category) {
    return wedges[category];
  }

  public final void giveWedge(int category) {
    if (!wedges[category])
      remaining -= 1;
    wedges[category] = true;
  }

  // picks a random category whose wedge the player does not hold yet
  public final int randomMissingCategory() {
    // Counts down through unheld categories to the n-th one. For example, with wedgesToWin 6 and
    // two wedges held, n comes from randomInt(1, 4), and n = 3 picks the third unheld category. If
    // the loop finds none, category 0 is returned.
    int countdown = RandomUtil.randomInt(1, 6 - countWedges(TurnState.create()));
    int picked = Categories.identity(0);
    for (int i = 0; i < 6; i++)
    {
      if (hasWedge(Categories.identity(i)))
        continue;
      countdown--;

      if (countdown <= 0) {
        picked = Categories.identity(i);
        break;
      }
    }
    return picked;
  }

  public static int rollDie() {
    return RandomUtil.randomShort((short)1, (short)6);
  }

  /**
   * hasAllWedges also accepts remaining below zero, while isComplete accepts exactly zero.
   */
  public final boolean hasAllWedges() {
    return remaining <= 0;
  }

  public final boolean isComplete() {
    return remaining == 0;
  }

  public final byte countWedges(TurnState turnState) {
    // For example, wedgesToWin 6 and remaining 2 give 4 wedges held.
    return (byte)(turnState.wedgesToWin - remaining);
  }

  public final void recordAnswer(boolean wonWedge, int category, boolean correct, boolean onDefaultSquare) {
    questions.record(wonWedge, correct);
    answers.record(category, correct, onDefaultSquare);
  }

  public Player2(int wedgesNeeded, int startLocation, int playerKind)
  {
    reset(wedgesNeeded, startLocation, playerKind);
  }
}
