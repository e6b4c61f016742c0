/**
 * Clipped drawing surface that also gathers up to three dirty rectangles and repaints them. Each
 * draw adds offsetX/offsetY to its coordinates and is trimmed to the bounds rectangle; subclasses
 * supply drawPiece, paintFrame and load. invalidate and addRect grow the dirty set, merging
 * rectangles whose union wastes no more than threshold pixels. flush merges the set again, then
 * narrows the bounds to each rectangle in turn, has the root paint, and restores the bounds. The
 * clipping flag tells drawClipped that the text and tile paths already checked the area.
 */
public abstract class Sprite {
    // Clip rectangle — drawing is restricted to this region
    public short boundsX;
    public short boundsY;
    public short boundsW;
    public short boundsH;

    // Position offset — added to all coordinates drawn
    public short offsetX;
    public short offsetY;

    // Dirty-rect accumulator (up to 3 rectangles)
    public short[] rectX = new short[3];
    public short[] rectY = new short[3];
    public short[] rectW = new short[3];
    public short[] rectH;
    public int rectCount;

    // Cached area sizes for each dirty rect
    public int[] rectArea;

    // Iterator cursor for nextRect() enumeration
    public int cursor;

    // Full-viewport rectangle
    public short[] baseRect;

    // When false, flush() first marks the whole viewport dirty
    public boolean ready;

    // Size array passed to the constructor
    public int[] screenSize;

    // Merge cost threshold for rect collapsing
    public int threshold;

    // Set while the current draw lies wholly inside the clip rectangle
    public boolean clipping;

    // Remaining resets that also load a zero triple
    public int pendingRepeats;

    /**
     * Forwards every argument unchanged to paint.
     */
    public final void drawItem(ShortText text, short baseX, short baseY, short itemW, short itemH, StreamSlot slot, byte alignMode, int startChar, int charCount, short extraWidth) {
        paint(text, baseX, baseY, itemW, itemH, slot, alignMode, startChar, charCount, extraWidth);
    }

    public final void paint(ShortText text, short baseX, short baseY, short itemW, short itemH, StreamSlot slot, byte alignMode, int startChar, int charCount, short extraWidth) {
        // Nothing is drawn when the first character is 0.
        if (text.charAt(startChar) == 0) {
            return;
        }
        short absX = (short)(baseX + offsetX);
        short absY = (short)(baseY + offsetY);
        // An item fully inside the bounds sets clipping, so drawClipped calls skip their own
        // trimming. A partial overlap still draws with trimming, and only an item with no overlap
        // at all returns.
        if (RectUtil.contains(boundsX, boundsY, boundsW, boundsH, absX, absY, itemW, itemH)) {
            clipping = true;
        } else if (!RectUtil.intersects(boundsX, boundsY, boundsW, boundsH, absX, absY, itemW, itemH)) {
            return;
        }
        // The x shift comes from alignOffset; for example, mode 1 with itemW 100 and extraWidth 60
        // shifts by 20.
        short drawX = (short)(baseX + alignOffset(alignMode, itemW, extraWidth));
        // Coordinates passed to drawText stay relative (baseY, not absY), because drawClipped adds
        // the offset again.
        slot.drawText(this, text, drawX, baseY, startChar, charCount);
        clipping = false;
    }

    public final void drawRange(ShortText text, int[] linePositions, int lineCount, short x, short y, short width, short height, int firstLine, StreamSlot slot, byte alignMode, short[] extraWidths) {
        paintRange(text, linePositions, lineCount, x, y, width, height, firstLine, slot, alignMode, extraWidths);
    }

