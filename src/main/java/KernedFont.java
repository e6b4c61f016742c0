/**
 * Bitmap font that reads a glyph code map, a 17-byte header and, from major version 4, a kerning
 * table, then draws or measures runs of ShortText. Each glyph owns eight shorts: codeMap entry 7
 * holds its character code, kept sorted for binary search, while the frame's cells give bearing at
 * 4, advance at 6, and at 2 the width measure uses for a last character when inkWidth is set.
 * Characters go through mapChar before lookup, and kerned fonts add a pair offset after each drawn
 * glyph.
 */
public final class KernedFont extends Drawable {
    private static final short DEL_CHAR = 255;
    private static final short NEWLINE_CHAR = 10;
    public short[] codeMap;
    /**
     * Each row's first int is the pair key built by findKernIndex and its second is the x
     * adjustment; rows must be sorted by key for the binary search.
     */
    public int[][] kernTable;
    public short kernCount;
    /**
     * Byte 0 is the major version, byte 1 the line height and byte 2 the level.
     */
    public byte[] header;

    public KernedFont() {
        this.header = null;
        this.kernTable = null;
    }

    /**
     * Returns the next pen x. For the first drawn glyph the bearing is subtracted, so start 10,
     * bearing 2 and advance 8 draw at 8 and return 18; a later glyph draws at 10 and returns 20.
     */
    private short applyGlyph(FrameData frame, Sprite canvas, int glyphIndex, short startX, short startY, boolean firstChar) {
        short[] glyphs = frame.cells;
        int slot = glyphIndex << 3;
        short advance = glyphs[slot + 6];
        int bearingX = glyphs[slot + 4];
        int drawX = startX;
        if (firstChar) {
            drawX -= bearingX;
        }
        frame.draw(glyphIndex, canvas, ((short) drawX), startY, advance, glyphs[slot + 7], false, false);
        return (short) (drawX + advance + bearingX);
    }

    private int findGlyphIndex(short ch) {
        int lo = 0;
        int hi = ShortArrays.countBlocks(this.codeMap) - 1;
        // Both sides are compared unsigned, so codes above 32767 order correctly.
        int key = ch & 65535;
        while (lo <= hi) {
            int mid = (lo + hi) >> 1;
            int midKey = this.codeMap[(mid << 3) + 7] & 65535;
            if (key == midKey) {
                return mid;
            }
            if (key < midKey) {
                hi = mid - 1;
            } else {
                lo = mid + 1;
            }
        }
        // 65535 is the not-found sentinel that every caller tests.
        return 65535;
    }

    // Control characters map to 0 (not drawn), non-breaking spaces become a space,
    // and the soft hyphen is shown as '-' only at the end of the run.
    private short mapChar(short ch, boolean isLast) {
        int u = ch & 65535;
        if (u == NEWLINE_CHAR || u == 13 || u == 31 || u == 29) {
            return 0;
        }
        if (u == DEL_CHAR) {
            return 0;
        }
        if (u == 160 || u == 30) {
            return (short) 32;
        }
        if (u == 173) {
            return isLast ? (short) 45 : (short) 0;
        }
        return ch;
    }

