/*
 * Stand-in for the phone's Nokia UI API class of this name, which no package registry serves:
 * a canvas that covers the whole screen, so that the soft keys (-6 left, -7 right) reach
 * keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