    /**
     * Draws wrapped text lines from firstLine onward, skipping lines above the bounds and stopping
     * below them. Each line gets its own alignment from extraWidths.
     */
    public final void paintRange(ShortText text, int[] linePositions, int lineCount, short x, short y, short width, short height, int firstLine, StreamSlot slot, byte alignMode, short[] extraWidths) {
        if (slot == null) {
            return;
        }
        int lineH = slot.getHeight();
        // The first line's span is shorter than lineH by slot.readByte(); once lines are skipped,
        // the span becomes a full lineH.
        int spanH = lineH - slot.readByte();
        short absX = (short)(x + this.offsetX);
        short originY = this.offsetY;
        short absY = (short)(y + originY);
        // insideX checks only the horizontal fit; the vertical fit is judged for each line inside
        // the loop.
        boolean insideX = absX >= boundsX && (short)((absX + width) - 1) <= (short)((boundsX + boundsW) - 1);
        short clipTop = boundsY;
        short clipBot = (short)((boundsY + boundsH) - 1);
        short lastY = (short)((absY + height) - 1);
        int skipRows = clipTop - absY;
        int visStart = firstLine;
        int adjustedY = absY;

        // Skip the lines that lie above the clip rectangle
        if (skipRows > 0) {
            adjustedY = absY + skipRows;
            if (skipRows > spanH) {
                // Whole lines above the clip are skipped. With skipRows 25, spanH 8 and lineH 10,
                // visStart becomes firstLine + 1 + 17/10 = firstLine + 2.
                visStart = firstLine + 1 + (skipRows - spanH) / lineH;
                spanH = lineH;
            }
        }
        // Nothing is drawn when all remaining lines lie above the clip.
        if (visStart > lineCount - 1) {
            return;
        }
        short adjustedBot = lastY > clipBot ? clipBot : lastY;
        int rowsOffset = (visStart - firstLine) * lineH;
        // Line y in local coordinates, equal to y plus the height of the skipped lines.
        short itemStartY = (short)(absY - this.offsetY + rowsOffset);
        int localTopY = adjustedY - originY;
        int localBotY = adjustedBot - originY;
        int idx = visStart;
        int prevBottom = y + rowsOffset;
        int currBottom = prevBottom + spanH;
        do {
            // clipping is true only when the area fits horizontally and this line's rows lie
            // between the visible top and bottom.
            clipping = insideX && prevBottom >= localTopY && currBottom - 1 <= localBotY;
            int packed = linePositions[idx];
            // High 16 bits hold the line's last character index and low 16 bits its first; both
            // are inclusive, hence the +1 in the count.
            int endPos = packed >> 16;
            int startPos = packed & 65535;
            short extra = extraWidths[idx];
            short drawX = (short)(x + alignOffset(alignMode, width, extra));
            slot.drawText(this, text, drawX, itemStartY, startPos, endPos - startPos + 1);
            itemStartY += lineH;
            ++idx;
            prevBottom = currBottom;
            currBottom += lineH;
        } while (idx < lineCount && prevBottom <= localBotY);
        clipping = false;
    }

    public final void drawClipped(SpriteData sprite, short x, short y, short srcX, short srcY, short width, short height) {
        drawClipped(sprite, x, y, srcX, srcY, width, height, 255);
    }

    /**
     * The 7-argument overload passes transform 255.
     */
    public final void drawClipped(SpriteData sprite, short x, short y, short srcX, short srcY, short width, short height, int transform) {
        short absX = (short)(x + offsetX);
        short absY = (short)(y + offsetY);
        int eff = PackedFlags.getStyle(transform);
        // For these transforms the drawn width and height are swapped
        boolean swapDims = eff == 327680 || eff == 393216 || eff == 458752 || eff == 262144;
        short drawW = swapDims ? height : width;
        short drawH = swapDims ? width : height;
        short dX = absX;
        short dY = absY;
        // Unless a caller has set clipping after checking containment, the destination is trimmed
        // to the bounds rectangle.
        if (!clipping) {
            int clRight = boundsX + boundsW;
            int dR = dX + drawW;
            int clBot = boundsY + boundsH;
            int dB = dY + drawH;
            if (boundsX > dX) {
                dX = boundsX;
            }
            if (boundsY > dY) {
                dY = boundsY;
            }
            if (clRight < dR) {
                dR = clRight;
            }
            if (clBot < dB) {
                dB = clBot;
            }
            drawW = (short)(dR - dX);
            drawH = (short)(dB - dY);
        }
        if (drawW <= 0 || drawH <= 0) {
            return;
        }
        int srcStartCol;
        int srcStartRow;
        // The source start moves by the trimmed amount. With swapped dimensions the horizontal
        // trim moves the source row and the vertical trim the column; unswapped, bounds starting 5
        // px right of absX advance srcX by 5.
        if (swapDims) {
            srcStartCol = srcX + (dY - absY);
            srcStartRow = srcY + (dX - absX);
        } else {
            srcStartCol = srcX + (dX - absX);
            srcStartRow = srcY + (dY - absY);
        }
        drawPiece(sprite, dX, dY, srcStartCol, srcStartRow, drawW, drawH, transform);
    }

