import java.io.*;
import java.util.*;
import java.util.zip.CRC32;

/**
 * Encoder core of the gamelib pack (read by the loaders Bitmap, LazyTable,
 * ResourceStream, ObjectDecoder). A section is a list of top-level values; a value is null, a Java value
 * (Integer, Short, Boolean, String, byte[] palette), a reference to a child section's value ({@link X}) or a
 * pack object ({@link Obj}). Writing the same Java object twice in one section writes it once and then a
 * back-reference to its pending slot, so aliasing is expressed by reusing the object.
 */
public class Pack {
  /** Reference to value {@code idx} of the child section with base table index {@code base} (83 = 83+L). */
  record X(int base, int idx) {}

  /** A pack object: its type tag and its body. */
  abstract static class Obj {
    abstract int type();
    abstract void body(Sec s);
  }

  /** Encoder for one section. */
  static class Sec {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final IdentityHashMap<Object, Integer> slot = new IdentityHashMap<>();
    final Map<Integer, Integer> childBase = new HashMap<>();
    int childTotal, pending;

    Sec(int[] children, Map<Integer, Integer> sizes) {
      for (int c : children) { childBase.put(c, childTotal); childTotal += sizes.getOrDefault(c, 0); }  // absent = empty section
    }

    void u8(int v) { out.write(v); }
    void bool(boolean b) { out.write(b ? 1 : 0); }
    void i32(int v) { u8(v >>> 24); u8(v >>> 16); u8(v >>> 8); u8(v); }
    void raw(byte[] b) { out.write(b, 0, b.length); }
    /** Packed short: 7 bits per byte, bit 0 = another byte follows (Bitmap.readPackedShort). */
    void ps(int v) {
      v = (short) v;
      if (v >= -64 && v < 64) { u8((v << 1) & 0xFF); return; }
      u8(((v & 0x7F) << 1) | 1);
      if (v >= -8192 && v < 8192) { u8(((v >> 7) & 0x7F) << 1); return; }
      u8((((v >> 7) & 0x7F) << 1) | 1);
      u8(((v >> 14) & 0x7F) << 1);
    }
    void shorts(short[] a) { for (short v : a) ps(v); }

    /** A reference: tag 0 + [type] + body for a new object, 1 for null, 2+index otherwise. */
    void ref(Object o, boolean withType) {
      if (o == null) { ps(1); return; }
      if (o instanceof X x) {
        Integer b = childBase.get(x.base());
        if (b == null) throw new IllegalStateException("no child " + x.base());
        ps(2 + b + x.idx());
        return;
      }
      Integer at = slot.get(o);
      if (at != null) { ps(2 + childTotal + at); return; }
      Obj obj = wrap(o);
      ps(0);
      if (withType) u8(obj.type());
      slot.put(o, pending++);
      obj.body(this);
    }
    void ref(Object o) { ref(o, true); }
    void refs(List<?> l) { ps(l.size()); for (Object o : l) ref(o, true); }
  }

  /** Java values as pack objects. */
  static Obj wrap(Object o) {
    if (o instanceof Obj ob) return ob;
    if (o instanceof Integer i) return simple(5, s -> s.i32(i));
    if (o instanceof Short v) return simple(3, s -> s.ps(v));
    if (o instanceof Boolean b) return simple(1, s -> s.bool(b));
    if (o instanceof String t) return simple(35, s -> { s.ps(t.length() + 1); for (char c : t.toCharArray()) s.ps(c); s.ps(0); });
    if (o instanceof byte[] p) return simple(33, s -> { s.ps((p.length - 4) / 3); s.raw(p); });
    throw new IllegalArgumentException("cannot encode " + o);
  }

  static Obj simple(int type, java.util.function.Consumer<Sec> body) {
    return new Obj() { int type() { return type; } void body(Sec s) { body.accept(s); } };
  }

  /** Encodes a section: flag 0, no dependency list, value count, pending count, values. */
  static byte[] section(List<?> values, int[] children, Map<Integer, Integer> sizes) {
    Sec s = new Sec(children, sizes);
    for (Object v : values) s.ref(v, true);
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    try {
      d.writeByte(0); d.writeInt(0); d.writeInt(values.size()); d.writeInt(s.pending);
      s.out.writeTo(d);
    } catch (IOException e) { throw new UncheckedIOException(e); }
    return b.toByteArray();
  }

