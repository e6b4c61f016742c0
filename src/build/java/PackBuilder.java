import java.awt.*;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Builds the game's data pack gamelib.0, gamelib.1, ... from readable sources:
 * texts from src/pack/*.txt, placeholder art, glyph sheets rendered from DejaVu Sans and short
 * generated sounds. Usage: java -cp &lt;classes&gt; PackBuilder &lt;outdir&gt; [&lt;pack source dir&gt;, default src/pack]
 */
public class PackBuilder extends Pack {
  static final String[] LANGS = {"de", "en", "es", "fr", "it"};
  static final int W = 128, H = 160, TABLE = 228, CHUNK = 32768;
  /** Colour styles 0..5 (blue, pink, yellow, brown, green, orange) and 6 neutral. */
  static final int[] STYLE = {0x2a6fd6, 0xe04c9a, 0xf2c813, 0x8a5a2b, 0x2f9e44, 0xf08c1a, 0x808890};
  static final int[] STD = {55, 83, 18, 88, 19};

  final Map<Integer, byte[]> out = new HashMap<>();
  final Map<Integer, Integer> sizes = new HashMap<>();
  final Map<Integer, List<List<String>>> texts = new HashMap<>();

  public static void main(String[] args) throws Exception {
    System.setProperty("java.awt.headless", "true");
    PackBuilder b = new PackBuilder();
    try (DirectoryStream<Path> d = Files.newDirectoryStream(Paths.get(args.length > 1 ? args[1] : "src/pack"), "*.txt")) {
      for (Path p : d) b.readTexts(p);
    }
    b.build();
    write(new File(args[0]), b.out, TABLE, CHUNK);
  }

  void readTexts(Path p) throws IOException {
    List<List<String>> cur = null;
    for (String line : Files.readAllLines(p, StandardCharsets.UTF_8)) {
      if (line.isBlank() || line.startsWith("#")) continue;
      if (line.startsWith("@")) { texts.put(Integer.parseInt(line.substring(1).split("\\s+")[0]), cur = new ArrayList<>()); continue; }
      List<String> row = Arrays.asList(line.split("\\|", -1));
      if (row.size() != 5) throw new IOException("need 5 languages: " + line);
      cur.add(row);
    }
  }

  /** Adds a non-localized section. */
  void put(int index, int[] children, List<?> values) {
    out.put(index, section(values, children, sizes));
    sizes.put(index, values.size());
  }

  /** Adds a localized section base+L for L = 0..4; identical variants share their bytes. */
  void putLocalized(int base, java.util.function.IntFunction<List<?>> values) {
    List<byte[]> done = new ArrayList<>();
    for (int l = 0; l < 5; l++) {
      List<?> v = values.apply(l);
      byte[] b = section(v, new int[0], sizes);
      for (byte[] d : done) if (Arrays.equals(d, b)) b = d;
      done.add(b);
      out.put(base + l, b);
      if (sizes.containsKey(base) && sizes.get(base) != v.size()) throw new IllegalStateException("size of " + base);
      sizes.put(base, v.size());
    }
  }

  List<String> texts(int section, int lang) {
    List<String> r = new ArrayList<>();
    for (List<String> row : texts.get(section)) r.add(row.get(lang));
    return r;
  }

  static List<Object> list(int n) { return new ArrayList<>(Collections.nCopies(n, null)); }
  static int[] kids(int[] base, int... more) {
    int[] r = Arrays.copyOf(base, base.length + more.length);
    System.arraycopy(more, 0, r, base.length, more.length);
    return r;
  }

  // ---------------------------------------------------------------- content
  void build() throws IOException {
    putLocalized(83, l -> texts(83, l));
    putLocalized(88, l -> texts(88, l));
    ClassicSections.buildQuestions(this);   // section 103+L (read by the main menu) and the question chunks
    put(55, new int[0], List.of(0));
    put(56, new int[0], List.of(png(solid(W, H, 0x1c3d6e))));
    buildCommon();
    buildShared();
    buildBoot();
    buildMainMenu();
    buildLanguage();
    buildDialog();
    buildHelp();
    ClassicSections.build(this);
    StageSections.build(this);
    SettingsSections.build(this);
    StoreSections.build(this);
  }