    /**
     * Fills areaW x areaH at (baseX, baseY) with repeats of a tileW x tileH cell, in which a
     * pieceW x pieceH source piece sits at (tileOffX, tileOffY). The area is trimmed to the bounds
     * first, and each cell part is drawn through drawClipped.
     */
    public final void drawTiled(SpriteData sprite, short tileW, short tileH, short tileOffX, short tileOffY, short srcX, short srcY, short pieceW, short pieceH, short baseX, short baseY, short areaW, short areaH, int transform) {
        short absX = (short)(baseX + offsetX);
        short absY = (short)(baseY + offsetY);
        int clRight = boundsX + boundsW;
        int itRight = absX + areaW;
        int clBot = boundsY + boundsH;
        int itBot = absY + areaH;
        if (boundsX > absX) {
            absX = boundsX;
        }
        if (boundsY > absY) {
            absY = boundsY;
        }
        if (clRight < itRight) {
            itRight = clRight;
        }
        if (clBot < itBot) {
            itBot = clBot;
        }
        short w = (short)(itRight - absX);
        short h = (short)(itBot - absY);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Back to local coordinates, because drawClipped adds the offset again.
        int startX = absX - offsetX;
        int endX = startX + w;
        int startY = absY - offsetY;
        int endY = startY + h;
        // Repeat the tile piece across the clipped area, row by row
        while (startY < endY) {
            // rowPhase is how far into a tile row the current y lies. With tileH 16, baseY 0 and
            // startY 20, the phase is 4, and the band runs to the tile edge (rowH 12) unless the
            // area ends first.
            int rowPhase = (startY - baseY) % tileH;
            int rowEnd = RandomUtil.min(tileH, endY - startY + rowPhase);
            int rowH = rowEnd - rowPhase;
            // Only the rows of the band that overlap the piece are drawn. The destination skips
            // tileOffY-rowPhase rows when the band starts above the piece, and the source skips
            // rowPhase-tileOffY rows when it starts inside it.
            int drawDstYOff = RandomUtil.max(0, tileOffY - rowPhase);
            int drawSrcStart = RandomUtil.max(0, rowPhase - tileOffY);
            int drawSrcH = RandomUtil.max(0, RandomUtil.min(pieceH, rowEnd - tileOffY) - drawSrcStart);
            int px = startX;
            while (px < endX) {
                int tx = (px - baseX) % tileW;
                int txEnd = RandomUtil.min(tileW, endX - px + tx);
                int columnW = txEnd - tx;
                int drawDstXOff = RandomUtil.max(0, tileOffX - tx);
                int drawSrcXStart = RandomUtil.max(0, tx - tileOffX);
                int drawSrcW = RandomUtil.max(0, RandomUtil.min(pieceW, txEnd - tileOffX) - drawSrcXStart);
                // The area was already trimmed to the bounds, so clipping makes drawClipped skip
                // trimming; a zero-size part still returns there.
                clipping = true;
                drawClipped(sprite, (short)(px + drawDstXOff), (short)(startY + drawDstYOff), (short)(srcX + drawSrcXStart), (short)(srcY + drawSrcStart), (short)drawSrcW, (short)drawSrcH, transform);
                px += columnW;
            }
            startY += rowH;
        }
        // Reset so that later draws are trimmed again.
        clipping = false;
    }

    /**
     * Repeats the tileW x tileH source at (srcX, srcY) across the area, each tile filled entirely
     * by the piece, with transform 255.
     */
    public final void drawScaled(SpriteData sprite, short srcX, short srcY, short tileW, short tileH, short x, short y, short areaW, short areaH) {
        drawTiledAt(sprite, srcX, srcY, tileW, tileH, x, y, areaW, areaH, 255);
    }