  /**
   * Writes the pack: header (chunk size, total length), the table (count + absolute offsets), then the
   * sections, cut into files gamelib.0, gamelib.1, ... of {@code chunk} bytes. Table entries without a
   * section point at an empty section.
   */
  static void write(File dir, Map<Integer, byte[]> sections, int tableSize, int chunk) throws IOException {
    byte[] empty = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    int start = 8 + 4 + 4 * tableSize;
    int[] off = new int[tableSize];
    Map<byte[], Integer> seen = new IdentityHashMap<>();
    body.write(empty);
    for (int i = 0; i < tableSize; i++) {
      byte[] sec = sections.get(i);
      if (sec == null) { off[i] = start; continue; }
      Integer at = seen.get(sec);
      if (at == null) { at = start + body.size(); seen.put(sec, at); body.write(sec); }
      off[i] = at;
    }
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(all);
    int total = start + body.size();
    d.writeInt(chunk); d.writeInt(total); d.writeInt(tableSize);
    for (int o : off) d.writeInt(o);
    body.writeTo(d);
    byte[] bytes = all.toByteArray();
    dir.mkdirs();
    int k = 0;
    for (int p = 0; p < total; k++, p += chunk)
      try (FileOutputStream f = new FileOutputStream(new File(dir, "gamelib." + k))) {
        f.write(bytes, p, Math.min(chunk, total - p));
      }
    while (new File(dir, "gamelib." + k).delete()) k++;  // chunks left over from a bigger pack
  }

  // ---- widgets (Widget3 base: ps x, y, w, h, u8 flags bit0 = visible) ----
  static class Wd extends Obj {
    int x, y, w, h; boolean vis = true;
    int type() { return 0; }
    void body(Sec s) { s.ps(x); s.ps(y); s.ps(w); s.ps(h); s.u8(vis ? 1 : 0); }
    <T extends Wd> T at(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; return (T) this; }
    <T extends Wd> T hide() { vis = false; return (T) this; }
  }
  /** 68 SpriteGroup: offset, clipped, code byte, children. */
  static class Grp extends Wd {
    int offX, offY, code; boolean clip; List<Object> kids = new ArrayList<>();
    int type() { return 68; }
    void body(Sec s) { super.body(s); s.ps(offX); s.ps(offY); s.bool(clip); s.u8(code); s.refs(kids); }
    <T extends Grp> T add(Object... k) { kids.addAll(Arrays.asList(k)); return (T) this; }
    <T extends Grp> T code(int c) { code = c; return (T) this; }
  }
  /** 97 SwitchBox: group body, focus target, enabled, mode (shortcut key), command. */
  static class Btn extends Grp {
    Object focus; boolean enabled = true; int mode = -1, cmd;
    int type() { return 97; }
    void body(Sec s) { super.body(s); s.ref(focus); s.bool(enabled); s.u8(mode); s.ps(cmd); }
  }
  /** 98 ComponentGroup: group body, arrows, frame, vertical, centered, i32 count, i32 capacity, items. */
  static class Lst extends Grp {
    Object prev, next, frame; boolean vertical = true, centered; List<Object> items = new ArrayList<>();
    int type() { return 98; }
    void body(Sec s) {
      super.body(s); s.ref(prev); s.ref(next); s.ref(frame); s.bool(vertical); s.bool(centered);
      s.i32(items.size()); s.i32(items.size());
      for (Object o : items) s.ref(o);
    }
  }
  /** 96 SelectorGroup: list body, i32 selected, u8 flags (1 wrap, 2 lock focus, 4 auto advance). */
  static class Sel extends Lst {
    int selected, sflags = 1;
    int type() { return 96; }
    void body(Sec s) { super.body(s); s.i32(selected); s.u8(sflags); }
  }
  /** 71 FrameAnimation (text label): text, font, align (0 left, 1 centre, 2 right), ps 0, wrap. */
  static class Lbl extends Wd {
    Object text, font; int align; boolean wrap;
    Lbl(Object text, Object font, int align) { this.text = text; this.font = font; this.align = align; }
    int type() { return 71; }
    void body(Sec s) { super.body(s); s.ref(text, false); s.ref(font, false); s.u8(align); s.ps(0); s.bool(wrap); }
  }
  /** 53 ImageItem: image (type 91), flags (1 stretched, 2 tiled). */
  static class ImgW extends Wd {
    Object img; int iflags;
    int type() { return 53; }
    void body(Sec s) { super.body(s); s.ref(img); s.u8(iflags); }
  }
  /** 90 ModelView: ImageItem body (no image), FrameData, i32 start frame. */
  static class View extends ImgW {
    Object fd; int start;
    View(Object fd) { this.fd = fd; }
    int type() { return 90; }
    void body(Sec s) { super.body(s); s.ref(fd); s.i32(start); }
  }
  /** 76 PaletteComponent: a filled rectangle. */
  static class Rect extends Wd {
    int rgb;
    Rect(int rgb) { this.rgb = rgb; }
    int type() { return 76; }
    void body(Sec s) { super.body(s); s.u8(rgb >> 16); s.u8(rgb >> 8); s.u8(rgb); }
  }