  /** Fonts and arrows: the objects while section 18 is built, references to its values afterwards. */
  Object titleFont, smallFont, bodyFont, whiteSmall, whiteBody, arrowFd;

  /** Section 18: fonts, window frames, list arrows. Child: 83+L. */
  void buildCommon() throws IOException {
    String dir = "/usr/share/fonts/truetype/dejavu/";
    titleFont = glyphFont(dir + "DejaVuSansCondensed-Bold.ttf", 11, 0xffffff);   // 4: window titles, on their colour strip
    Object textFont = glyphFont(dir + "DejaVuSansCondensed-Bold.ttf", 11, 0x202020);   // 31: questions and messages, on the pale window
    smallFont = glyphFont(dir + "DejaVuSansCondensed.ttf", 10, 0x202020);
    bodyFont = glyphFont(dir + "DejaVuSansCondensed-Bold.ttf", 10, 0x202020);
    whiteSmall = glyphFont(dir + "DejaVuSansCondensed.ttf", 10, 0xffffff);
    whiteBody = glyphFont(dir + "DejaVuSansCondensed-Bold.ttf", 10, 0xffffff);
    List<Object> v = list(54);
    v.set(4, titleFont);
    for (int s = 0; s < 6; s++) v.set(5 + s, frames(cell(8, 8), png(solid(8, 8, mix(STYLE[s], 0xffffff, 0.8)))));
    for (int s = 0; s < 7; s++) v.set(11 + s, frames(cell(8, 13), png(solid(8, 13, STYLE[s]))));
    arrowFd = frames(cell(7, 7), png(solid(7, 7, 0xffffff)));
    for (int s = 0; s < 12; s++) v.set(19 + s, arrowFd);
    v.set(31, textFont); v.set(32, smallFont); v.set(33, bodyFont);
    v.set(34, whiteSmall); v.set(35, whiteBody);
    v.set(53, new X(83, 6));
    v.set(18, scroller(0, 0, 100, 40, ""));  // message box text panel (BoardPanel)
    put(18, new int[]{83}, v);
    titleFont = new X(18, 4); smallFont = new X(18, 32); bodyFont = new X(18, 33);
    whiteSmall = new X(18, 34); whiteBody = new X(18, 35); arrowFd = new X(18, 19);
  }

  /** Section 19: shared menu resources (sounds, menu animations, card images, logos). */
  void buildShared() throws IOException {
    List<Object> v = list(52);
    v.set(14, media(0, wav(660, 250)));
    v.set(15, media(0, wav(880, 120)));
    List<Object> cards = new ArrayList<>();
    for (int i = 0; i < 8; i++)   // per-card slide-in, relative to the start position x = 128
      cards.add(anim(null, 1, false, i == 0 ? track(0, 0, 0, 0, 0, 200, -77, 0, 0, 0)
          : track(0, 0, 0, 0, 0, 20 * i, 0, 0, 0, 0, 20 * i + 200, -77, 0, 0, 0)));
    Obj slideIn = anim(null, 1, false, track(0, 0, 0, 0, 0, 100, -17, 0, 0, 0));
    Obj slideOut = anim(null, 1, false, track(0, 0, 0, 0, 0, 100, 17, 0, 0, 0));
    v.set(22, new Trk(cards.toArray())); v.set(23, 360);
    v.set(24, new Trk(slideIn)); v.set(25, 100);
    v.set(26, new Trk(slideOut)); v.set(27, 100);
    v.set(28, slideIn); v.set(29, slideOut);
    for (int i = 0; i < 8; i++) v.set(30 + i, cards.get(i));
    for (int s = 0; s < 6; s++) v.set(38 + s, png(solid(16, 16, STYLE[s])));
    Obj arrow = frames(cell(7, 4), png(solid(7, 4, 0xffffff)));
    v.set(44, new View(arrow).hide()); v.set(45, new View(arrow).hide());
    Obj chase = track(0, 0, 0, 0, 0, 100, 0, 0, 0, 0);
    Obj chaser = anim(null, 109, true, chase);
    v.set(46, new Trk(chaser)); v.set(47, chaser); v.set(48, chase);
    for (int k = 0; k < 3; k++) v.set(49 + k, frames(cell(30, 30), png(solid(30, 30, new int[]{0xf2c813, 0xe04c9a, 0x2f9e44}[k]))));
    put(19, new int[]{55, 83, 18, 88}, v);
  }

