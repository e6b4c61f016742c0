import java.io.IOException;
import java.util.*;

/** Pack sections for the classic game: setup, board, questions, pause menu. */
class ClassicSections {
  static void build(PackBuilder b) throws IOException {
    b.put(20, new int[]{83, 18}, List.of());   // no values: screens that list 20 as a child may leave it out
    buildModeSetup(b);
    buildPlayerSetup(b);
    b.putLocalized(93, l -> b.texts(93, l));
    buildPauseMenu(b);
    buildGameUi(b);
    buildBoardScreen(b);
  }

  static final String[][] QUESTIONS = {  // per category: question, right answer, two wrong answers
    {"What is the capital of Australia?", "Canberra", "Sydney", "Melbourne",
     "Which is the longest river in Africa?", "Nile", "Congo", "Niger",
     "On which continent is Peru?", "South America", "Africa", "Asia",
     "Which ocean lies between Europe and North America?", "Atlantic", "Pacific", "Indian",
     "In which country is Mount Kilimanjaro?", "Tanzania", "Kenya", "Uganda",
     "What is the capital of Canada?", "Ottawa", "Toronto", "Vancouver"},
    {"How many strings does a standard guitar have?", "Six", "Four", "Eight",
     "Which instrument has 88 keys?", "Piano", "Harp", "Accordion",
     "In chess, which piece moves only diagonally?", "Bishop", "Rook", "Knight",
     "How many pawns does each chess player start with?", "Eight", "Six", "Ten",
     "How many cards are in a deck without jokers?", "52", "48", "54"},
    {"In which year did the Berlin Wall fall?", "1989", "1991", "1985",
     "Who was the first person to walk on the Moon?", "Neil Armstrong", "Yuri Gagarin", "Buzz Aldrin",
     "Which city did Vesuvius bury in 79 AD?", "Pompeii", "Carthage", "Troy",
     "Which people built Machu Picchu?", "The Incas", "The Aztecs", "The Maya",
     "In which year did the First World War begin?", "1914", "1918", "1939"},
    {"Who painted the Mona Lisa?", "Leonardo da Vinci", "Michelangelo", "Raphael",
     "Who wrote Romeo and Juliet?", "Shakespeare", "Dickens", "Chaucer",
     "Who wrote Don Quixote?", "Cervantes", "Lope de Vega", "Dante",
     "Who composed the Ode to Joy symphony?", "Beethoven", "Mozart", "Bach",
     "In which city is the Louvre museum?", "Paris", "Rome", "Madrid"},
    {"What is the chemical symbol for gold?", "Au", "Ag", "Gd",
     "Which planet is closest to the Sun?", "Mercury", "Venus", "Mars",
     "How many legs does a spider have?", "Eight", "Six", "Ten",
     "Which gas do plants take in to make sugar?", "Carbon dioxide", "Oxygen", "Nitrogen",
     "What is the largest mammal?", "Blue whale", "Elephant", "Giraffe"},
    {"How many players does a football team have on the field?", "Eleven", "Ten", "Nine",
     "In which sport is a shuttlecock used?", "Badminton", "Tennis", "Squash",
     "How often are the Summer Olympics held?", "Every 4 years", "Every 2 years", "Every 5 years",
     "How many holes make a standard round of golf?", "18", "9", "12",
     "In which sport can you score a try?", "Rugby", "Cricket", "Baseball"}};