    // Kerning pairs are keyed by (left << 16 | right)
    private int findKernIndex(short left, short right) {
        // Right is masked so that a negative short cannot set the high half; left 65 and right 86
        // give the key 4259926.
        int key = (left << 16 & ~0xffff) | (right & 65535);
        int lo = 0;
        int hi = this.kernCount - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >> 1;
            int midKey = IntArrays.getFirst(this.kernTable[mid]);
            if (key == midKey) {
                return mid;
            }
            if (key < midKey) {
                hi = mid - 1;
            } else {
                lo = mid + 1;
            }
        }
        return -1;
    }

    public final Drawable readFrom(Bitmap in) {
        this.codeMap = ShortArrays.asShortArray(in.readValue((byte) 52, false, false));
        this.header = in.readBytes(17);
        if (getMajorVersion() > 3) {
            this.kernCount = in.readShort();
            // With a zero or negative count the table stays null and the loop below does not run.
            if (this.kernCount > 0) {
                this.kernTable = new int[this.kernCount][];
            }
            for (int i = 0; i < this.kernCount; i++) {
                this.kernTable[i] = IntArrays.asIntArray(in.readValue((byte) 111, false, false));
            }
        }
        return this;
    }

    private byte getMajorVersion() {
        return this.header[0];
    }

    public final byte level() {
        return this.header[2];
    }

    public final byte lineHeight() {
        return this.header[1];
    }

    public final void draw(FrameData frame, Sprite canvas, ShortText text, short originX, short originY, int startOffset, int charCount) {
        boolean first = true;
        int idx;
        short x;
        int idx2;
        // A negative count means through the end of the text.
        if (charCount < 0) {
            charCount = text.length() - startOffset;
        }
        if (charCount == 0) {
            return;
        }
        // Old fonts have no kerning; only the final character is mapped with isLast set, so a soft
        // hyphen shows only there.
        if (getMajorVersion() <= 3) {
            idx = startOffset;
            x = originX;
            while (true) {
                short codePoint = mapChar(text.charAt(idx), charCount == 1);
                idx2 = idx + 1;
                if (codePoint != 0) {
                    int glyph = findGlyphIndex(codePoint);
                    if (glyph != 65535) {
                        x = applyGlyph(frame, canvas, glyph, x, originY, first);
                        first = false;
                    }
                }
                charCount--;
                if (charCount == 0) {
                    return;
                }
                idx = idx2;
            }
        } else {
            // Kerned fonts map one character ahead, so the pair offset between a drawn glyph and
            // the next mapped code can be added right after it.
            short prev = mapChar(text.charAt(startOffset), charCount == 1);
            idx2 = startOffset + 1;
            x = originX;
            for (; charCount > 1; charCount--) {
                short next = mapChar(text.charAt(idx2++), charCount == 2);
                if (prev != 0) {
                    int glyph = findGlyphIndex(prev);
                    if (glyph != 65535) {
                        x = applyGlyph(frame, canvas, glyph, x, originY, first);
                        first = false;
                        int kerningIndex = findKernIndex(prev, next);
                        if (kerningIndex != -1) {
                            x = (short) (x + IntArrays.getSecond(this.kernTable[kerningIndex]));
                        }
                    }
                }
                prev = next;
            }
            // The last character is drawn with nothing after it to kern.
            if (prev != 0) {
                int glyph = findGlyphIndex(prev);
                if (glyph != 65535) {
                    applyGlyph(frame, canvas, glyph, x, originY, first);
                }
            }
        }
    }

    /**
     * Sums per-character widths from probe plus kerning; the first character omits its bearing
     * when dropFirstBearing is set, which matches the pen advance draw gives a first glyph.
     */
    public final int measure(FrameData frame, ShortText text, int startOffset, int charCount, boolean inkWidth, boolean dropFirstBearing) {
        int width = 0;
        if (charCount < 0) {
            charCount = text.length() - startOffset;
        }
        if (charCount > 0) {
            while (true) {
                // Trailing raw characters that are 255, a newline or have no glyph are trimmed
                // before summing.
                short tail = text.charAt((startOffset + charCount) - 1);
                if (tail != DEL_CHAR && tail != NEWLINE_CHAR && findGlyphIndex(tail) != 65535) {
                    break;
                }
                charCount--;
                if (charCount <= 0) {
                    break;
                }
            }
            int idx = startOffset + 1;
            short prev = text.charAt(startOffset);
            boolean dropBearing = dropFirstBearing;
            // Post-decrement: with 3 characters the loop runs twice, and the probe after it adds
            // the third with isLast set.
            while (charCount-- > 1) {
                short next = text.charAt(idx);
                int glyphWidth = probe(frame, prev, dropBearing, false, inkWidth);
                if (getMajorVersion() > 3) {
                    int kern = findKernIndex(mapChar(prev, false), mapChar(next, charCount == 1));
                    if (kern != -1) {
                        glyphWidth += (short) IntArrays.getSecond(this.kernTable[kern]);
                    }
                }
                width += glyphWidth;
                idx++;
                dropBearing = false;
                prev = next;
            }
            width += probe(frame, prev, dropBearing, true, inkWidth);
        }
        return width;
    }

    public final int probe(FrameData frame, short ch, boolean dropBearing, boolean isLast, boolean inkWidth) {
        short[] glyphs = frame.cells;
        int glyphIndex = findGlyphIndex(mapChar(ch, isLast));
        if (glyphIndex == 65535) {
            return 0;
        }
        int slot = glyphIndex << 3;
        // Advance 8 and bearing 2 give 10, the same step draw takes for a non-first glyph; with
        // dropBearing the result is 8.
        int width = (isLast && inkWidth) ? glyphs[slot + 2] : glyphs[slot + 6];
        if (!dropBearing) {
            width += glyphs[slot + 4];
        }
        return width;
    }
}