  /** A soft key: SwitchBox with a label (child 0). */
  Btn soft(boolean left, Object text, int cmd) {
    Btn b = new Btn().at(left ? 0 : W / 2, H - 14, W / 2, 14);
    b.cmd = cmd;
    Lbl l = new Lbl(text, whiteSmall, left ? 0 : 2).at(2, 1, W / 2 - 4, 12);
    return b.add(l);
  }

  /** Screen skeleton: item 0 root (child 0 = background group), items 1, 2 soft keys. */
  List<Object> screen(Grp bg, Btn left, Btn right, Object... more) {
    Grp root = new Grp().at(0, 0, W, H);
    root.add(bg).add(more).add(left, right);
    return new ArrayList<>(List.of(root, left, right));
  }

  Grp background(int rgb, Object... more) {
    return new Grp().add(new Rect(rgb).at(0, 0, W, H)).add(more).at(0, 0, W, H);
  }

  /** A vertical selector: child 0 the frame with the items, child 1 the arrow group (2 arrow SwitchBoxes). */
  Sel selector(int x, int y, int w, int h, List<Btn> items) {
    Sel s = new Sel().at(x, y, w, h);
    Grp frame = new Grp().at(0, 0, w, h);
    frame.kids.addAll(items);
    Grp arrows = new Grp().at(0, 0, w, h);
    for (int k = 0; k < 2; k++) { Btn a = new Btn().at(0, 0, 7, 7); a.add(new View(arrowFd).at(0, 0, 7, 7)); arrows.add(a); }
    s.add(frame, arrows);
    s.frame = frame;
    s.items.addAll(items);
    return s;
  }

  Btn item(int y, int w, int h, Object text, Object font, int cmd) {
    Btn b = new Btn().at(0, y, w, h);
    b.cmd = cmd;
    return b.add(new Lbl(text, font, 0).at(4, (h - 12) / 2, w - 8, 12));
  }

  /** Boot: overlay (0), header bars (1), title (3), splash (5), "sound on?" (13). */
  void buildBoot() throws IOException {
    Grp overlay = new Grp().add(new Rect(0xffffff).at(44, 76, 40, 6)).at(0, 0, W, H);
    List<Object> v0 = list(1);
    v0.set(0, overlay);
    put(0, new int[0], v0);

    List<Object> v1 = new ArrayList<>();
    v1.add(new Grp().at(0, 0, W, 16));
    // title bars per style; ListLayout also moves this bar over the selected row (codes -10..-13), so it is translucent
    for (int s = 0; s < 7; s++) v1.add(frames(cell(8, 16), png(solid(8, 16, 0x90000000 | STYLE[s]))));
    put(1, new int[0], v1);

    // 3: title screen; item 3 the logo view, item 4 the splash image (section 56 item 0)
    ImgW splash = new ImgW().at(0, 0, W, H);
    splash.img = new X(56, 0);
    View logo = new View(new X(19, 49)).at(49, 50, 30, 30);
    List<Object> v3 = screen(new Grp().add(splash, logo).at(0, 0, W, H), soft(true, "", 0).hide(), soft(false, "", 0).hide());
    v3.add(logo); v3.add(splash);
    put(3, kids(STD, 56), v3);

    // 5: timed splash, item 3 a view with 3 frames
    short[] c3 = new short[24];
    for (int k = 0; k < 3; k++) System.arraycopy(cell(20, 20), 0, c3, k * 8, 8);
    for (int k = 0; k < 3; k++) c3[k * 8] = (short) (20 * k);
    View view = new View(frames(c3, png(strip(20, 20, 0xffffff, 0xf2c813, 0xe04c9a)))).at(54, 70, 20, 20);
    List<Object> v5 = screen(background(0x000000, view), soft(true, "", 0).hide(), soft(false, "", 0).hide());
    v5.add(view);
    put(5, STD, v5);

    // 13: "enable sound?" with yes (-69) / no (-70)
    List<Btn> yn = List.of(item(0, 100, 17, new X(83, 2), bodyFont, -69), item(20, 100, 17, new X(83, 3), bodyFont, -70));
    Sel sel = selector(14, 60, 100, 40, yn);
    Lbl q = new Lbl(new X(88, 8), whiteBody, 1).at(4, 30, W - 8, 14);
    List<Object> v13 = screen(background(0x1c3d6e, q), soft(true, new X(83, 0), 0), soft(false, new X(83, 3), -70), sel);
    v13.add(sel);
    put(13, STD, v13);
  }

