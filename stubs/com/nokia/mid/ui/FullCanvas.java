/*
 * Stand-in for Nokia's UI API class com.nokia.mid.ui.FullCanvas, which no package
 * registry serves. It is a plain full-screen MIDP Canvas: the soft keys and the
 * select key reach keyPressed/keyReleased as Nokia's key codes (-6, -7, -5).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
