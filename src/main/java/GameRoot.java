/**
 * Root of the widget tree and owner of input and timing. handleKey tracks one held key and sends
 * press, release and repeat commands to the focus widget, while onTick turns elapsed time into
 * repeats and forwards time to clock. setFocus moves focus and notifies the widgets between the
 * old focus, the new focus and their common ancestor. timers keep a start time that suspend and
 * unsuspend shift, so suspended time is left out. The constructor allocates timers and registers
 * this as the shared instance, so it must run before suspend.
 */
public class GameRoot extends SpriteGroup {

    public long[] timers = null;
    public short[] keyMap = new short[31];
    public int pendingKey;
    public int repeatCounter;
    public boolean active = true;
    public boolean soundOn = true;
    public boolean paused;
    public boolean suspended;
    public byte state = 0;
    public ChainNode stage;
    public Widget3 focusWidget;
    public ScoreTracker clock;

    public void onShow() {
    }

    public void onHide() {
    }

    public final void suspend() {
        if (!suspended) {
            suspended = true;
            timers[1] = now();
            onHide();
        }
    }

    public final void unsuspend() {
        if (suspended) {
            suspended = false;
            // Moves the start forward by the suspended span: 4000 ms suspended adds 4000 to
            // timers[0].
            timers[0] += now() - timers[1];
            timers[1] = 0;
        }
    }

    public final void firePendingKeyOnStart() {
        releasePendingKey();
    }

    public final void onTick(int time, int elapsed) {
        int key = pendingKey;
        int counter = repeatCounter;
        if (key != 0) {
            // Integer.MAX_VALUE marks a fresh press, and the first tick replaces it with -350. The
            // first repeat therefore waits until more than 500 ms of later elapsed time has built
            // up. After each repeat the count resets to 0, so later repeats come each time it
            // passes 150.
            if (counter == Integer.MAX_VALUE) {
                counter = -350;
            } else {
                counter += elapsed;
                if (counter > 150) {
                    sendKeyRepeat(resolveKey(key));
                    counter = 0;
                }
            }
        }
        repeatCounter = counter;
        clock.onEvent(time, elapsed);
    }

    public static GameRoot getInstance() {
        return GameContext.instance().root;
    }

    public static ShortText getAppVersion() {
        ShortText result = new ShortText(getVersionString());
        ShortText key = new ShortText(encode(StringUtil.fromString("MIDlet-Version")));
        // Only a mismatch between the built version and the encoded text appends -Error; a match
        // returns the version unchanged.
        if (!key.contentEquals(result)) {
            result.plus(StringUtil.fromString("-Error"));
        }
        return result;
    }

    public static ShortText getVersionString() {
        ShortText buf = new ShortText(StringUtil.fromString("."));
        ShortText result = new ShortText(getPlatformByte0());
        result.plus(buf);
        result.plus(new ShortText(getPlatformByte1()));
        result.plus(buf);
        result.plus(new ShortText(getPlatformShort()));
        return result;
    }

    public static byte getPlatformByte0() {
        return (byte) LayoutConfig.rowCount();
    }

    public static byte getPlatformByte1() {
        return (byte) LayoutConfig.columnWidth();
    }

    public static short getPlatformShort() {
        // Casting through byte first keeps only the low eight bits, sign-extended, so a row height
        // of 200 becomes -56.
        return (short) (byte) LayoutConfig.rowHeight();
    }