  /** Section 7: main menu with its 8 cards. Children: std + 103+L. */
  void buildMainMenu() {
    int[] cmd = {-3, -12, -6, -7, -37, -38, -42, -39};
    int[] code = {-17, -18, -19, -22, -24, -25, -23, -26};  // screens take their colour from these (Categories.hashKey)
    List<Btn> cards = new ArrayList<>();
    for (int i = 0; i < cmd.length; i++) {
      Btn c = new Btn().code(code[i]).at(51, 18 * i, 94, 15);
      c.cmd = cmd[i];
      c.mode = 0;
      cards.add(c.add(new Lbl(new X(88, i), bodyFont, 0).at(4, 2, 88, 12)));
    }
    // Cards rest at x = 51 and are 94 wide: the list is 145 wide (the screen clips it), otherwise
    // selecting a card scrolls the whole list 17 px to the left to show the card's right end.
    Sel sel = selector(0, 14, 145, 130, cards);
    sel.kids.remove(1);  // no arrow group: the menu uses section 19 items 44/45
    View logo = new View(new X(19, 49)).at(2, 20, 30, 30);
    Grp bg = background(0x1c3d6e, new Rect(0x10284a).at(0, 0, W, 12), logo);
    List<Object> v = screen(bg, soft(true, new X(83, 5), 0), soft(false, new X(83, 4), -39), sel);
    v.add(sel);
    put(7, kids(STD, 103), v);
  }

  /** Section 6: language picker / menu. Items 4+3k, 5+3k, 6+3k: soft-key texts in language k. */
  void buildLanguage() {
    String[] names = {"Deutsch", "English", "Español", "Français", "Italiano"};
    int[] cmd = {-102, -100, -105, -101, -103};
    List<Btn> items = new ArrayList<>();
    for (int k = 0; k < 5; k++) items.add(item(17 * k, 120, 17, names[k], bodyFont, cmd[k]).code(-13));  // -13: highlighted row
    Sel sel = selector(4, 24, 120, 110, items);
    List<Object> v = screen(background(0x1c3d6e), soft(true, new X(83, 5), 0), soft(false, new X(83, 4), -78), sel);
    v.add(sel);
    for (int k = 0; k < 5; k++) {
      List<String> t = texts(83, k);
      v.add(t.get(5)); v.add(t.get(1)); v.add(t.get(4));
    }
    put(6, STD, v);
  }

  /**
   * Section 12: ChoiceCard dialogs. Item 3 the yes/no carousel (buttons 8, 9), 4 the message scroller,
   * 5 its frame, 6 its scroll bar; 10..18 and 22 the messages (88+L items 10..19), 20/21 the button labels.
   * ChoiceCard moves the carousel to y = 21 + text height for short texts.
   */
  void buildDialog() {
    Lbl text = new Lbl(new X(88, 10), bodyFont, 1).at(0, 0, 113, 12);
    text.wrap = true;
    Grp frame = new Grp().add(text).at(0, 0, 113, 91);
    Lst msg = new Lst().add(frame).at(7, 18, 113, 91);
    msg.frame = frame;
    msg.items.add(text);
    Rect bar = new Rect(STYLE[6]).at(121, 18, 3, 91);
    List<Btn> yn = new ArrayList<>();
    for (int k = 0; k < 2; k++) {
      Btn b = new Btn().at(0, 0, 60, 17);
      yn.add(b.add(new Lbl(new X(83, 2 + k), bodyFont, 1).at(0, 2, 60, 12)));
    }
    Sel sel = selector(7, 111, 113, 17, yn);
    sel.vertical = false;
    ((Grp) sel.frame).clip = true;  // one button visible at a time
    List<Object> v = screen(background(0x1c3d6e), soft(true, new X(83, 5), 0), soft(false, new X(83, 1), -79), msg, bar, sel);
    v.addAll(Arrays.asList(sel, msg, frame, bar, null, yn.get(0), yn.get(1)));
    for (int k = 10; k < 19; k++) v.add(new X(88, k));
    v.addAll(Arrays.asList(null, new X(83, 2), new X(83, 3), new X(88, 19)));
    put(12, STD, v);
  }