    public final void drawTiledAt(SpriteData sprite, short srcX, short srcY, short tileW, short tileH, short x, short y, short areaW, short areaH, int transform) {
        drawTiled(sprite, tileW, tileH, (short)0, (short)0, srcX, srcY, tileW, tileH, x, y, areaW, areaH, transform);
    }

    public final void drawFrame(short x, short y, short width, short height, boolean filled, int r, int g, int b) {
        paintFrame(x, y, width, height, filled, r, g, b, 255);
    }

    public abstract void drawPiece(SpriteData sprite, int x, int y, int srcX, int srcY, int width, int height, int transform);

    public abstract void paintFrame(short x, short y, short width, short height, boolean filled, int r, int g, int b, int alpha);

    public final void move(short dx, short dy) {
        StateUtil.check();
        offsetX += dx;
        offsetY += dy;
    }

    /**
     * The bounds origin with the offset removed, in the coordinates callers pass to draws.
     */
    public final short getLocalX() {
        return (short)(boundsX - offsetX);
    }

    public final short getLocalY() {
        return (short)(boundsY - offsetY);
    }

    public final short getWidth() {
        return boundsW;
    }

    public final short getHeight() {
        return boundsH;
    }

    /**
     * Bounds are stored in absolute coordinates, so the offset is added to the relative values.
     */
    public final void setBoundsRelative(short relX, short relY, short width, short height) {
        setBounds((short)(offsetX + relX), (short)(offsetY + relY), width, height);
    }

    public final void setBounds(short x, short y, short width, short height) {
        boundsX = x;
        boundsY = y;
        boundsW = width;
        boundsH = height;
    }

    /**
     * While pendingRepeats is positive, each call uses up one repeat by loading a zero triple. The
     * cursor then restarts at the first dirty rect.
     */
    public final void resetCursor() {
        if (pendingRepeats > 0) {
            --pendingRepeats;
            load(ShortTriple.of(0, 0, 0));
        }
        cursor = 0;
    }

    /**
     * cursor -1 marks that no enumeration is running; all dirty rects are dropped.
     */
    public final void stop() {
        cursor = -1;
        clearRects();
    }

    public final void flush() {
        if (!ready) {
            // When not ready, the whole screen from screenSize replaces the dirty set.
            clearRects();
            addRect((short)0, (short)0, (short)IntTriple.first(screenSize), (short)IntTriple.second(screenSize));
        }
        int[] areas = rectArea;
        // Merge pairs of dirty rects whose union adds no more than threshold
        for (int i = 0; i < rectCount - 1; ++i) {
            short xa = rectX[i];
            short ya = rectY[i];
            short wa = rectW[i];
            short ha = rectH[i];
            for (int j = i + 1; j < rectCount; ++j) {
                short xb = rectX[j];
                short yb = rectY[j];
                short wb = rectW[j];
                short hb = rectH[j];
                short newX = RandomUtil.min(xa, xb);
                short newY = RandomUtil.min(ya, yb);
                short newW = (short)(RandomUtil.max((short)(xa + wa), (short)(xb + wb)) - newX);
                short newH = (short)(RandomUtil.max((short)(ya + ha), (short)(yb + hb)) - newY);
                int area = newW * newH;
                if (area - (rectArea[i] + rectArea[j]) <= threshold) {
                    rectX[i] = newX;
                    rectY[i] = newY;
                    rectW[i] = newW;
                    rectH[i] = newH;
                    areas[i] = area;
                    // After a merge, later rects shift down one slot and j steps back, so the rect
                    // that moved into slot j is compared with the enlarged rect i.
                    for (int k = j + 1; k < rectCount; ++k) {
                        rectX[k - 1] = rectX[k];
                        rectY[k - 1] = rectY[k];
                        rectW[k - 1] = rectW[k];
                        rectH[k - 1] = rectH[k];
                        areas[k - 1] = areas[k];
                    }
                    xa = rectX[i];
                    ya = rectY[i];
                    wa = rectW[i];
                    ha = rectH[i];
                    --rectCount;
                    --j;
                }
            }
        }
        resetCursor();
        // The bounds are saved because nextRect narrows them in place; restoring them after each
        // rect makes every dirty rect intersect the original bounds.
        short x0 = boundsX;
        short y0 = boundsY;
        short w0 = boundsW;
        short h0 = boundsH;
        while (nextRect()) {
            // A dirty rect that misses the bounds leaves a zero or negative size and is not
            // painted.
            if (boundsW > 0 && boundsH > 0) {
                GameRoot.getInstance().paint(this);
            }
            setBounds(x0, y0, w0, h0);
        }
        stop();
    }

