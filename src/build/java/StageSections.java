import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Pack sections for the stage game: level list, stage screen, boards, pars (see data-pack.md section 6). */
class StageSections {
  static final int LEVELS = 25, TEXT = 25;
  /** Medal colours gold, silver, bronze, none (rank 0..3). */
  static final int[] MEDAL = {0xf2c813, 0xc8ccd4, 0xc0783a, 0x3a4a66};

  static void build(PackBuilder b) throws IOException {
    b.putLocalized(98, l -> {
      List<Object> v = new ArrayList<>();
      for (int n = 0; n < LEVELS; n++) v.add(par(n));
      v.addAll(b.texts(98, l));
      return v;
    });
    buildLevelList(b);
  }

  /** Squares of level n's board: a single path from node 0 (start) to node 1 (target). */
  static int length(int n) { return 10 + 2 * n; }

  /** Par of level n: questions needed at an average move of 4 squares, plus the first and the last one. */
  static int par(int n) { return 2 + (length(n) - 1) / 4; }

  /** Section 27: HudPanel, the level list (a carousel of level cards), medal preview and the ranks ticker. */
  static void buildLevelList(PackBuilder b) throws IOException {
    PackBuilder.Sel sel = b.selector(4, 22, 120, 18, new ArrayList<>());
    sel.vertical = false;
    sel.selected = -1;  // no cards until HudPanel builds them
    ((PackBuilder.Grp) sel.frame).clip = true;
    PackBuilder.Btn card = new PackBuilder.Btn().at(0, 0, 92, 18);
    card.cmd = -84;
    card.add(new PackBuilder.Lbl(new Pack.X(98, TEXT), b.bodyFont, 1).at(0, 3, 92, 12));
    PackBuilder.ImgW medal = new PackBuilder.ImgW().at(54, 48, 20, 20);
    PackBuilder.Lbl ranks = new PackBuilder.Lbl(new Pack.X(98, TEXT + 2), b.bodyFont, 0).at(0, 0, 113, 12);
    PackBuilder.Grp ticker = new PackBuilder.Grp().add(ranks).at(7, 76, 113, 13);
    PackBuilder.Lbl title = new PackBuilder.Lbl(new Pack.X(98, TEXT + 3), b.whiteBody, 1).at(0, 116, PackBuilder.W, 12);  // under the list frame (y 0..108)
    List<Object> v = b.screen(b.background(0x1c3d6e, title), b.soft(true, new Pack.X(83, 5), 0),
        b.soft(false, new Pack.X(83, 1), -79), sel, medal, ticker);
    v.add(sel);
    v.add(medal);
    for (int r = 0; r < 4; r++) v.add(PackBuilder.png(PackBuilder.solid(20, 20, MEDAL[r])));
    v.add(card);
    v.add(ticker);
    v.add(ranks);
    for (int k = 0; k < 3; k++) v.add(new Pack.X(98, TEXT + 2 - k));
    b.put(27, PackBuilder.kids(PackBuilder.STD, 98), v);
  }
}