  /** A text scroller for ScrollLayout: child 0 the content, child 1 the arrow bar (2 arrow SwitchBoxes), item 0 a wrapped label. */
  Lst scroller(int x, int y, int w, int h, Object text) {
    Lbl l = new Lbl(text, bodyFont, 0).at(0, 0, w, 12);
    l.wrap = true;
    Grp content = new Grp().add(l).at(0, 0, w, h);
    content.clip = true;
    Grp bar = new Grp().at(0, h - 9, w, 9);
    for (int k = 0; k < 2; k++) bar.add(new Btn().add(new View(arrowFd).at(0, 0, 7, 7)).at(k * (w - 7), 1, 7, 7));
    Lst g = new Lst().add(content, bar).at(x, y, w, h);
    g.frame = content;
    g.items.add(l);
    return g;
  }

  /**
   * Section 8: help pages. Item 3 a horizontal selector of 5 pages (left/right), page k holds a title and the
   * scroller 11+k with text 4+k (88+L items 20..24); the last page also holds the version footer 16 (texts 9, 10).
   */
  void buildHelp() {
    List<Btn> pages = new ArrayList<>();
    List<Object> v = list(17);
    for (int k = 0; k < 5; k++) {
      Btn p = new Btn().at(124 * k, 0, 124, 128);
      Lst sc = scroller(4, 18, 116, k < 4 ? 108 : 60, new X(88, 20 + k));
      v.set(11 + k, sc);
      p.add(new Lbl((k + 1) + "/5", bodyFont, 1).at(0, 2, 124, 12), sc);
      pages.add(p);
    }
    Lst foot = scroller(4, 82, 116, 40, new X(88, 25));
    pages.get(4).add(foot);
    Sel sel = selector(2, 16, 124, 128, pages);
    sel.vertical = false;
    ((Grp) sel.frame).clip = true;
    Grp arrows = (Grp) sel.kids.get(1);  // child 0 left ("next" in ComponentGroup terms), child 1 right
    sel.next = ((Btn) arrows.kids.get(0)).at(3, 5, 7, 7);
    sel.prev = ((Btn) arrows.kids.get(1)).at(114, 5, 7, 7);
    List<Object> s = screen(background(0x1c3d6e), soft(true, "", 0).hide(), soft(false, new X(83, 1), -79), sel);
    for (int k = 0; k < 3; k++) v.set(k, s.get(k));
    v.set(3, sel);
    for (int k = 4; k < 11; k++) v.set(k, new X(88, 16 + k));
    v.set(16, foot);
    put(8, STD, v);
  }

  // ---------------------------------------------------------------- art and sound
  static short[] cell(int w, int h) { return new short[]{0, 0, (short) w, (short) h, 0, 0, (short) w, (short) h}; }

  static int mix(int a, int b, double t) {
    int r = 0;
    for (int sh = 0; sh <= 16; sh += 8)
      r |= (int) Math.round(((a >> sh) & 255) * (1 - t) + ((b >> sh) & 255) * t) << sh;
    return r;
  }

  static BufferedImage solid(int w, int h, int rgb) { return strip(w, h, rgb); }

