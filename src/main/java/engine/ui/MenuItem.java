/*
 * One menu row: it keeps a label, an optional icon, an item id and a list position, and paints
 * itself on request. paint derives the row's y from index and fills a highlight band when
 * setHighlighted(true) was called. It then draws the icon at the left and the label at x 40, in
 * red when the label equals GameEngine's marked label. getItemId lets the owning menu tell which
 * row was chosen.
 */
package engine.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;

public final class MenuItem {

    private int itemId;
    private String label;
    private Image icon;
    private int rowHeight;
    /**
     * The field is package-private, so the owning menu can change it; the row's vertical position
     * follows it on the next paint.
     */
    int index;
    private int y;
    private boolean highlighted;
    private int itemTitle = 0;
    private int x;

    /**
     * Only itemId, label, y, icon and index are taken from the arguments. itemTitle is always 1,
     * and x and rowHeight are always 40.
     */
    public MenuItem(int itemTitle, int itemId, String label, int x, int y, int width, int height, Image icon, int index) {
        this.itemTitle = 1;
        this.itemId = itemId;
        this.label = label;
        this.x = 40;
        this.y = y;
        this.rowHeight = 40;
        this.icon = icon;
        this.index = index;

    }

    public final void paint(Graphics g) {
        int y;
        if (this.itemTitle == 1) {
            // Rows are rowHeight + 2 apart below a 40 px offset. For index 2: 2 * 42 + 40 = 124.
            y = ((index * (rowHeight + 2)) + 40);
            g.setColor(0);
            if (highlighted) {
                g.setColor(170, 213, 255);
                g.fillRect(0, y, Theme.screenWidth, rowHeight);
                g.setColor(0);
            }

            // if icon available show icon in menu
            if (icon != null) {
                g.drawImage(icon, 0, y + 5, 0);
                // Centres the label against the icon using the Graphics' current font, read before
                // f1 is set: a 30 px icon and a 16 px font move the label down 15 - 8 = 7 px.
                y += (icon.getHeight() / 2) - (g.getFont().getHeight() / 2);
            }

            g.setFont(Theme.f1);

            if (label.equals(GameEngine.getMarkedLabel())) {
                g.setColor(255, 0, 0);
            } else {
                g.setColor(0);
            }

            g.drawString(label, x, y + 5, Graphics.TOP | Graphics.LEFT);
        } else {

            // This branch runs only when itemTitle is not 1; it places the row at the stored y
            // plus 40 and uses the bold font.
            y = (this.y + 40);
            g.setColor(0);
            if (highlighted) {
                g.setColor(255, 99, 23);
                g.fillRect(0, y, Theme.screenWidth, rowHeight);

                g.setColor(0);

            }

            // if icon available show icon in menu
            if (icon != null) {
                g.drawImage(icon, 0, y, 0);
                y += (icon.getHeight() / 2) - (g.getFont().getHeight() / 2);
            }

            g.setFont(Theme.f1B);
            if (label.equals(GameEngine.getMarkedLabel())) {
                g.setColor(255, 0, 0);
            } else {
                g.setColor(0);
            }
            g.drawString(label, x, y, Graphics.TOP | Graphics.LEFT);
        }

    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final int getItemId() {
        return itemId;
    }
}
