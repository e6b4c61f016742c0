/**
 * Draws a text buffer with a font, either as one measured line or, when wrapping, as lines built
 * to fit the current width.
 */
public final class FrameAnimation extends Widget3 {
  /**
   * The first line shown
   */
  public short firstLine;
  
  /**
   * The text
   */
  public ShortText buffer = new ShortText();
  
  /**
   * The font used to draw the text
   */
  public StreamSlot font;

  /**
   * If set, trailing spaces of the buffer are kept when it is measured
   */
  public boolean trimmed;

  /**
   * The number of characters in the text
   */
  public int length;

  /**
   * The measured width of each line
   */
  public short[] lineWidths;
  
  /**
   * The number of lines
   */
  public short lineCount = 1;
  
  /**
   * The last width that the lines were built at
   */
  public short builtWidth;
  
  /**
   * Flags for how the text will be drawn
   */
  public byte mode = 0;

  /**
   * If set, the text is wrapped into lines that fit the width
   */
  public boolean wrapping;

  /**
   * Start index (low 16 bits) and end index (high 16 bits) of each line
   */
  public int[] lineTable;
  
  /**
   * Sets the wrapping mode.
   * 
   * @param on if <tt>true</tt>, wrapping is set; otherwise, wrapping is
   *           unset
   * @see #wrapping
   */
  public final void setWrapping(boolean on) {
    // If the wrapping mode changed
    if (on != wrapping) {
      // Record new wrapping mode
      wrapping = on;
      
      // Build the line table for the new mode (a single line when not wrapping)
      buildLineTable();
      // Request a repaint
      requestRepaint();
    }
  }

  public FrameAnimation() {
  }

  public FrameAnimation(SpriteGroup container) {
    setContainer(container);
  }

  /**
   * A null font is stored but nothing is rebuilt; paint then draws nothing until a font is set.
   */
  public final void setFont(StreamSlot tileset) {
    if (this.font != tileset) {
      this.font = tileset;
      
      // If the font was null, ignore
      if (tileset == null) {
        return;
      }
      
      // Rebuild the line table
      buildLineTable();
      
      // Refresh
      requestRepaint();
    }
  }

  public final void paint(Sprite g) {
    // If the buffer is empty or there is no font
    final ShortText buf = buffer;
    final StreamSlot ts = font;
    if (buf.isEmpty() || ts == null) {
      return;
    }
    
    // If wrapping is set and there is more than one line
    if (wrapping && (lineCount > 1)) {
      // Draw the lines from the first line shown
      g.drawRange(buf, lineTable, lineCount, x, y, width, height, 
            firstLine, ts, mode, lineWidths);
    } else {
      // Draw the full length of the text
      g.drawItem(buf, x, y, width, height, ts, mode, 0, length, 
          lineWidths[0]);      
    }
  }

  /**
   * Sets the first line shown. The parameter is clamped to the valid line range.
   * 
   * @param line the new first line
   */
  private void setFirstLine(int line) {
    // Negative values clamp to 0 and values past the end clamp to the last line; with lineCount 0
    // the value is kept as given.
    if (line < 0) {
      line = 0;
    } else if (line >= lineCount && lineCount > 0) {
      line = (short)(lineCount - 1);
    }
    firstLine = (short)line;
    
    // Refresh
    requestRepaint();
  }

  /**
   * @return the height of one line, as reported by the font
   */
  public final short getLineHeight() {
    // The font must be set.
    return (short) font.getHeight();
  }

  /**
   * Rebuilds the line table if the width has changed since it was built.
   */
  public final void onBoundsChanged() {
    // If wrapping is set and the width has changed
    if (wrapping && builtWidth != width) {
      // Rebuild the line table
      buildLineTable();
    }
  }

  /**
   * Repaints when visible and wrapping.
   */
  public final void onVisibilityChanged() {
    // If visible and wrapping is set
    if (visible && wrapping) {
      // Refresh
      requestRepaint();
    }
    super.onVisibilityChanged();
  }

  /**
   * Returns the width of the line at the specified index.
   * 
   * @param line the line index
   * @return the line width
   */
  private short lineWidthAt(int line) {
    return lineWidths[line];
  }


  /**
   * Measures the buffer with the font as a single line. The font and
   * the text must be set.
   * 
   * @param sq flag passed on to the font when measuring
   */
  private void measureText(boolean sq) {
    final ShortText buf = buffer;
    int k = length;
    if (buf != null && font != null) {
      // If trailing characters should be dropped
      if (!trimmed) {
        // Trim the final characters
        while (k > 0 && (buf.charAt(k - 1) == ' ' || buf.charAt(k - 1) == (char)29)) {
          k--;
        }
        
        // Set the final length to the new length
        length = k;
      }
      
      // Measure the whole text as one line
      final short[] ftb = new short[1];
      // Measures k characters, which is the trimmed length when trimming and the full length
      // otherwise.
      ftb[0] = (short) font.substringWidth(buf, 0, k, sq);
      
      // A one-entry array, so firstLineWidth and the single-line paint read index 0.
      lineWidths = ftb;
    } else if (buf == null) {
      // Set the length to zero; there is nothing in the buffer
      length = 0;
    }
  }