    /**
     * Empty sizes are ignored. The first stored rect whose union with the new one wastes at most
     * threshold pixels absorbs it. For example, 10x10 at (0,0) and 10x10 at (10,0) unite into
     * 20x10 = 200, wasting 0.
     */
    public final void addRect(short x, short y, short width, short height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        boolean doMerge = false;
        short bestNewX = 0;
        short bestNewY = 0;
        short bestNewW = 0;
        short bestNewH = 0;
        int minMergeCost = 2000000;
        int bestIndex = 0;
        int otherIndex = 1;
        int area = width * height;
        int[] areas = rectArea;
        int count = rectCount;
        for (int i = 0; i < count; ++i) {
            short xa = rectX[i];
            short ya = rectY[i];
            short wa = rectW[i];
            short ha = rectH[i];
            short xb = RandomUtil.min(xa, x);
            short yb = RandomUtil.min(ya, y);
            short wb = (short)(RandomUtil.max((short)(xa + wa), (short)(x + width)) - xb);
            short hb = (short)(RandomUtil.max((short)(ya + ha), (short)(y + height)) - yb);
            int mergedArea = wb * hb;
            if (mergedArea - (rectArea[i] + area) <= threshold) {
                rectX[i] = xb;
                rectY[i] = yb;
                rectW[i] = wb;
                rectH[i] = hb;
                areas[i] = mergedArea;
                return;
            }
            // Otherwise the union with the smallest area is kept for the case where every slot is
            // taken.
            if (mergedArea < minMergeCost) {
                minMergeCost = mergedArea;
                bestNewX = xb;
                bestNewY = yb;
                bestNewW = wb;
                bestNewH = hb;
                bestIndex = i;
            }
        }
        // A free slot takes the new rect unchanged.
        if (count < 3) {
            rectX[count] = x;
            rectY[count] = y;
            rectW[count] = width;
            rectH[count] = height;
            areas[count] = width * height;
            ++rectCount;
            return;
        }
        // All slots are taken: merge the cheapest stored pair, or fold the new rect into its best match
        for (int i = 0; i < 2; ++i) {
            for (int k = i + 1; k < 3; ++k) {
                short xa = rectX[i];
                short ya = rectY[i];
                short wa = rectW[i];
                short ha = rectH[i];
                short xb = rectX[k];
                short yb = rectY[k];
                short wb = rectW[k];
                short hb = rectH[k];
                short newX = RandomUtil.min(xa, xb);
                short newY = RandomUtil.min(ya, yb);
                short newW = (short)(RandomUtil.max((short)(xa + wa), (short)(xb + wb)) - newX);
                short newH = (short)(RandomUtil.max((short)(ya + ha), (short)(yb + hb)) - newY);
                int mergedArea = newW * newH;
                // A stored pair wins only when its union area is strictly smaller than the best
                // union with the new rect.
                if (mergedArea < minMergeCost) {
                    doMerge = true;
                    minMergeCost = mergedArea;
                    bestNewX = newX;
                    bestNewY = newY;
                    bestNewW = newW;
                    bestNewH = newH;
                    bestIndex = i;
                    otherIndex = k;
                }
            }
        }
        rectX[bestIndex] = bestNewX;
        rectY[bestIndex] = bestNewY;
        rectW[bestIndex] = bestNewW;
        rectH[bestIndex] = bestNewH;
        areas[bestIndex] = minMergeCost;
        // When a stored pair wins, it merges into slot bestIndex and the new rect takes the freed
        // slot otherIndex; otherwise the new rect was folded into bestIndex.
        if (doMerge) {
            rectX[otherIndex] = x;
            rectY[otherIndex] = y;
            rectW[otherIndex] = width;
            rectH[otherIndex] = height;
            areas[otherIndex] = width * height;
        }
    }

