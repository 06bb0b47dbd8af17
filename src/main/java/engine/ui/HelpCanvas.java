/*
 * Shows the help text over the theme background, with a back area and optional ads. Touch
 * scrolling spans three callbacks: pointerPressed stores the start y in y1 and y2, pointerReleased
 * stores the end y in y2, and paint turns their difference into one 10 px step through
 * HelpPanel.handleKey. A Timer runs a RefreshTask on this canvas every 1000 ms, and only while the
 * canvas is shown.
 */
package engine.ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;
import unnamed.UiStrings;

public final class HelpCanvas extends Canvas {

    private HelpPanel helpPanel;
    private static String helpText = UiStrings.helpText;
    private Form errorForm = new Form("Error");
    private String errorMessage = "please rotate phone in normal mode";
    private MenuCanvas parentMenu;
    private ClockEngineMidlet midlet;
    private String direction;
    private Timer timer;
    private int y1, y2;

    public HelpCanvas(MenuCanvas parentMenu, ClockEngineMidlet midlet) {
        errorForm.append(errorMessage);
        this.parentMenu = parentMenu;
        this.midlet = midlet;
        helpPanel = new HelpPanel(helpText, Theme.screenWidth, Theme.screenHeight);
        helpPanel.setText(helpText);
        this.setFullScreenMode(true);
    }

    /**
     * Dragging scrolls nothing, because y2 changes only on release.
     */
    public final void pointerDragged(int x, int y) {

        this.repaint();
    }

    public final void pointerReleased(int x, int y) {

        System.out.println("Released x1 " + x + "y1 " + y);
        // A release below the press scrolls up: pressing at 100 and releasing at 150 gives y1 <
        // y2, direction Up and scroll(-10).
        this.y2 = y;

        this.repaint();
    }

    public final void pointerPressed(int x, int y) {
        this.y1 = this.y2 = y;

        System.out.println("pressed =" + x + "," + y);

        // This is the bottom-right 60 by 40 px of the 240 by 320 layout, the corner where paint
        // draws the back label.
        if (x >= 180 && x < 240 && y >= 280 && y < 320) {

            midlet.getDisplay().setCurrent(parentMenu);
        }

        this.repaint();

    }

    public final void paint(Graphics graphics) {
        Theme.drawBackground(graphics);
        Theme.drawText(graphics, UiStrings.backText, Theme.screenWidth - graphics.getFont().stringWidth(UiStrings.backText) - 15, Theme.screenHeight - 20);


                // Direction comes from the last press and release. It scrolls the help text 10 px
                // once: the paint that uses it clears it.
                if (y1 < y2) {

                    direction = "Up";
		}
                if (y1 > y2) {
                    direction = "Down";

		}
		if (direction == "Up") {
                helpPanel.handleKey(-1);
		}
	if (direction == "Down") {
                helpPanel.handleKey(-2);
		}
		direction = null;
		// Equal values stop later repaints from scrolling again off the same gesture.
		y1 = y2;

        helpPanel.paint(graphics);

        if (GameEngine.hasAds()) {

            // HelpPanel.paint leaves its own clip in place, so the full canvas clip is restored
            // before the ads draw.
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            GameEngine.init(this.getWidth(), this.getHeight(), 2, this.getHeight() - (Theme.f1B.getHeight() + 10));
            GameEngine.drawTopAd(graphics);
            GameEngine.drawBottomAd(graphics);
        }
    }

    public final void keyPressed(int key) {
        switch (key) {
            // Returns to the parent menu and clears ad focus; the key still reaches handleKey
            // below, which ignores -7.
            case -7: {
                midlet.getDisplay().setCurrent(parentMenu);
                parentMenu.buildMenu();
                if (GameEngine.hasAds()) {
                    GameEngine.setTopFocused(false);
                    GameEngine.setBottomFocused(false);
                }
                break;
            }
            default:

                break;
        }
        helpPanel.handleKey(key);
        this.repaint();
    }
    /**
     * Second time count.
     */
    private int secs = 0;

    /**
     * On every 60th call it refreshes GameEngine and restarts the count.
     */
    final void tick() {
        this.secs++;
        if (this.secs == 60) {
            GameEngine.refresh();
            this.secs = 0;
        }
    }

    /**
     * Starts the timer when the canvas becomes visible
     * and creates a new timer.
     */
    protected final void showNotify() {
        // The null check keeps a repeated showNotify from scheduling a second timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 100L, 1000L);
        }
    }

    /**
     * Stops the timer when the canvas becomes invisible
     * and eliminates the timer.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
