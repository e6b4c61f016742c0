import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Pack sections for the stage game: level list, stage screen, boards, pars. */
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
    buildStageScreen(b);
    for (int n = 0; n < LEVELS; n++) b.put(30 + n, new int[0], List.of(Pack.block(board(n))));
  }

  /**
   * The board blob of level n (little-endian, read by BinaryReader/PairedSwitch): a path of length(n) squares
   * winding down the screen, with some special squares. Node 0 is the start (path position 0), node 1 the target (the last position), node
   * i >= 2 is position i - 1, so nodes 2.. are sorted by row as PairedView needs. A node: x, y, kind,
   * category (position % 6, 7/8 the player's best/weakest; 6 = random on the start and the target), its links, then the next and the previous node.
   */
  static byte[] board(int n) {
    int len = length(n);
    int[] wave = {0, 14, 24, 14, 0, -14, -24, -14};
    java.io.ByteArrayOutputStream nodes = new java.io.ByteArrayOutputStream();
    int[] at = new int[len];
    int head = 16 + 2 * len;
    for (int id = 0; id < len; id++) {
      int p = id == 0 ? 0 : id == 1 ? len - 1 : id - 1;
      at[id] = head + nodes.size();
      List<Integer> links = new ArrayList<>();
      if (p > 0) links.add(node(p - 1, len));
      if (p < len - 1) links.add(node(p + 1, len));
      le(nodes, 64 + wave[p % 8]);
      le(nodes, 20 + 18 * p);
      int kind = special(n, p, len);
      nodes.write(kind);
      nodes.write(kind == 7 || kind == 8 ? kind : p == 0 || p == len - 1 ? 6 : p % 6);
      nodes.write(links.size());
      for (int l : links) le(nodes, l);
      le(nodes, p < len - 1 ? node(p + 1, len) : -1);
      le(nodes, p > 0 ? node(p - 1, len) : -1);
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    int[] headWords = {0, len, 20, 0, 108, 40 + 18 * (len - 1), 0, 0};  // camera pads left, top, right, bottom
    for (int w : headWords) le(out, w);
    for (int a : at) le(out, a);
    out.writeBytes(nodes.toByteArray());
    return out.toByteArray();
  }

  /**
   * The kind of square p of level n: 0 plain; from level 2 on every 6th square a bonus question (6: two answers) and
   * from level 3 on a long-time square (9: 24 s); from level 4 on squares of the player's best (7) and weakest (8)
   * category (in multiplayer: 7 plain, 8 a free choice).
   */
  static int special(int n, int p, int len) {
    if (p == 0 || p == len - 1) return 0;
    if (n >= 3 && p % 12 == 5) return 7;
    if (n >= 3 && p % 12 == 11) return 8;
    if (n >= 1 && p % 6 == 2) return 6;
    if (n >= 2 && p % 6 == 4) return 9;
    return 0;
  }

  static int node(int p, int len) { return p == 0 ? 0 : p == len - 1 ? 1 : p + 1; }

  static void le(java.io.ByteArrayOutputStream o, int v) { o.write(v); o.write(v >> 8); }

  /**
   * Section 26 (children 83, 18, 93, 20, 21, 98): the stage game screen. Items 31..38 the status cell (questions,
   * limit or best, rank), 3..6 the tokens, 39..53 the board sprites, 54/55 the timer animators, 56/57 the square-effect icons,
   * 58..63 the timer slots 14..16, 64 the level message.
   */
  static void buildStageScreen(PackBuilder b) throws IOException {
    PackBuilder.Lbl count = new PackBuilder.Lbl("", b.whiteBody, 0).at(3, 1, 22, 12);
    PackBuilder.Lbl rank = new PackBuilder.Lbl("", b.whiteSmall, 0).at(27, 1, 40, 12);
    PackBuilder.Lbl best = new PackBuilder.Lbl(new Pack.X(98, TEXT + 7), b.whiteSmall, 0).at(27, 1, 40, 12);
    PackBuilder.Lbl score = new PackBuilder.Lbl("", b.whiteBody, 2).at(67, 1, 25, 12);
    PackBuilder.Grp cell = new PackBuilder.Grp().add(new PackBuilder.Rect(0x10284a).at(0, 0, 95, 15), count, rank, best, score)
        .at(0, 0, 95, 15);
    List<Object> v = PackBuilder.list(65);  // the root lies over the game view (GameScreen3): no background
    List<Object> s = b.screen(new PackBuilder.Grp().at(0, 0, PackBuilder.W, PackBuilder.H), b.soft(true, "", 0).hide(), b.soft(false, new Pack.X(98, TEXT + 8), -36));
    for (int k = 0; k < 3; k++) v.set(k, s.get(k));
    int[] tokens = {0xd02020, 0x2040e0, 0xe0c000, 0x20a020};  // items 3..6: the players' tokens (PlacedItem.configure)
    for (int k = 0; k < 4; k++)
      v.set(3 + k, new PackBuilder.Grp().add(new PackBuilder.Rect(0x000000).at(0, 0, 9, 9), new PackBuilder.Rect(tokens[k]).at(1, 1, 7, 7)).at(0, 0, 9, 9));
    v.set(31, cell);
    v.set(32, count); v.set(33, score); v.set(34, best); v.set(35, rank);
    for (int r = 0; r < 3; r++) v.set(36 + r, new Pack.X(98, TEXT + 4 + r));
    v.set(39, PackBuilder.png(PackBuilder.solid(15, 15, 0xffffff)));
    // sprite 1 + kind: 1 plain, 2..6 categories 1..5 (squares 7/8 take their category's sprite; category 0 looks plain),
    // 7 bonus, 10 long time; 8 + kind junctions (no board has them)
    for (int k = 0; k < 7; k++) v.set(40 + k, PackBuilder.png(PackBuilder.solid(11, 11, k == 0 ? 0xe8e4d8 : k == 6 ? 0xffffff : PackBuilder.STYLE[k])));
    for (int k = 0; k < 6; k++) v.set(47 + k, PackBuilder.png(PackBuilder.solid(13, 13, PackBuilder.STYLE[k])));
    v.set(49, PackBuilder.png(PackBuilder.solid(11, 11, 0x60e0ff)));
    v.set(53, PackBuilder.png(PackBuilder.solid(10, 90, 0x2f6e3a)));
    for (int k = 0; k < 2; k++) v.set(54 + k, Pack.anim(null, 1, false, Pack.track(0, 0, 0, 0, 0)));
    short[] icons = new short[40];
    for (int k = 0; k < 5; k++) System.arraycopy(PackBuilder.cell(13, 13), 0, icons, 8 * k, 8);
    for (int k = 0; k < 5; k++) icons[8 * k] = (short) (13 * k);
    Object fd = Pack.frames(icons, PackBuilder.png(PackBuilder.strip(13, 13, 0xffffff, 0xf2c813, 0xe04c9a, 0x2f9e44, 0x2a6fd6)));
    v.set(56, new PackBuilder.View(fd).at(0, 1, 13, 13).hide());
    v.set(57, new PackBuilder.View(fd).at(0, 1, 13, 13).hide());
    int[] ms = {2000, 4000, 300};  // one step of the speed die (GameScreen2 sets slot 14/15 to offset % 2000 or % 4000)
    for (int k = 0; k < 3; k++) { v.set(58 + 2 * k, new Pack.Trk()); v.set(59 + 2 * k, ms[k]); }
    v.set(64, new Pack.X(98, TEXT));
    b.put(26, new int[]{83, 18, 93, 20, 21, 98}, v);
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
    b.put(27, PackBuilder.kids(PackBuilder.STD, 20, 98), v);
  }
}