  public final void load(Bitmap data) {
    super.load(data);
    buffer = null;
    // The reads must keep this order: text, font, mode byte, a short that is read and discarded,
    // then the wrapping flag.
    buffer = ShortText.fromObject(data.readValue((byte) 35, false, false));
    length = buffer.length();
    font = StreamSlot.cast(data.readValue((byte) 36, false, false));
    mode = data.readByte();
    data.readShort();
    wrapping = data.readBoolean();
    // Built last, since the table needs the text, the font and the wrapping flag.
    buildLineTable();
  }

  public static FrameAnimation cast(Object o) {
    return (FrameAnimation)o;
  }

  /**
   * Sets the text buffer of this label.
   * @param buf the new text buffer
   */
  public final void setBuffer(ShortText buf) {
    applyBuffer(buf);
  }

  public final short firstLineWidth() {
    return lineWidthAt(0);
  }

  /**
   * Measures the text as a single line with default values
   */
  private void rebuildDefault() {
    measureText(true);
  }

  private byte lineSpacing() {
    return font.readByte();
  }


  /**
   * Builds the line table. This method is used with the wrapping mode.
   */
  private void buildLineTable() {
    // Without wrapping only lineWidths is rebuilt; lineTable keeps its old contents.
    if (!wrapping) {
      lineCount = 1;
      rebuildDefault();
      return;
    }
    final short w = width;
    final StreamSlot ds = font;
    // With zero width or no font the previous table, widths and line count stay as they were.
    if (w != 0 && ds != null) {
      final IntList intb = new IntList(192, 192);
      
      // Compute the split indices of the original text using the font
      final int n = computeLines(ds, w, intb);
      // Entry n is the closing entry, so the table has n+1 slots and the widths only n.
      final int size = n + 1;
      
      // Create the line table and the line widths
      final int[] lines = new int[size];
      final short[] widths = new short[size - 1];
      
      // Fill the table
      for (int i = 0; i <= n; i++) {
        // Start goes in the low 16 bits and end in the high 16, e.g. start 5, end 12 gives
        // 0x000C0005; indices above 65535 do not survive.
        lines[i] = readStart(intb, i) & 0xffff;
        lines[i] |= (readEnd(intb, i) << 16) & 0xffff0000;
      }
      
      // Fill the widths table
      for (int i = 0; i < (n); i++) {
        widths[i] = (short) (readWidth(intb, i));
      }
      
      // Copy main values to look up table
      lineTable = lines;
      lineWidths = widths;
      builtWidth = w;
      
      // Update line count
      lineCount = (short)n;
      
      // Update sprite's height
      setSize(w, (short) ((lineCount * getLineHeight()) - lineSpacing()));
    }
  }

  /**
   * Ensures that the list's capacity will be at least as large as
   * {@code 3*n}.
   */
  private static void ensureCapacity(IntList intb, int n) {
    // Sets the size, not just the capacity, so every triple below n can be written with set.
    final int limit = 3 * n;
    final int capacity = intb.capacity();
    intb.setSize(capacity > limit ? capacity : limit);
  }

  /**
   * Returns the index of the {@code i0}th integer of entry {@code i}
   * in the triplet list.
   */
  private static int tableIndex(int i, byte i0) {
    // E.g. entry 2, field 1 is at index 7.
    return 3 * i + i0;
  }

