import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Pack sections for options and statistics. */
class SettingsSections {
  static void build(PackBuilder b) throws IOException {
    buildOptions(b);
    buildStatistics(b);
  }

  /** The row of section 88+L whose English text is en (rows are appended there, so they are found by text). */
  static Pack.X t(PackBuilder b, String en) {
    List<List<String>> rows = b.texts.get(88);
    for (int i = 0; i < rows.size(); i++) if (rows.get(i).get(1).equals(en)) return new Pack.X(88, i);
    throw new IllegalStateException("no text " + en);
  }

  /**
   * Section 9: OptionsScreen. Item 3 the list: toggle rows (code -10, child 1 the off/on selector, items 4 sound,
   * 5 vibration, 6 hints; index 0 off, 1 on) and command rows (code -11: -28 language, -54 reset data).
   */
  static void buildOptions(PackBuilder b) {
    String[] names = {"Sound", "Vibration", "Hints"};
    int[][] cmd = {{-70, -69}, {-77, -76}, {0, 0}};
    List<Pack.Btn> rows = new ArrayList<>();
    List<Pack.Sel> toggles = new ArrayList<>();
    for (int k = 0; k < 3; k++) {
      List<Pack.Btn> offOn = new ArrayList<>();
      for (int j = 0; j < 2; j++) {
        Pack.Btn o = new Pack.Btn().at(0, 0, 36, 15);
        o.cmd = cmd[k][j];
        offOn.add(o.add(new Pack.Lbl(t(b, j == 0 ? "Off" : "On"), b.bodyFont, 1).at(0, 1, 36, 12)));
      }
      Pack.Sel sub = b.selector(70, 1, 50, 15, offOn);
      sub.vertical = false;
      sub.sflags = 3;  // wraps around: left/right toggle
      ((Pack.Grp) sub.frame).clip = true;
      Pack.Btn row = new Pack.Btn().code(-10).at(0, 17 * k, 120, 17);
      row.focus = sub;
      rows.add(row.add(new Pack.Lbl(t(b, names[k]), b.bodyFont, 0).at(4, 2, 66, 12), sub));
      toggles.add(sub);
    }
    String[] cmdNames = {"Language", "Reset data"};
    int[] cmds = {-28, -54};
    for (int k = 0; k < 2; k++) rows.add(b.item(17 * (3 + k), 120, 17, t(b, cmdNames[k]), b.bodyFont, cmds[k]).code(-11));
    Pack.Sel list = b.selector(4, 24, 120, 110, rows);
    Pack.Lbl title = new Pack.Lbl(t(b, "Options"), b.whiteBody, 1).at(0, 1, PackBuilder.W, 12);   // over the list window's title strip
    List<Object> v = b.screen(b.background(0x1c3d6e), b.soft(true, new Pack.X(83, 5), 0),
        b.soft(false, new Pack.X(83, 1), -79), list, title);
    v.add(list);
    v.addAll(toggles);
    b.put(9, PackBuilder.STD, v);
  }

  /**
   * Section 22: StatBarPanel, three pages (item 3, left/right). Page 0: item 9 the overall percentage (text 10),
   * list 4 with per category the name 11+c, bar 17+c, percentage 23+c. Page 1: list 5 with the name 29+c, bar 35+c,
   * questions seen 41+c. Page 2: list 6 with the totals 54..58. Items 47..52 the bar fills, 53 the bar background.
   */
  static void buildStatistics(PackBuilder b) throws IOException {
    List<Object> v = PackBuilder.list(59);
    String[] cats = {"Geography", "Entertain.", "History", "Arts", "Science", "Sports"};
    List<Pack.Btn> pages = new ArrayList<>();
    for (int k = 0; k < 3; k++) pages.add(new Pack.Btn().at(124 * k, 0, 124, 128));
    for (int p = 0; p < 2; p++) {
      int base = p == 0 ? 11 : 29;
      List<Pack.Btn> rows = new ArrayList<>();
      for (int c = 0; c < 6; c++) {
        Pack.Lbl name = new Pack.Lbl(t(b, cats[c]), b.smallFont, 0).at(2, 1, 60, 12);
        Pack.Grp bar = new Pack.Grp().at(0, 2, 40, 9);
        Pack.Lbl value = new Pack.Lbl("", b.smallFont, 2).at(88, 1, 30, 12);
        v.set(base + c, name);
        v.set(base + 6 + c, bar);
        v.set(base + 12 + c, value);
        Pack.Btn row = new Pack.Btn().at(0, 15 * c, 120, 15);
        rows.add(row.add(name, bar, value));
      }
      Pack.Sel list = b.selector(2, 18, 120, 92, rows);
      v.set(4 + p, list);
      Object title = p == 0 ? new Pack.Lbl(new Pack.X(88, 0), b.bodyFont, 1).at(0, 2, 124, 12) : null;
      if (p == 0) v.set(9, title);
      else title = new Pack.Lbl(t(b, "Questions seen"), b.bodyFont, 1).at(0, 2, 124, 12);
      pages.get(p).add(title, list);
    }
    v.set(10, t(b, "Correct: %0%"));
    String[] totals = {"Best streak", "Games won", "Squares moved", "Wedges won", "Best stage"};
    List<Pack.Btn> rows = new ArrayList<>();
    for (int k = 0; k < 5; k++) {
      Pack.Lbl value = new Pack.Lbl("", b.bodyFont, 2).at(88, 2, 30, 12);
      v.set(54 + k, value);
      Pack.Btn row = new Pack.Btn().at(0, 17 * k, 120, 17);
      rows.add(row.add(new Pack.Lbl(t(b, totals[k]), b.smallFont, 0).at(2, 2, 86, 12), value));
    }
    Pack.Sel list = b.selector(2, 18, 120, 92, rows);
    v.set(6, list);
    pages.get(2).add(new Pack.Lbl(t(b, "Statistics"), b.bodyFont, 1).at(0, 2, 124, 12), list);
    for (int c = 0; c < 6; c++) v.set(47 + c, PackBuilder.frames(PackBuilder.cell(8, 9), PackBuilder.png(PackBuilder.solid(8, 9, PackBuilder.STYLE[c]))));
    v.set(53, PackBuilder.frames(PackBuilder.cell(8, 9), PackBuilder.png(PackBuilder.solid(8, 9, 0xd8d8d8))));
    Pack.Sel sel = b.selector(2, 16, 124, 128, pages);
    sel.vertical = false;
    ((Pack.Grp) sel.frame).clip = true;
    Pack.Grp arrows = (Pack.Grp) sel.kids.get(1);
    sel.next = ((Pack.Btn) arrows.kids.get(0)).at(3, 5, 7, 7);
    sel.prev = ((Pack.Btn) arrows.kids.get(1)).at(114, 5, 7, 7);
    List<Object> s = b.screen(b.background(0x1c3d6e), b.soft(true, "", 0).hide(), b.soft(false, new Pack.X(83, 1), -79), sel);
    for (int k = 0; k < 3; k++) v.set(k, s.get(k));
    v.set(3, sel);
    b.put(22, PackBuilder.kids(PackBuilder.STD, 103), v);
  }
}