  /**
   * Questions: one chunk per category (section 108+20c+L, item 0 a BinaryBlock: 3 unused bytes, the length N
   * little-endian, then per question the answers (the right one first) and the question, Latin-1, 0-terminated);
   * every locale uses the English set. Section 103+L: chunks and questions per category, 1 byte per character.
   */
  static void buildQuestions(PackBuilder b) {
    for (int c = 0; c < 6; c++) {
      java.io.ByteArrayOutputStream rec = new java.io.ByteArrayOutputStream();
      String[] q = QUESTIONS[c];
      for (int i = 0; i < q.length; i += 4)
        for (int k : new int[]{1, 2, 3, 0}) {
          rec.writeBytes(q[i + k].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
          rec.write(0);
        }
      byte[] r = rec.toByteArray(), chunk = new byte[7 + r.length];
      for (int k = 0; k < 4; k++) chunk[3 + k] = (byte) (r.length >> (8 * k));
      System.arraycopy(r, 0, chunk, 7, r.length);
      b.putLocalized(108 + 20 * c, l -> List.of(Pack.block(chunk)));
    }
    b.putLocalized(103, l -> {
      List<Object> v = new ArrayList<>();
      for (int c = 0; c < 6; c++) v.add(1);
      for (int c = 0; c < 6; c++) v.add(QUESTIONS[c].length / 4);
      v.add(1);
      return v;
    });
  }

  static Pack.X t93(int i) { return new Pack.X(93, i); }

  /** A slot pair for WidgetManager: an empty timeline and its duration in ms. */
  static void slot(List<Object> v, int at, int ms, Object... listeners) {
    v.set(at, new Pack.Trk(listeners));
    v.set(at + 1, ms);
  }

  /** Section 21: in-game UI shared by both game modes. Children: 83+L, 18, 93+L, 20, 103+L. */
  static void buildGameUi(PackBuilder b) throws IOException {
    List<Object> v = PackBuilder.list(155);
    int[] st = PackBuilder.STYLE;
    for (int k = 0; k < 3; k++) slot(v, 16 + 2 * k, 300);
    for (int k = 0; k < 4; k++) v.set(22 + k, new Pack.View(Pack.frames(stripCells(8, 8, 3), PackBuilder.png(PackBuilder.strip(8, 8, 0xffffff, 0xf2c813, 0x808890)))).at(2 + 10 * k, 2, 8, 8));
    v.set(26, Pack.anim(null, 5, true, Pack.track(0, 1, 0, 0, 0)));
    v.set(27, PackBuilder.png(PackBuilder.solid(8, 8, 0xffffff)));
    List<Pack.Btn> cats = new ArrayList<>();   // hub category picker (HomeScreen); select confirms (-19)
    for (int c = 0; c < 6; c++) {
      Pack.Btn card = new Pack.Btn().at(0, 4, 100, 14);
      card.cmd = -19;
      cats.add(card.add(new Pack.Lbl(t93(c), b.bodyFont, 1).at(0, 1, 100, 12)));
    }
    Pack.Sel catSel = b.selector(2, 18, 121, 22, cats);
    catSel.vertical = false;
    ((Pack.Grp) catSel.frame).clip = true;
    v.set(43, catSel);
    v.set(44, Pack.frames(PackBuilder.cell(8, 8), PackBuilder.png(PackBuilder.solid(8, 8, 0xf0f0f0))));
    v.set(45, Pack.frames(PackBuilder.cell(8, 8), PackBuilder.png(PackBuilder.solid(8, 8, 0xffe070))));
    for (int c = 0; c < 6; c++) v.set(46 + c, Pack.frames(PackBuilder.cell(8, 8), PackBuilder.png(PackBuilder.solid(8, 8, st[c]))));
    Pack.ImgW selMark = new Pack.ImgW().at(51, 0, 8, 8);
    selMark.img = PackBuilder.png(PackBuilder.solid(8, 8, 0x202020));
    Pack.ImgW ansMark = new Pack.ImgW().at(51, 0, 8, 8);
    ansMark.img = PackBuilder.png(PackBuilder.solid(8, 8, 0x2f9e44));
    v.set(52, selMark); v.set(53, ansMark);
    for (int k = 0; k < 3; k++) v.set(54 + k, new Pack.Lbl("", b.bodyFont, 0).at(4, 3, 112, 12));
    v.set(57, pips(0x202020));
    v.set(58, Pack.frames(PackBuilder.cell(8, 8), PackBuilder.png(PackBuilder.solid(8, 8, 0xffffff))));
    // the category icon over the card's title: blank (transparent) art, so that it hides no letter of the title
    v.set(59, new Pack.View(Pack.frames(stripCells(11, 11, 7), PackBuilder.png(new java.awt.image.BufferedImage(77, 11, java.awt.image.BufferedImage.TYPE_INT_ARGB)))).at(2, 2, 11, 11));
    slot(v, 60, 200);
    v.set(62, Pack.anim(null, 5, true, Pack.track(0, 1, 0, 0, 0)));
    v.set(63, Pack.anim(null, 5, true, Pack.track(0, 1, 0, 0, 0)));
    slot(v, 64, 200);
    v.set(66, Pack.anim(null, 5, true, Pack.track(0, 1, 0, 0, 0)));
    v.set(68, Pack.media(0, PackBuilder.wav(1046, 200)));
    // results: body (69) with the mode-0 layout (81: captions and values 70..72) and the stage layout (82: 74, 76, 78, 80)
    Pack.Grp single = new Pack.Grp().at(0, 0, 121, 60), stage = new Pack.Grp().at(0, 0, 121, 70);
    // the third value of both layouts is StatCounters value 3, the best run: captioned "Best streak" (93+L item 46)
    int[] capSingle = {33, 34, 46};
    for (int k = 0; k < 3; k++) {
      single.add(new Pack.Lbl(t93(capSingle[k]), b.bodyFont, 0).at(6, 24 + 14 * k, 84, 12));
      Pack.Lbl val = new Pack.Lbl("", b.bodyFont, 2).at(76, 24 + 14 * k, 40, 12);
      single.add(val);
      v.set(70 + k, val);
    }
    int[] cap = {34, 36, 46};
    for (int k = 0; k < 3; k++) {
      stage.add(new Pack.Lbl(t93(cap[k]), b.bodyFont, 0).at(6, 24 + 14 * k, 84, 12));
      Pack.Lbl val = new Pack.Lbl("", b.bodyFont, 2).at(76, 24 + 14 * k, 40, 12);
      stage.add(val);
      v.set(74 + 2 * k, val);
    }
    stage.add(new Pack.Lbl(t93(37), b.bodyFont, 0).at(6, 66, 84, 12));   // the level's record, or "No record"
    Pack.Lbl rec = new Pack.Lbl("", b.bodyFont, 2).at(46, 66, 70, 12);
    stage.add(rec);
    v.set(80, rec);
    Pack.Grp body = new Pack.Grp().add(single, stage).at(2, 2, 121, 101);   // the verdict is the title
    v.set(69, body); v.set(81, single); v.set(82, stage);
    for (int r = 0; r < 4; r++) v.set(83 + r, new Pack.Rect(new int[]{0x808890, 0xc08040, 0xc0c0c0, 0xf2c813}[r]).at(100, 4, 10, 10));
    for (int c = 0; c < 6; c++) v.set(93 + c, Pack.frames(PackBuilder.cell(16, 16), PackBuilder.png(PackBuilder.solid(16, 16, st[c]))));
    v.set(99, rgb(0xffffff));
    v.set(100, rgb(0x202020));
    v.set(101, new Pack.Grp().at(0, 0, 29, 14));
    v.set(102, new Pack.Grp().at(0, 0, 29, 14));
    for (int k = 0; k < 20; k++) v.set(104 + k, t93(10 + k));
    for (int c = 0; c < 6; c++) v.set(124 + c, t93(c));
    for (int k = 0; k < 4; k++) v.set(130 + k, t93(6 + k));   // 133 is also the picker's title
    for (int k = 0; k < 5; k++) v.set(139 + k, t93(38 + k));
    v.set(144, t93(43));
    v.set(145, t93(44));
    v.set(154, new Pack.Rect(0xffffff).at(0, 0, 5, 5));
    b.put(21, new int[]{83, 18, 93, 20, 103}, v);
  }

  /** Board squares 0..72 (hub, 6 spokes of 5, ring of 42): x, y of the 13x9 cell in board coordinates, type, category (TileCodec, LevelSelectView). */
  static final int[] SQUARES = {
    -6, -4, 3, 6, -6, -16, 0, 5, -6, -21, 0, 1, -6, -26, 0, 4,
    -6, -32, 0, 0, -6, -37, 0, 3, 7, -10, 0, 2, 14, -13, 0, 4,
    21, -16, 0, 3, 28, -18, 0, 5, 35, -21, 0, 0, 7, 1, 0, 1,
    14, 4, 0, 3, 22, 7, 0, 0, 29, 10, 0, 2, 36, 13, 0, 5,
    -6, 7, 0, 4, -6, 13, 0, 0, -6, 19, 0, 5, -6, 25, 0, 1,
    -6, 32, 0, 2, -20, 1, 0, 3, -27, 4, 0, 5, -35, 7, 0, 2,
    -42, 10, 0, 4, -49, 13, 0, 1, -20, -10, 0, 0, -27, -13, 0, 2,
    -34, -16, 0, 1, -41, -18, 0, 3, -48, -21, 0, 4, -6, -46, 1, 2,
    5, -45, 0, 3, 12, -44, 2, 6, 19, -42, 0, 4, 26, -39, 0, 5,
    32, -36, 2, 6, 38, -32, 0, 0, 45, -26, 1, 1, 51, -18, 0, 0,
    53, -13, 2, 6, 55, -7, 0, 3, 55, -2, 0, 2, 54, 4, 2, 6,
    53, 10, 0, 5, 48, 18, 1, 4, 42, 25, 0, 5, 36, 30, 2, 6,
    30, 33, 0, 0, 22, 37, 0, 1, 15, 39, 2, 6, 6, 41, 0, 2,
    -6, 42, 1, 3, -19, 41, 0, 2, -28, 39, 2, 6, -35, 37, 0, 5,
    -43, 33, 0, 4, -49, 30, 2, 6, -55, 25, 0, 1, -61, 18, 1, 0,
    -66, 10, 0, 1, -67, 4, 2, 6, -68, -2, 0, 2, -68, -7, 0, 3,
    -66, -13, 2, 6, -64, -18, 0, 4, -58, -26, 1, 5, -51, -32, 0, 4,
    -45, -36, 2, 6, -39, -39, 0, 1, -32, -42, 0, 0, -25, -44, 2, 6,
    -18, -45, 0, 3,
  };

  /** The board picture: every square as a coloured cell (HQ squares framed, roll-again squares white, the hub gold). */
  static Pack.Obj board() throws IOException {
    java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(140, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = im.createGraphics();
    g.setColor(new java.awt.Color(0x2a6040));
    g.fillRect(0, 0, 140, 100);
    for (int k = 0; k < 73; k++) {
      int x = SQUARES[4 * k] + 70, y = SQUARES[4 * k + 1] + 50, type = SQUARES[4 * k + 2], cat = SQUARES[4 * k + 3];
      g.setColor(new java.awt.Color(type == 1 ? 0x000000 : 0x1a3a28));
      g.fillRect(x, y, 13, 9);
      g.setColor(new java.awt.Color(type == 3 ? 0xf2c813 : cat < 6 ? PackBuilder.STYLE[cat] : 0xffffff));
      if (type == 1) g.fillRect(x + 2, y + 2, 9, 5); else g.fillRect(x + 1, y + 1, 11, 7);
    }
    g.dispose();
    return PackBuilder.png(im);
  }

  /** Die pips for DialWidget: 10 square frames of sizes 1..10, picked by the die's size. */
  static Pack.Obj pips(int rgb) throws IOException {
    short[] c = new short[80];
    int x = 0;
    for (int k = 0; k < 10; k++) {
      short[] e = {(short) x, 0, (short) (k + 1), (short) (k + 1), 0, 0, (short) (k + 1), (short) (k + 1)};
      System.arraycopy(e, 0, c, 8 * k, 8);
      x += k + 1;
    }
    return Pack.frames(c, PackBuilder.png(PackBuilder.solid(x, 10, rgb)));
  }

  /** 20: an RGB triple. */
  static Pack.Obj rgb(int c) { return Pack.simple(20, q -> { q.u8(c >> 16); q.u8((c >> 8) & 255); q.u8(c & 255); }); }

  static short[] stripCells(int w, int h, int n) {
    short[] c = new short[8 * n];
    for (int k = 0; k < n; k++) { System.arraycopy(PackBuilder.cell(w, h), 0, c, 8 * k, 8); c[8 * k] = (short) (w * k); }
    return c;
  }

  /** Section 24: the classic game screen. Children: 83+L, 18, 93+L, 20, 21. */
  static void buildBoardScreen(PackBuilder b) throws IOException {
    List<Object> v = PackBuilder.list(65);
    int[] st = PackBuilder.STYLE;
    // the root lies over the board (GameScreen3 holds it last): no background
    List<Object> s = b.screen(new Pack.Grp().add(new Pack.Rect(0x10284a).at(0, 147, 128, 13)).at(0, 0, 128, 160),
        b.soft(true, "", 0).hide(), b.soft(false, new Pack.X(83, 1), 0));
    for (int k = 0; k < 3; k++) v.set(k, s.get(k));
    int[] token = {0xffffff, 0x000000, 0xe02020, 0x20e0e0};
    for (int p = 0; p < 4; p++)   // player tokens (PlacedItem.configure: item 3 + player)
      v.set(3 + p, new Pack.Grp().add(new Pack.Rect(0x404040).at(0, 0, 8, 8), new Pack.Rect(token[p]).at(1, 1, 6, 6)).at(0, 0, 8, 8));
    // the players' tabs (TabMenu): a strip at the top, out of view until slot 13 slides it in
    Pack.Grp header = new Pack.Grp().at(0, -31, 128, 31);
    for (int p = 0; p < 4; p++) {
      Pack.Grp tab = new Pack.Grp().at(0, 0, 18, 18);
      tab.add(new Pack.Rect(0x303848).at(0, 0, 18, 18));
      Pack.Lbl ind = new Pack.Lbl(String.valueOf(p + 1), b.whiteSmall, 1).at(-6, 18, 30, 12);   // the player's number; CPU for the computer
      tab.add(ind, new Pack.Rect(0x000000).at(1, 1, 16, 16));
      for (int c = 0; c < 6; c++) tab.add(new Pack.Rect(st[c]).at(2 + 5 * (c % 3), 2 + 7 * (c / 3), 4, 6).hide());
      v.set(31 + p, tab);
      v.set(40 + p, ind);
    }
    v.set(39, t93(45));
    v.set(44, header);
    slot(v, 45, 200, Pack.anim(header, 1, true, Pack.track(0, 0, -31, 0, 0, 200, 0, 0, 0, 0)));
    v.set(47, pips(0x000000));
    v.set(48, Pack.frames(PackBuilder.cell(8, 8), PackBuilder.png(PackBuilder.solid(8, 8, 0xffffff))));
    slot(v, 49, 200);
    slot(v, 51, 200);
    for (int k = 0; k < 3; k++) v.set(53 + k, Pack.anim(null, 5, true, Pack.track(0, 1, 0, 0, 0)));
    v.set(56, new Pack.Rect(0x2a6040).at(-400, -400, 800, 800));   // board view: the felt under the squares
    Pack.ImgW squares = new Pack.ImgW().at(-70, -50, 140, 100);
    squares.img = board();
    v.set(57, squares);
    for (int k = 2; k < 5; k++) v.set(56 + k, new Pack.Grp().at(0, 0, 1, 1));
    v.set(62, t93(30));
    v.set(63, t93(31));
    v.set(64, t93(32));
    b.put(24, new int[]{83, 18, 93, 20, 21}, v);
  }

  /** Index of the row of section 88+L whose English text is en (rows appended by other areas may come first). */
  static int t88(PackBuilder b, String en) {
    List<List<String>> rows = b.texts.get(88);
    for (int i = 0; i < rows.size(); i++) if (rows.get(i).get(1).equals(en)) return i;
    throw new IllegalStateException("no text " + en);
  }

  /** A list row (code -10: expandable) with a caption and a horizontal choice selector of the given texts. */
  static Pack.Btn choiceRow(PackBuilder b, Object caption, int cmd, Pack.Sel[] out, int k, Object... choices) {
    List<Pack.Btn> opts = new ArrayList<>();
    for (Object c : choices) {
      Pack.Btn o = new Pack.Btn().at(0, 0, 50, 14);
      o.cmd = cmd;
      opts.add(o.add(new Pack.Lbl(c, b.bodyFont, 1).at(0, 1, 50, 12)));
    }
    Pack.Sel s = b.selector(70, 1, 58, 14, opts);
    s.vertical = false;
    ((Pack.Grp) s.frame).clip = true;
    out[k] = s;
    Pack.Btn row = new Pack.Btn().code(-10).at(0, 0, 124, 17);
    row.focus = s;
    row.cmd = cmd;   // select on a row confirms the screen
    return row.add(new Pack.Lbl(caption, b.bodyFont, 0).at(4, 2, 66, 12), s);
  }

  /**
   * Section 10: the in-game pause menu (OptionPanel, a card list like the main menu). Items 4 and 5 are the
   * "leave" cards (-40 save and go to the menu, -13 save and exit; OptionPanel makes them -20/-21 in
   * multiplayer). Card codes are main-menu codes, so screens opened from here find their colour.
   */
  static void buildPauseMenu(PackBuilder b) {
    int[] cmd = {-79, -8, -37, -38, -40, -13};
    int[] code = {-17, -19, -24, -25, -22, -23};
    Object[] text = {new Pack.X(88, t88(b, "Resume")), new Pack.X(88, t88(b, "Restart")), new Pack.X(88, 4),
        new Pack.X(88, 5), new Pack.X(88, t88(b, "Main menu")), new Pack.X(88, 7)};
    List<Pack.Btn> cards = new ArrayList<>();
    for (int i = 0; i < cmd.length; i++) {
      Pack.Btn c = new Pack.Btn().code(code[i]).at(51, 18 * i, 94, 15);
      c.cmd = cmd[i];
      c.mode = 0;
      cards.add(c.add(new Pack.Lbl(text[i], b.bodyFont, 0).at(4, 2, 88, 12)));
    }
    Pack.Sel sel = b.selector(0, 14, 145, 130, cards);
    sel.kids.remove(1);
    Pack.Grp bg = b.background(0x1c3d6e, new Pack.Rect(0x10284a).at(0, 0, 128, 12));
    List<Object> v = b.screen(bg, b.soft(true, new Pack.X(83, 5), 0), b.soft(false, new Pack.X(83, 1), -79), sel);
    v.add(sel);
    v.add(cards.get(4));
    v.add(cards.get(5));
    b.put(10, PackBuilder.STD, v);
  }

  /**
   * Section 25 (ModeScreen = DropList): item 3 the list (wedges, board, opponent, start), item 4 the opponent
   * row (hidden in multiplayer), items 5/6/7 the choices: wedges 1..6, board variant, AI level 0..2 or 3 = none.
   */
  static void buildModeSetup(PackBuilder b) {
    Pack.Sel[] ch = new Pack.Sel[3];
    Pack.Btn wedges = choiceRow(b, new Pack.X(88, t88(b, "Wedges")), -84, ch, 0, "1", "2", "3", "4", "5", "6");
    Pack.Btn board = choiceRow(b, new Pack.X(88, t88(b, "Squares")), -84, ch, 1,
        new Pack.X(88, t88(b, "HQ only")), new Pack.X(88, t88(b, "All")));
    Pack.Btn opp = choiceRow(b, new Pack.X(88, t88(b, "Opponent")), -84, ch, 2, new Pack.X(88, t88(b, "Easy")),
        new Pack.X(88, t88(b, "Medium")), new Pack.X(88, t88(b, "Hard")), new Pack.X(88, t88(b, "None")));
    Pack.Btn start = b.item(0, 124, 17, new Pack.X(88, t88(b, "Start game")), b.bodyFont, -84).code(-13);
    Pack.Sel list = b.selector(2, 24, 124, 110, List.of(wedges, board, opp, start));
    ((Pack.Grp) list.frame).clip = true;
    Pack.Lbl title = new Pack.Lbl(new Pack.X(88, 0), b.whiteBody, 1).at(0, 1, 128, 12);   // over the list window's title strip
    List<Object> v = b.screen(b.background(0x1c3d6e), b.soft(true, new Pack.X(88, t88(b, "Start game")), -84),
        b.soft(false, new Pack.X(83, 1), -79), list, title);
    v.add(list);
    v.add(opp);
    for (Pack.Sel s : ch) v.add(s);
    b.put(25, PackBuilder.kids(PackBuilder.STD, 20), v);
  }

  /** Section 23 (SelectScreen): item 3 the list, item 4 the game mode 0/1, item 5 the number of players - 2. */
  static void buildPlayerSetup(PackBuilder b) {
    Pack.Sel[] ch = new Pack.Sel[2];
    Pack.Btn mode = choiceRow(b, new Pack.X(88, t88(b, "Game")), -16, ch, 0, new Pack.X(88, t88(b, "Classic")),
        new Pack.X(88, t88(b, "Stages")));
    Pack.Btn players = choiceRow(b, new Pack.X(88, t88(b, "Players")), -16, ch, 1, "2", "3", "4");
    Pack.Btn next = b.item(0, 124, 17, new Pack.X(88, t88(b, "Next")), b.bodyFont, -16).code(-13);
    Pack.Sel list = b.selector(2, 24, 124, 110, List.of(mode, players, next));
    ((Pack.Grp) list.frame).clip = true;
    Pack.Lbl title = new Pack.Lbl(new Pack.X(88, 2), b.whiteBody, 1).at(0, 1, 128, 12);   // over the list window's title strip
    List<Object> v = b.screen(b.background(0x1c3d6e), b.soft(true, new Pack.X(88, t88(b, "Next")), -16),
        b.soft(false, new Pack.X(83, 1), -79), list, title);
    v.add(list);
    for (Pack.Sel s : ch) v.add(s);
    b.put(23, PackBuilder.STD, v);
  }
}