  /**
   * Returns the first value in this entry.
   */
  private static int readStart(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)0));
  }

  /**
   * Sets the first value in this entry.
   */
  private static void writeStart(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)0));
  }

  /**
   * Returns the second value in this entry.
   */
  private static int readEnd(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)1));
  }

  /**
   * Sets the second value in this entry.
   */
  private static void writeEnd(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)1));
  }

  /**
   * Returns the last value in this entry.
   */
  private static int readWidth(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)2));
  }

  /**
   * Sets the last value in this entry.
   */
  private static void writeWidth(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)2));
  }

  /**
   * Splits the buffer into lines no wider than {@code width}, storing a
   * (start index, end index, width) triple per line in {@code intb}.
   *
   * @return the number of lines
   */
  private int computeLines(StreamSlot ds, int width, IntList intb) {
    // Start at the beginning of the text
    final ShortText b = buffer;
    // state ranks the best break point found on this line: 4 none, 3 after a mask32 char, 2
    // between mask4 and mask2, 1 after a mask8 char, 0 split now. A break only replaces one of
    // equal or lower rank. lastSplit counts characters at the break that are left off the line.
    short n = 1;
    byte state = 4;
    short breakIndex = -1;
    int lineWidth = 0;
    int breakWidth = 0;
    boolean cr = false;
    short lastSplit = 0;
    ensureCapacity(intb, 2);
    writeStart(intb, 0, 0);
    short i = 0;
    
    // Advance the index until the end of the text
    short ch = b.charAt(0);
    int cc = CharClassifier.getCharCategory(ch);
    // Empty text yields one empty line, entry 0 spanning 0..0; the loop is skipped and 1 is
    // returned.
    if (ch == (char)0) {
      writeEnd(intb, 0, 0);
      writeStart(intb, 1, 1);
      n = 2;
    }
    // The text must end with char 0; each step reads one character ahead.
    while (ch != (char)0) {
      final short och = ch;
      final int occ = cc;
      ch = b.charAt(i + 1);
      cc = CharClassifier.getCharCategory(ch);
      
      // Width of the line if this character ends it
      final int nw = lineWidth + ds.charWidth(och,
          lineWidth == 0, true);
      boolean fit = width >= nw;
      // An exact fit counts only when the next character is of the mask8 kind.
      if (width == nw) {
        fit = CharClassifier.hasMask8(cc);
      }
      lineWidth += ds.charWidth(och,
              lineWidth == 0, false);
      boolean spc = false;
      
      // A CR followed by LF is skipped
      if (och == (char)13 && ch == (char)10) {
        cr = true;
      } else {
        if ((CharClassifier.hasMask16(occ))) {
          // An LF after a CR drops two characters, so the CR is left off the line too.
          short size = (short)(1 + (cr ? 1 : 0));
          if (state != 1 || breakIndex != (i - size)) {
            lastSplit = size;
          } else {
            lastSplit += size;
          }
          state = 0;
          spc = true;
        } else if (state >= 1 && CharClassifier.hasMask8(occ)) {
          // A soft hyphen is only a break point if it still fits
          if (och != (char)173 || fit) {
            short curr = (short)(1 - (och == (char)173 ? 1 : 0));
            if (state != 1 || breakIndex != (i - 1)) {
              lastSplit = curr;
            } else {
              lastSplit += curr;
            }
            state = 1;
            spc = true;
          }
        } else if (state >= 3 && CharClassifier.hasMask32(occ)) {
          state = 3;
          lastSplit = 1;
          spc = true;
        }
        
        // If the current character still fits
        if (fit) {
          if (state >= 2 && CharClassifier.hasMask4(occ) &&
                CharClassifier.hasMask2(cc)) {
            state = 2;
            lastSplit = 0;
            spc = true;
          }
          
          // If this is the last character
          if (state != 0 && ch == (char)0) {
            // Split now
            state = 0;
            // The end of text splits with nothing dropped unless a break char was just recorded.
            if (!spc) {
              lastSplit = 0;
            }
            spc = true;
          }
        } else // If the line will be too large
        {
          // If no break point was found yet
          if (state == 4) {
            // Split at the last character that fit
            breakIndex = (short) (i - 1);
            breakWidth = lineWidth - ds.charWidth(och,
                lineWidth == 0, false);
          }
        }
        
        // Record the break point
        if (spc) {
          breakIndex = i;
          breakWidth = lineWidth;
        }
        
        // Split at the last break point
        if (state == 0 || !fit) {
          // The next line starts right after breakIndex, so the characters after the break are
          // scanned again.
          i = breakIndex;
          ch = b.charAt(breakIndex);
          
          // Drop the characters removed by the split from the width
          while ((i) - lastSplit < breakIndex) {
            breakWidth -= ds.charWidth(ch,
                breakWidth == 0, false);
            breakIndex--;
            // If still in range
            if (breakIndex >= 0) {
              // Measure the previous character
              ch = b.charAt(breakIndex);
            }
          }
        
          // If the line is not empty, measure its last character as final
          if (breakIndex > readStart(intb, (n - 1))) {
            // Replaces the last character's running width with its width as the line's final
            // character.
            breakWidth -= ds.charWidth(ch,
                breakWidth == 0, false);
            breakWidth += ds.charWidth(ch,
                breakWidth == 0, true);
          }
          
          ensureCapacity(intb, (n + 1));
          writeWidth(intb, (n - 1), breakWidth);
          writeEnd(intb, (n - 1), breakIndex);
          writeStart(intb, n, (i + 1));
          n++;
      
          // Fetch the next character
          ch = b.charAt(i + 1);
          cc = CharClassifier.getCharCategory(ch);
          breakIndex = -1;
          lineWidth = 0;
          cr = false;
          state = 4;
          lastSplit = 0;
        }
      }
      i++;
    }
    // The closing entry starts at the end of the text and has all end bits set, which packs to
    // 0xffff.
    ensureCapacity(intb, (n + 1));
    writeStart(intb, n, i);
    writeEnd(intb, n, 0xffffffff);
    // Return the number of lines
    return n - 1;
  }

  private void applyBuffer(ShortText buf) {
    buffer = buf;
    // buf must not be null, since its length is read here.
    length = buffer.length();
        
    // Build the line table and set the first line shown
    buildLineTable();
    // Runs after the table is built so the clamp sees the new line count.
    setFirstLine(0);
  }

  /**
   * Sets the mode used when drawing.
   * 
   * @param newMode the new mode
   */
  public final void setMode(byte newMode) {
    if (mode != newMode) {
      mode = newMode;
      requestRepaint();
    }
  }
}