    /**
     * Walks up the container links, adding each parent's position minus its scroll offset. A
     * hidden ancestor, or a top that is not the GameRoot instance, means nothing is added.
     */
    public final void invalidate(Widget3 widget) {
        short x = widget.x;
        short y = widget.y;
        short w = widget.width;
        short h = widget.height;
        SpriteGroup parent = widget.container;
        if (parent != null) {
            Widget3 root = widget;
            short offX = 0;
            short offY = 0;
            for (; parent != null; parent = parent.container) {
                if (!parent.visible) {
                    return;
                }
                offX = (short)(offX + parent.x - parent.offsetX);
                offY = (short)(offY + parent.y - parent.offsetY);
                root = parent;
            }
            if (GameRoot.getInstance() != root) {
                return;
            }
            short localX = (short)(x + offX);
            short localY = (short)(y + offY);
            // Clip to the visible area of the direct container
            short cx = (short)(offX + widget.container.offsetX);
            short cy = (short)(offY + widget.container.offsetY);
            int clipRight = cx + widget.container.width;
            int right = localX + w;
            int clipBottom = cy + widget.container.height;
            int bottom = localY + h;
            if (cx > localX) {
                localX = cx;
            }
            if (cy > localY) {
                localY = cy;
            }
            if (clipRight < right) {
                right = clipRight;
            }
            if (clipBottom < bottom) {
                bottom = clipBottom;
            }
            // Width or height can end up zero or negative here, and addRect ignores such rects.
            addRect(localX, localY, (short)(right - localX), (short)(bottom - localY));
        } else if (widget == GameRoot.getInstance()) {
            addRect(x, y, w, h);
        }
    }

    public final boolean hasRects() {
        return rectCount > 0;
    }

    public final void clearRects() {
        rectCount = 0;
    }

    /**
     * Intersects the current bounds with the rect at the cursor, in place, and advances the
     * cursor. Callers restore the bounds between calls, as flush does.
     */
    public final boolean nextRect() {
        if (cursor >= rectCount) {
            return false;
        }
        int i = cursor;
        short xb = rectX[i];
        short yb = rectY[i];
        int rectRight = rectW[i] + xb;
        int right = boundsW + boundsX;
        int rectBottom = rectH[i] + yb;
        int bottom = boundsH + boundsY;
        if (xb > boundsX) {
            boundsX = xb;
        }
        if (yb > boundsY) {
            boundsY = yb;
        }
        if (rectRight < right) {
            right = rectRight;
        }
        if (rectBottom < bottom) {
            bottom = rectBottom;
        }
        boundsW = (short)(right - boundsX);
        boundsH = (short)(bottom - boundsY);
        ++cursor;
        return true;
    }

    public abstract void load(short[] values);

    // Alignment offset: 0 for mode 0, half the spare room for mode 1, all of it otherwise
    public static short alignOffset(byte mode, short total, short used) {
        short spare = 0;
        if (mode != 0) {
            spare = (short)(total - used);
            if (mode == 1) {
                spare >>= 1;
            }
        }
        return spare;
    }

    /**
     * Always returns a ClippedGraphics.
     */
    public static Sprite create(int[] size) {
        return new ClippedGraphics(size);
    }

    /**
     * Starts with no enumeration running and with ready set, so flush repaints only rects that
     * were added; threshold equals the first size value.
     */
    public Sprite(int[] size) {
        rectH = new short[3];
        rectArea = new int[3];
        cursor = -1;
        ready = true;
        screenSize = IntTriple.fromArray(size);
        baseRect = RectUtil.makeRect((short)0, (short)0, (short)IntTriple.first(size), (short)IntTriple.second(size));
        threshold = IntTriple.first(size);
    }
}
