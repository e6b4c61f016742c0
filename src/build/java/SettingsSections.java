import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Pack sections for options, statistics and the language menu (see data-pack.md section 6). */
class SettingsSections {
  static void build(PackBuilder b) throws IOException {
    buildOptions(b);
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
    Pack.Lbl title = new Pack.Lbl(t(b, "Options"), b.whiteBody, 1).at(0, 4, PackBuilder.W, 14);
    List<Object> v = b.screen(b.background(0x1c3d6e, title), b.soft(true, new Pack.X(83, 5), 0),
        b.soft(false, new Pack.X(83, 1), -79), list);
    v.add(list);
    v.addAll(toggles);
    b.put(9, PackBuilder.STD, v);
  }
}