  // ---- data objects ----
  /** 52 / 89 short arrays in blocks of 8: i32 block count, then the packed shorts. */
  static Obj shorts(int type, short[] a) { return simple(type, s -> { s.i32(a.length / 8); s.shorts(a); }); }
  /** 37 FrameData: cells (8 shorts each: srcX, srcY, w, h, dx, dy, frameW, frameH), sheet image. */
  static Obj frames(short[] cells, Object sheet) {
    Obj c = cells == null ? null : shorts(52, cells);
    return simple(37, s -> { s.ref(c, false); s.ref(sheet); });
  }
  /** 85 ScoreTracker: total, locked, i32 rate (16.16), listeners. */
  static class Trk extends Obj {
    int total, rate = 0x10000; boolean locked = true; List<Object> ls = new ArrayList<>();
    Trk(Object... l) { ls.addAll(Arrays.asList(l)); }
    int type() { return 85; }
    void body(Sec s) { s.ps(total); s.bool(locked); s.i32(rate); s.refs(ls); }
  }
  /** 88 SelectionScreen (property animator): target, i32 property, absolute, 89 track {t, v0..v3, 0, 0, 0}. */
  static Obj anim(Object target, int prop, boolean abs, Obj track) {
    return simple(88, s -> { s.ref(target); s.i32(prop); s.bool(abs); s.ref(track, false); });
  }
  static Obj track(int... tv) { // groups of 5: time, v0, v1, v2, v3
    short[] a = new short[tv.length / 5 * 8];
    for (int k = 0; k < tv.length / 5; k++) for (int j = 0; j < 5; j++) a[k * 8 + j] = (short) tv[k * 5 + j];
    return shorts(89, a);
  }
  /** 83 MediaHolder: mime code (0 audio/x-wav), i32 length, bytes. */
  static Obj media(int mime, byte[] data) { return simple(83, s -> { s.ps(mime); s.i32(data.length); s.raw(data); }); }
  /** 41 BinaryBlock. */
  static Obj block(byte[] data) { return simple(41, s -> { s.i32(data.length); s.raw(data); }); }
  /** 36 font: KernedFont 51 (code map, 17-byte header, version 0) + FrameData with the glyph sheet. */
  static Obj font(short[] codeMap, int lineHeight, int gap, Object sheet) {
    byte[] head = new byte[17];
    head[1] = (byte) lineHeight; head[2] = (byte) gap;
    Obj kf = simple(51, s -> { s.ref(shorts(52, codeMap), false); s.raw(head); });
    return simple(36, s -> { s.ref(kf); s.ref(frames(null, sheet)); });
  }

  /**
   * 91 image from a PNG file: i32 L, ps palette size, ps tRNS size, bool keep, IHDR data+CRC, [tRNS data+CRC],
   * i32 IDAT length, IDAT data+CRC (all IDAT chunks merged), then ref!33 PLTE data+CRC or null.
   */
  static Obj png(byte[] png) {
    byte[] ihdr = null, plte = null, trns = null;
    ByteArrayOutputStream idat = new ByteArrayOutputStream();
    for (int p = 8; p < png.length; ) {
      int n = ((png[p] & 255) << 24) | ((png[p + 1] & 255) << 16) | ((png[p + 2] & 255) << 8) | (png[p + 3] & 255);
      String name = new String(png, p + 4, 4);
      byte[] withCrc = Arrays.copyOfRange(png, p + 8, p + 12 + n);
      if (name.equals("IHDR")) ihdr = withCrc;
      else if (name.equals("PLTE")) plte = withCrc;
      else if (name.equals("tRNS")) trns = withCrc;
      else if (name.equals("IDAT")) idat.write(png, p + 8, n);
      p += 12 + n;
    }
    byte[] data = idat.toByteArray(), ih = ihdr, pl = plte, tr = trns;
    int crc = crc("IDAT", data);
    int alpha = tr == null ? 0 : tr.length - 4;
    return simple(91, s -> {
      s.i32(25 + data.length + (alpha > 0 ? alpha + 4 : 0));
      s.ps(pl == null ? 0 : (pl.length - 4) / 3); s.ps(alpha); s.bool(false);
      s.raw(ih);
      if (alpha > 0) s.raw(tr);
      s.i32(data.length); s.raw(data); s.i32(crc);
      s.ref(pl, false);
    });
  }

  static int crc(String name, byte[] data) {
    CRC32 c = new CRC32();
    c.update(name.getBytes());
    c.update(data);
    return (int) c.getValue();
  }
}
