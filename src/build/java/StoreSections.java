import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pack sections for the store: catalogue and product screen. */
class StoreSections {
  /** The catalogue: product ids, names, prices (descriptions: 88+L, after Buy and Catalogue). */
  static final String[] IDS = {"TPWORLD", "TPMOVIES"};
  static final String[] NAMES = {"World Tour Quiz", "Movie Quiz"};
  static final String[] PRICES = {"2,99 €", "1,99 €"};
  static final int[] ICON = {0x2f9e44, 0xe04c9a};

  static void build(PackBuilder b) throws IOException {
    b.put(2, new int[0], List.of(String.join(",", IDS)));
    buildProducts(b);
  }

  /**
   * Section 14: ProductScreen. Item 3 the product list (icons; fire or the left soft key runs the selected
   * button, -61), 4 the buttons Buy (5) / Catalogue (6), 7 the preview text (the name) in the box 8,
   * 9 the description, 10 the entry count, 11.. ids, 15.. names, 19.. prices, 23.. descriptions; a title on top.
   * ColorSet keeps only id, description and name, so each localized description ends with the price.
   */
  static void buildProducts(PackBuilder b) throws IOException {
    int n = IDS.length;
    int row = b.texts(88, 1).indexOf("Buy");  // 88+L rows: Buy, Catalogue, the descriptions
    List<Pack.Btn> rows = new ArrayList<>();
    for (int k = 0; k < n; k++) {
      Pack.Btn r = new Pack.Btn().at(26 * k, 0, 24, 24);
      r.cmd = -61;
      r.code(-7);  // frames: 0 selected, 1 pressed, 2 other
      short[] c = new short[24];
      for (int f = 0; f < 3; f++) System.arraycopy(PackBuilder.cell(20, 20), 0, c, f * 8, 8);
      for (int f = 0; f < 3; f++) c[f * 8] = (short) (20 * f);
      int dim = PackBuilder.mix(ICON[k], 0x1c3d6e, 0.6);
      Pack.View icon = new Pack.View(Pack.frames(c, PackBuilder.png(PackBuilder.strip(20, 20, ICON[k], 0xffffff, dim))));
      icon.start = 2;
      r.add(icon.at(2, 2, 20, 20));
      rows.add(r);
    }
    Pack.Lbl preview = new Pack.Lbl(new String(), b.bodyFont, 1).at(0, 0, 113, 14);
    Pack.Grp box = new Pack.Grp().add(preview).at(7, 4, 113, 91);  // ProductScreen centres the preview in 113 x 91
    box.clip = true;
    Pack.Lbl desc = new Pack.Lbl(new String(), b.smallFont, 0).at(7, 58, 113, 12);
    desc.wrap = true;
    List<Pack.Btn> buttons = new ArrayList<>();
    for (int k = 0; k < 2; k++) buttons.add(b.item(17 * k, 113, 17, new Pack.X(88, row + k), b.bodyFont, k == 0 ? -47 : -48).code(-13));
    Pack.Sel btns = b.selector(3, 94, 113, 34, buttons);
    ((Pack.Wd) btns.kids.get(1)).vis = false;
    // the buttons sit inside the product list and take the focus of every entry: up/down choose a button,
    // left/right (not used by the vertical buttons) reach the list and choose a product
    for (Pack.Btn r : rows) r.focus = btns;
    Pack.Sel list = b.selector(4, 16, 120, 128, rows);
    list.vertical = false;
    list.selected = -1;  // selected when the screen is attached, so that the first entry is shown
    ((Pack.Wd) list.kids.get(1)).vis = false;
    list.add(btns);
    List<Object> v = b.screen(b.background(0x1c3d6e), b.soft(true, new Pack.X(83, 5), -61), b.soft(false, new Pack.X(83, 1), -79), box, desc, list,
        new Pack.Lbl(new Pack.X(88, 6), b.whiteBody, 1).at(0, 0, PackBuilder.W, 12));
    v.addAll(Arrays.asList(list, btns, buttons.get(0), buttons.get(1), preview, box, desc, n));
    for (int k = 0; k < 4; k++) v.add(k < n ? IDS[k] : null);
    for (int k = 0; k < 4; k++) v.add(k < n ? NAMES[k] : null);
    for (int k = 0; k < 4; k++) v.add(k < n ? PRICES[k] : null);
    for (int k = 0; k < 4; k++) v.add(k < n ? new Pack.X(88, row + 2 + k) : null);
    b.put(14, PackBuilder.STD, v);
  }
}
