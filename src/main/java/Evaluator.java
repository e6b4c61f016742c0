/**
 * Strategy used by the AI to evaluate positions on the board.
 */
public abstract class Evaluator {

  /**
   * Indexed by the player's kind in computeRate, so the kind must be 0, 1 or 2.
   */
  public static final int[] primaryRates = new int[]{50, 70, 90};
  /**
   * Paired by index with primaryRates; this is the part of the rate that shrinks with each correct
   * answer in a run.
   */
  public static final int[] secondaryRates = new int[]{38, 52, 68};

  /**
   * Fails when a 1..100 roll exceeds the rate for the run length held in the player's third
   * questions entry. A run over 7 gives rate 0, so every roll then fails.
   */
  public static boolean rollSuccess(Player2 player) {
    boolean ok = true;
    int correctRun = player.questions.get(2);
    int rate = computeRate(player.kind, correctRun);
    if (RandomUtil.randomInt(1, 100) > rate) {
      ok = false;
    }

    return ok;
  }

  /**
   * Each top square gets two searches, each plus 0..5 of noise: a shallow one (6 steps for special
   * squares, 0 otherwise) and a 19-step one. The shallow search starts at cost -12345, so a square
   * the player can move to at once beats any deeper result. Ties keep the higher index, because
   * the loop runs downward and only a strictly lower score replaces the best.
   */
  public static int findBestIndex(int count, ShortStack[] stacks, TileCodec tileCodec, Player2 player) {
    int bestScore = 66666;
    int bestIndex = 0;

    for (int idx = count - 1; idx >= 0; --idx) {
      short top = stacks[idx].peek();
      int depth;
      if (TileCodec.isSpecial(top)) {
        depth = 6;
      } else {
        depth = 0;
      }

      int score = evaluateMove(tileCodec, top, top, depth, -12345, player) + RandomUtil.randomInt(0, 5);
      if (score < bestScore) {
        bestScore = score;
        bestIndex = idx;
      }

      int deepScore = evaluateMove(tileCodec, top, top, 19, 0, player) + RandomUtil.randomInt(0, 5);
      if (deepScore < bestScore) {
        bestScore = deepScore;
        bestIndex = idx;
      }
    }

    return bestIndex;
  }

  /**
   * Ties keep the higher index, because the loop runs downward and only a strictly smaller y
   * replaces the minimum.
   */
  public static int findLowestFrame(int count, ShortStack[] stacks, PairedSwitch paired) {
    int minIdx = 0;
    int minY = 99999;

    for (int idx = count - 1; idx >= 0; --idx) {
      int y = paired.getNodeY(stacks[idx].peek());
      if (y < minY) {
        minY = y;
        minIdx = idx;
      }
    }

    return minIdx;
  }

  /**
   * Returns cost at once where canMove holds. Otherwise it adds 20 for a special square or 100 for
   * any other, then tries every link except the one back to previous. E.g. at depth 1, a plain
   * square whose neighbour can be moved to scores cost + 100. A result of 66666 means nothing was
   * reached within depth.
   */
  public static int evaluateMove(TileCodec codec, short code, short previous, int depth, int cost, Player2 player) {
    if (canMove(code, codec, player)) {
      return cost;
    }

    int total = cost + getCostFactor(code);
    int best = 66666;
    if (depth > 0) {
      for (int i = codec.linkCount(code) - 1; i >= 0; --i) {
        short next = codec.nextSquare(code, i);
        if (next != previous) {
          int score = evaluateMove(codec, next, code, depth - 1, total, player);
          if (score < best) {
            best = score;
          }
        }
      }
    }

    return best;
  }

  public static int getCostFactor(short code) {
    return TileCodec.isSpecial(code) ? 20 : 100;
  }

  /**
   * Once all wedges are held, only square 0 counts. Before that, a wedge square counts if it is
   * square 0 or if the player still lacks its category's wedge.
   */
  public static boolean canMove(short current, TileCodec codec, Player2 player) {
    boolean result = false;
    boolean active = !player.hasAllWedges();
    boolean enabled = codec.isWedgeSquare(current);
    boolean isStart = current == 0;
    if (!active) {
      result = isStart;
    } else if (enabled) {
      result = isStart || !player.hasWedge(codec.questionCategory(current));
    }

    return result;
  }

  // Blends the two rate tables by (primary / 100)^correctCount, kept as a reduced fraction.
  public static int computeRate(int level, int correctCount) {
    int rate = 0;
    // Example: level 0, count 1 gives 50 - 38 + 38*1/2 = 31, and count 0 gives the full 50. The
    // gcd reduction and the cap at 7 keep every product inside int range.
    if (correctCount <= 7) {
      int anchor = primaryRates[level];
      int startChance = secondaryRates[level];
      int num = 1;
      int den = 1;

      for (int s = 0; s < correctCount; ++s) {
        int numProduct = num * anchor;
        int denProduct = den * 100;
        int g = (int) GameUtil.gcd((long) numProduct, (long) denProduct);
        num = numProduct / g;
        den = denProduct / g;
      }

      rate = anchor - startChance + startChance * num / den;
    }

    return rate;
  }
}
