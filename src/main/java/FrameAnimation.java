public final class FrameAnimation extends Widget3 {
  /**
   * The current frame
   */
  public short frameIndex;
  
  /**
   * The frame strip
   */
  public ShortText buffer = new ShortText();
  
  /**
   * The tileset used to display the text
   */
  public StreamSlot tileset;

  /**
   * If set, trailing spaces of the buffer are kept when it is measured
   */
  public boolean trimmed;

  /**
   * The number of characters in the frame strip
   */
  public int length;

  /**
   * The measured width of each frame
   */
  public short[] frameOffsets;
  
  /**
   * The number of frames
   */
  public short frameCount = 1;
  
  /**
   * The last width that the frames were built at
   */
  public short lastIndex;
  
  /**
   * Flags for how the frame strip will be drawn
   */
  public byte mode = 0;

  /**
   * If set, the strip is split into frames that fit the width
   */
  public boolean looping;

  /**
   * Start index (low 16 bits) and end index (high 16 bits) of each frame
   */
  public int[] frameTable;
  
  /**
   * Sets the looping mode.
   * 
   * @param bp if <tt>true</tt>, looping is set; otherwise, looping is
   *           unset
   * @see #looping
   */
  public final void setLooping(boolean bp) {
    // If the looping mode changed
    if (bp != looping) {
      // Record new looping mode
      looping = bp;
      
      // Build the frame table for the new mode (a single frame when not looping)
      buildFrameTable();
      // Request a repaint
      requestRepaint();
    }
  }

  public FrameAnimation() {
  }

  public FrameAnimation(SpriteGroup container) {
    setContainer(container);
  }

  public final void setTileset(StreamSlot tileset) {
    if (this.tileset != tileset) {
      this.tileset = tileset;
      
      // If the tileset was null, ignore
      if (tileset == null) {
        return;
      }
      
      // Rebuild the frame table
      buildFrameTable();
      
      // Refresh
      requestRepaint();
    }
  }

  public final void paint(Sprite g) {
    // If the buffer is empty or there is no tileset
    final ShortText buf = buffer;
    final StreamSlot ts = tileset;
    if (buf.isEmpty() || ts == null) {
      return;
    }
    
    // If looping is set and there is more than one frame
    if (looping && (frameCount > 1)) {
      // Draw the current frame of the strip
      g.drawRange(buf, frameTable, frameCount, x, y, width, height, 
            frameIndex, ts, mode, frameOffsets);
    } else {
      // Draw the full length of the strip
      g.drawItem(buf, x, y, width, height, ts, mode, 0, length, 
          frameOffsets[0]);      
    }
  }

  /**
   * Sets the current frame. The parameter is clamped to the valid frame range.
   * 
   * @param f the new frame
   */
  private void setFrame(int f) {
    if (f < 0) {
      f = 0;
    } else if (f >= frameCount && frameCount > 0) {
      f = (short)(frameCount - 1);
    }
    frameIndex = (short)f;
    
    // Refresh
    requestRepaint();
  }

  /**
   * @return the height of one frame, as reported by the tileset
   */
  public final short getFrame() {
    return (short) tileset.available();
  }

  /**
   * Rebuilds the frame table if the width has changed since it was built.
   */
  public final void onPositionChanged() {
    // If looping is set and the width has changed
    if (looping && lastIndex != width) {
      // Rebuild the frame table
      buildFrameTable();
    }
  }

  /**
   * Repaints when visible and looping.
   */
  public final void onSizeChanged() {
    // If visible and looping is set
    if (visible && looping) {
      // Refresh
      requestRepaint();
    }
    super.onSizeChanged();
  }

  /**
   * Returns the frame width at the specified index.
   * 
   * @param i the frame index
   * @return the frame width
   */
  private short frameAt(int i) {
    return frameOffsets[i];
  }


  /**
   * Measures the buffer with the tileset as a single frame. The tileset and
   * the text must be set.
   * 
   * @param sq flag passed on to the tileset when measuring
   */
  private void rebuildBuffer(boolean sq) {
    final ShortText buf = buffer;
    int k = length;
    if (buf != null && tileset != null) {
      // If trailing characters should be dropped
      if (!trimmed) {
        // Trim the final characters
        while (k > 0 && (buf.charAt(k - 1) == ' ' || buf.charAt(k - 1) == (char)29)) {
          k--;
        }
        
        // Set the final length to the new length
        length = k;
      }
      
      // Measure the whole text as one frame
      final short[] ftb = new short[1];
      ftb[0] = (short) tileset.readSome(buf, 0, k, sq);
      
      frameOffsets = ftb;
    } else if (buf == null) {
      // Set the length to zero; there is nothing in the buffer
      length = 0;
    }
  }

  public final void load(Bitmap data) {
    super.load(data);
    buffer = null;
    buffer = ShortText.fromObject(data.readValue((byte) 35, false, false));
    length = buffer.length();
    tileset = StreamSlot.cast(data.readValue((byte) 36, false, false));
    mode = data.readByte();
    data.readShort();
    looping = data.readBoolean();
    buildFrameTable();
  }

  public static FrameAnimation cast(Object o) {
    return (FrameAnimation)o;
  }

  /**
   * Sets the text buffer of this frame animation.
   * @param buf the new text buffer
   */
  public final void setBuffer(ShortText buf) {
    applyBuffer(buf);
  }

  public final short firstFrame() {
    return frameAt(0);
  }

  /**
   * Rebuilds the text in the frame strip with default values
   */
  private void rebuildDefault() {
    rebuildBuffer(true);
  }

  private byte defaultSpan() {
    return tileset.readByte();
  }


  /**
   * Builds the frame table. This method is used with the looping mode.
   */
  private void buildFrameTable() {
    if (!looping) {
      frameCount = 1;
      rebuildDefault();
      return;
    }
    final short w = width;
    final StreamSlot ds = tileset;
    if (w != 0 && ds != null) {
      final IntList intb = new IntList(192, 192);
      
      // Compute the split indicies of the original text using the tileset
      final int n = computeFrames(ds, w, intb);
      final int size = n + 1;
      
      // Create the frame table and the frame offsets
      final int[] it = new int[size];
      final short[] fot = new short[size - 1];
      
      // Fill the table
      for (int i = 0; i <= n; i++) {
        it[i] = readLow(intb, i) & 0xffff;
        it[i] |= (readMid(intb, i) << 16) & 0xffff0000;
      }
      
      // Fill the offsets table
      for (int i = 0; i < (n); i++) {
        fot[i] = (short) (readHigh(intb, i));
      }
      
      // Copy main values to look up table
      frameTable = it;
      frameOffsets = fot;
      lastIndex = w;
      
      // Update frame count
      frameCount = (short)n;
      
      // Update sprite's height
      setSize(w, (short) ((frameCount * getFrame()) - defaultSpan()));
    }
  }

  /**
   * Ensures that the list's capacity will be at least as large as
   * {@code 3*n}.
   */
  private static void ensureCapacity(IntList intb, int n) {
    final int limit = 3 * n;
    final int capacity = intb.capacity();
    intb.setSize(capacity > limit ? capacity : limit);
  }

  /**
   * Returns the index of the {@code i0}th integer of entry {@code i}
   * in the triplet list.
   */
  private static int tableIndex(int i, byte i0) {
    return 3 * i + i0;
  }

  /**
   * Returns the first value in this entry.
   */
  private static int readLow(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)0));
  }

  /**
   * Sets the first value in this entry.
   */
  private static void writeLow(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)0));
  }

  /**
   * Returns the second value in this entry.
   */
  private static int readMid(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)1));
  }

  /**
   * Sets the second value in this entry.
   */
  private static void writeMid(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)1));
  }

  /**
   * Returns the last value in this entry.
   */
  private static int readHigh(IntList intb, int i) {
    return intb.get(tableIndex(i, (byte)2));
  }

  /**
   * Sets the last value in this entry.
   */
  private static void writeHigh(IntList intb, int i, int v) {
    intb.set(v, tableIndex(i, (byte)2));
  }

  /**
   * Splits the buffer into frames no wider than {@code width}, storing a
   * (start index, end index, width) triple per frame in {@code intb}.
   *
   * @return the number of frames
   */
  private int computeFrames(StreamSlot ds, int width, IntList intb) {
    // Start at the beginning of the strip
    final ShortText b = buffer;
    short n = 1;
    byte state = 4;
    short lastIndex = -1;
    int lineWidth = 0;
    int lastWidth = 0;
    boolean cr = false;
    short lastSplit = 0;
    ensureCapacity(intb, 2);
    writeLow(intb, 0, 0);
    short i = 0;
    
    // Advance the index until the end of the strip
    short ch = b.charAt(0);
    int cc = CharClassifier.getCharCategory(ch);
    if (ch == (char)0) {
      writeMid(intb, 0, 0);
      writeLow(intb, 1, 1);
      n = 2;
    }
    while (ch != (char)0) {
      final short och = ch;
      final int occ = cc;
      ch = b.charAt(i + 1);
      cc = CharClassifier.getCharCategory(ch);
      
      // Width of the line if this character ends it
      final int nw = lineWidth + ds.readFlags(och,
          lineWidth == 0, true);
      boolean fit = width >= nw;
      if (width == nw) {
        fit = CharClassifier.hasMask8(cc);
      }
      lineWidth += ds.readFlags(och,
              lineWidth == 0, false);
      boolean spc = false;
      
      // A CR followed by LF is skipped
      if (och == (char)13 && ch == (char)10) {
        cr = true;
      } else {
        if ((CharClassifier.hasMask16(occ))) {
          short size = (short)(1 + (cr ? 1 : 0));
          if (state != 1 || lastIndex != (i - size)) {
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
            if (state != 1 || lastIndex != (i - 1)) {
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
            lastIndex = (short) (i - 1);
            lastWidth = lineWidth - ds.readFlags(och,
                lineWidth == 0, false);
          }
        }
        
        // Record the break point
        if (spc) {
          lastIndex = i;
          lastWidth = lineWidth;
        }
        
        // Split at the last break point
        if (state == 0 || !fit) {
          i = lastIndex;
          ch = b.charAt(lastIndex);
          
          // Drop the characters removed by the split from the width
          while ((i) - lastSplit < lastIndex) {
            lastWidth -= ds.readFlags(ch,
                lastWidth == 0, false);
            lastIndex--;
            // If still in range
            if (lastIndex >= 0) {
              // Measure the previous character
              ch = b.charAt(lastIndex);
            }
          }
        
          // If the frame is not empty, measure its last character as final
          if (lastIndex > readLow(intb, (n - 1))) {
            lastWidth -= ds.readFlags(ch,
                lastWidth == 0, false);
            lastWidth += ds.readFlags(ch,
                lastWidth == 0, true);
          }
          
          ensureCapacity(intb, (n + 1));
          writeHigh(intb, (n - 1), lastWidth);
          writeMid(intb, (n - 1), lastIndex);
          writeLow(intb, n, (i + 1));
          n++;
      
          // Fetch the next character
          ch = b.charAt(i + 1);
          cc = CharClassifier.getCharCategory(ch);
          lastIndex = -1;
          lineWidth = 0;
          cr = false;
          state = 4;
          lastSplit = 0;
        }
      }
      i++;
    }
    ensureCapacity(intb, (n + 1));
    writeLow(intb, n, i);
    writeMid(intb, n, 0xffffffff);
    // Return the number of frames
    return n - 1;
  }

  private void applyBuffer(ShortText buf) {
    buffer = buf;
    length = buffer.length();
        
    // Build the frame table and set the initial index
    buildFrameTable();
    setFrame(0);
  }

  /**
   * Sets the frame mode used when drawing.
   * 
   * @param l the new frame mode
   */
  public final void setMode(byte l) {
    if (mode != l) {
      mode = l;
      requestRepaint();
    }
  }
}