  /** Frames of w x h side by side, one colour each (0xAARRGGBB if any colour has a non-zero alpha byte). */
  static BufferedImage strip(int w, int h, int... rgb) {
    boolean alpha = Arrays.stream(rgb).anyMatch(c -> c >>> 24 != 0);
    BufferedImage im = new BufferedImage(w * rgb.length, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    for (int k = 0; k < rgb.length; k++) for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) im.setRGB(k * w + x, y, rgb[k]);
    return im;
  }

  static Obj png(BufferedImage im) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    ImageIO.write(im, "png", b);
    return Pack.png(b.toByteArray());
  }

  /** Every character the texts can use. */
  static final String CHARS;
  static {
    StringBuilder b = new StringBuilder();
    for (char c = 32; c < 127; c++) b.append(c);
    for (char c = 161; c < 256; c++) b.append(c);
    b.append("‘’“”–—…€•");
    CHARS = b.toString();
  }

  /**
   * A bitmap font: glyphs rendered from a TrueType file into one RGBA sheet; code map entries
   * {srcX, srcY, w, h, bearing, 0, advance - bearing, char}, sorted by char.
   */
  static Obj glyphFont(String file, float size, int rgb) throws IOException {
    Font f;
    try { f = Font.createFont(Font.TRUETYPE_FONT, new File(file)).deriveFont(size); }
    catch (FontFormatException e) { throw new IOException(e); }
    BufferedImage tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g0 = tmp.createGraphics();
    g0.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    FontMetrics fm = g0.getFontMetrics(f);
    int asc = fm.getAscent(), lh = fm.getAscent() + fm.getDescent();
    char[] cs = CHARS.toCharArray();
    Arrays.sort(cs);
    int sheetW = 256, x = 0, y = 0;
    int[][] geo = new int[cs.length][];
    for (int i = 0; i < cs.length; i++) {
      GlyphVector gv = f.createGlyphVector(g0.getFontRenderContext(), String.valueOf(cs[i]));
      Rectangle r = gv.getPixelBounds(null, 0, 0);
      int adv = fm.charWidth(cs[i]);
      int left = Math.min(0, r.isEmpty() ? 0 : r.x), right = Math.max(adv, r.isEmpty() ? 0 : r.x + r.width);
      int w = Math.max(1, right - left);
      if (x + w > sheetW) { x = 0; y += lh; }
      geo[i] = new int[]{x, y, w, left, adv};
      x += w;
    }
    BufferedImage sheet = new BufferedImage(sheetW, y + lh, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = sheet.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setFont(f);
    g.setColor(new Color(rgb));
    short[] map = new short[cs.length * 8];
    for (int i = 0; i < cs.length; i++) {
      int[] q = geo[i];
      g.setClip(q[0], q[1], q[2], lh);
      g.drawString(String.valueOf(cs[i]), q[0] - q[3], q[1] + asc);
      short[] e = {(short) q[0], (short) q[1], (short) q[2], (short) lh, (short) q[3], 0, (short) (q[4] - q[3]), (short) cs[i]};
      System.arraycopy(e, 0, map, i * 8, 8);
    }
    g.dispose();
    return font(map, lh, fm.getDescent() / 2, png(sheet));
  }

  /** A short sine beep as an 8 kHz, 8-bit mono WAV. */
  static byte[] wav(int hz, int ms) {
    int n = 8000 * ms / 1000;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    try {
      d.writeBytes("RIFF"); d.writeInt(Integer.reverseBytes(36 + n)); d.writeBytes("WAVEfmt ");
      d.writeInt(Integer.reverseBytes(16)); d.writeShort(Short.reverseBytes((short) 1)); d.writeShort(Short.reverseBytes((short) 1));
      d.writeInt(Integer.reverseBytes(8000)); d.writeInt(Integer.reverseBytes(8000));
      d.writeShort(Short.reverseBytes((short) 1)); d.writeShort(Short.reverseBytes((short) 8));
      d.writeBytes("data"); d.writeInt(Integer.reverseBytes(n));
      for (int i = 0; i < n; i++) d.writeByte(128 + (int) (60 * Math.sin(2 * Math.PI * hz * i / 8000.0) * Math.min(1, (n - i) / 400.0)));
    } catch (IOException e) { throw new UncheckedIOException(e); }
    return b.toByteArray();
  }
}