    public static ShortText encode(ShortText text) {
        return DecoderFactory.decode(text, DecoderFactory.newDecoder());
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static int getTickThreshold() {
        return FrameLimiter.getThreshold();
    }

    public static ScoreTracker getClock() {
        return getInstance().clock;
    }

    public static void quitGame() {
        notifyQuit();
        shutdown();
    }

    public static void shutdown() {
        trivialpursuitme.instance.quit();
    }

    public static void notifyQuit() {
        GameRoot panel = getInstance();
        if (!panel.paused) {
            Widget3 stage = panel.stage;
            if (stage != null) {
                stage.broadcast(stage, -115, -1);
            }
            panel.paused = true;
        }
    }

    public static ShortText createBuffer() {
        return new ShortText();
    }

    public static ShortText createEmptyBuffer() {
        return new ShortText();
    }

    public final void handleKey(int key, boolean released) {
        // Key codes index keyMap, so a code outside 0 to 30 that reaches resolveKey throws. 0 is
        // the no-key value and is ignored.
        switch (key) {
            case 0:
                return;
            case 11:
                if (!released) {
                    VolumeManager.raiseVolume();
                }
                return;
            case 12:
                if (!released) {
                    VolumeManager.lowerVolume();
                }
                return;
            default:
                int resolved = resolveKey(key);
                int held = pendingKey;
                Widget3 target = focusWidget;
                if (released) {
                    // When soundOn is true, a release of a different key releases the held key
                    // instead. With no key held, the recursive call stops at case 0.
                    if (held == key) {
                        clearPendingKey();
                        sendKeyReleased(resolved);
                    } else if (soundOn) {
                        handleKey(held, true);
                    }
                } else if (held != 0) {
                    // Releasing the held key first clears pendingKey. The new press is then taken
                    // only when soundOn is false; otherwise it is dropped.
                    handleKey(held, true);
                    if (!soundOn) {
                        handleKey(key, false);
                    }
                } else {
                    pendingKey = key;
                    // Marks the press as new, so onTick starts the repeat delay from its next
                    // call.
                    repeatCounter = Integer.MAX_VALUE;
                    sendKeyPressed(resolved);
                    // The immediate repeat is sent only if the press handler left focus where it
                    // was.
                    if (focusWidget == target) {
                        sendKeyRepeat(resolved);
                    }
                }
        }
    }

    public final void sendKeyPressed(int key) {
        focusWidget.broadcast(focusWidget, -120, key);
    }

    public final void sendKeyReleased(int key) {
        focusWidget.broadcast(focusWidget, -121, key);
    }

    public final void sendKeyRepeat(int key) {
        focusWidget.broadcast(focusWidget, -119, key);
    }

    /**
     * depthDiff is the target depth minus the source depth. The deeper side climbs one level per
     * call, and both climb when they are equal. The source is told it lost focus before climbing.
     * Each target is told it gained focus after the recursion returns, so gains arrive from the
     * common ancestor downward. Example: from at depth 3 and to at depth 2 give -1; from climbs to
     * depth 2, then both climb until they meet.
     */
    public static void reorderChain(Widget3 from, Widget3 to, int depthDiff) {
        if (from == to) {
            return;
        }
        int nextDiff = depthDiff;
        Widget3 toNode = null;
        if (depthDiff <= 0) {
            from.notifyFocus(false);
            from = from.container;
            nextDiff = depthDiff + 1;
            if (from == to) {
                to.notifyFocus(true);
            }
        }
        if (depthDiff >= 0) {
            toNode = to;
            to = to.container;
            nextDiff--;
        }
        reorderChain(from, to, nextDiff);
        if (toNode != null) {
            toNode.notifyFocus(true);
        }
    }

    public GameRoot() {
        this.clock = new ScoreTracker();
        GameContext.instance().root = this;
        this.focusWidget = this;
        short[] bounds;
        bounds = RenderHolder.getBounds();
        setBounds(RectUtil.getX(bounds), RectUtil.getY(bounds), RectUtil.getWidth(bounds), RectUtil.getHeight(bounds));
        KeyMapper.getInstance();
        timers = new long[2];
        timers[0] = now();
        timers[1] = 0;
    }

    public final void releasePendingKey() {
        handleKey(pendingKey, true);
    }

    public final void setKeyMapping(int fromKey, int toKey) {
        // Clears the held key without sending a release, so no -121 reaches the focus widget for
        // it.
        clearPendingKey();
        keyMap[fromKey] = (short) toKey;
    }

    public final int resolveKey(int key) {
        // A zero entry means unmapped, so the key maps to itself.
        return keyMap[key] != 0 ? keyMap[key] : key;
    }

    public final void setFocus(Widget3 widgetToFocus) {
        // Focus goes to getRoot of the requested widget, which is the widget itself unless a
        // subclass overrides getRoot.
        Widget3 rootWidget = widgetToFocus.getRoot();
        Widget3 oldWidget = this.focusWidget;
        this.focusWidget = rootWidget;
        reorderChain(oldWidget, rootWidget, rootWidget.getDepth() - oldWidget.getDepth());
    }

    public final void clearPendingKey() {
        pendingKey = 0;
    }

    public final void pause() {
        if (active) {
            active = false;
            requestRepaint();
            // Releases any held key so no press is left open while inactive. With no key held,
            // handleKey returns at case 0.
            firePendingKeyOnStart();
        }
    }

    public final void resume() {
        if (!active) {
            active = true;
            requestRepaint();
        }
    }
}
