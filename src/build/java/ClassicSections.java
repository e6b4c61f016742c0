import java.io.IOException;
import java.util.*;

/** Pack sections for the classic game: setup, board, questions, pause menu (see data-pack.md section 6). */
class ClassicSections {
  static void build(PackBuilder b) throws IOException {
    b.put(20, new int[]{83, 18}, List.of());   // no values: screens that list 20 as a child may leave it out
    buildModeSetup(b);
    buildPlayerSetup(b);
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
    Pack.Lbl title = new Pack.Lbl(new Pack.X(88, 0), b.whiteBody, 1).at(0, 2, 128, 12);
    List<Object> v = b.screen(b.background(0x1c3d6e, title), b.soft(true, new Pack.X(88, t88(b, "Start game")), -84),
        b.soft(false, new Pack.X(83, 1), -79), list);
    v.add(list);
    v.add(opp);
    for (Pack.Sel s : ch) v.add(s);
    b.put(25, PackBuilder.kids(PackBuilder.STD, 20), v);
  }

  /** Section 23 (SelectScreen): item 3 the list, item 4 the game mode 0/1, item 5 the number of players - 2. */
  static void buildPlayerSetup(PackBuilder b) {
    Pack.Sel[] ch = new Pack.Sel[2];
    Pack.Btn mode = choiceRow(b, new Pack.X(88, t88(b, "Game")), -16, ch, 0, new Pack.X(88, 0), new Pack.X(88, 1));
    Pack.Btn players = choiceRow(b, new Pack.X(88, t88(b, "Players")), -16, ch, 1, "2", "3", "4");
    Pack.Btn next = b.item(0, 124, 17, new Pack.X(88, t88(b, "Next")), b.bodyFont, -16).code(-13);
    Pack.Sel list = b.selector(2, 24, 124, 110, List.of(mode, players, next));
    ((Pack.Grp) list.frame).clip = true;
    Pack.Lbl title = new Pack.Lbl(new Pack.X(88, 2), b.whiteBody, 1).at(0, 2, 128, 12);
    List<Object> v = b.screen(b.background(0x1c3d6e, title), b.soft(true, new Pack.X(88, t88(b, "Next")), -16),
        b.soft(false, new Pack.X(83, 1), -79), list);
    v.add(list);
    for (Pack.Sel s : ch) v.add(s);
    b.put(23, PackBuilder.STD, v);
  }
}
