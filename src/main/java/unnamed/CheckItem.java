/*
 * A row item that draws an optional highlight bar, a leading image chosen by its style, and a text
 * label, and keeps a checked state. setIndex computes the row's top y coordinate from its position
 * and height, so it should run before paint; until then top is 0. setSelected drives the highlight
 * and activate flips the checked state for styles 1 and 2. Style 1 draws the supplied icon, style
 * 2 the AppAssets checkbox images, and ITEM_CHECK the two embedded images; any other style draws
 * only the label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engine.ui.Theme;

public final class CheckItem extends ScreenItem {

    /**
     * Selects the leading image in paint and the behaviour of activate; getKind returns it
     * unchanged.
     */
    private byte style;
    /**
     * Row height in pixels; it picks the highlight variant, centres the image and label
     * vertically, and is the stride between rows in setIndex.
     */
    private int height;
    private String label;
    /**
     * Set only through setSelected; when true, paint draws the bar first so the image and label
     * are painted over it.
     */
    private boolean highlighted;
    private boolean checked;
    private Image icon;
    private int index;
    /**
     * Y of the row's upper edge, recomputed only by setIndex.
     */
    private int top;
    // embedded 11x11 PNG images used by style 5 items
    private static byte[] uncheckedPngData = {
        (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0D, (byte) 0x49, (byte) 0x48, (byte) 0x44, (byte) 0x52,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0B, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0B,
        (byte) 0x02, (byte) 0x03, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xD4, (byte) 0xC2, (byte) 0x9F,
        (byte) 0xB5, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x09, (byte) 0x50, (byte) 0x4C, (byte) 0x54,
        (byte) 0x45, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xBB, (byte) 0xBB, (byte) 0xBB, (byte) 0x6A,
        (byte) 0x6A, (byte) 0x6A, (byte) 0xD4, (byte) 0x0D, (byte) 0xFF, (byte) 0xE8, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x2A, (byte) 0x49, (byte) 0x44, (byte) 0x41, (byte) 0x54, (byte) 0x78, (byte) 0xDA,
        (byte) 0x63, (byte) 0x60, (byte) 0x5A, (byte) 0xC5, (byte) 0xC0, (byte) 0x20, (byte) 0xC1, (byte) 0x30,
        (byte) 0x81, (byte) 0x41, (byte) 0x81, (byte) 0x41, (byte) 0x81, (byte) 0x29, (byte) 0x81, (byte) 0xE1,
        (byte) 0x05, (byte) 0x13, (byte) 0x03, (byte) 0x03, (byte) 0x03, (byte) 0x32, (byte) 0x66, (byte) 0x50,
        (byte) 0x60, (byte) 0x50, (byte) 0x60, (byte) 0xFA, (byte) 0xC1, (byte) 0x50, (byte) 0xC0, (byte) 0xC0,
        (byte) 0xB4, (byte) 0x8A, (byte) 0x01, (byte) 0x00, (byte) 0x71, (byte) 0x18, (byte) 0x05, (byte) 0x3D,
        (byte) 0x49, (byte) 0xBC, (byte) 0x9C, (byte) 0x62, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x49, (byte) 0x45, (byte) 0x4E, (byte) 0x44, (byte) 0xAE, (byte) 0x42, (byte) 0x60, (byte) 0x82
    };
    private static byte[] checkedPngData = {
        (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0D, (byte) 0x49, (byte) 0x48, (byte) 0x44, (byte) 0x52,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0B, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0B,
        (byte) 0x02, (byte) 0x03, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xD4, (byte) 0xC2, (byte) 0x9F,
        (byte) 0xB5, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0C, (byte) 0x50, (byte) 0x4C, (byte) 0x54,
        (byte) 0x45, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xBB, (byte) 0xBB, (byte) 0xBB, (byte) 0x6A,
        (byte) 0x6A, (byte) 0x6A, (byte) 0x02, (byte) 0x02, (byte) 0x02, (byte) 0x6A, (byte) 0x99, (byte) 0x0E,
        (byte) 0xD1, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x32, (byte) 0x49, (byte) 0x44, (byte) 0x41,
        (byte) 0x54, (byte) 0x78, (byte) 0xDA, (byte) 0x05, (byte) 0xC1, (byte) 0x41, (byte) 0x0D, (byte) 0x00,
        (byte) 0x20, (byte) 0x0C, (byte) 0x04, (byte) 0xC1, (byte) 0xED, (byte) 0xF5, (byte) 0x8B, (byte) 0x01,
        (byte) 0x12, (byte) 0x44, (byte) 0x9C, (byte) 0x0A, (byte) 0x34, (byte) 0x13, (byte) 0x5E, (byte) 0x48,
        (byte) 0x40, (byte) 0x11, (byte) 0x65, (byte) 0x86, (byte) 0x2C, (byte) 0xD4, (byte) 0xE3, (byte) 0x62,
        (byte) 0xCC, (byte) 0x59, (byte) 0x4D, (byte) 0x9A, (byte) 0x28, (byte) 0x02, (byte) 0x55, (byte) 0xA1,
        (byte) 0xB7, (byte) 0xC1, (byte) 0x98, (byte) 0xC1, (byte) 0x25, (byte) 0x8B, (byte) 0x0F, (byte) 0xD8,
        (byte) 0x77, (byte) 0x0A, (byte) 0x29, (byte) 0x4E, (byte) 0x1A, (byte) 0xB1, (byte) 0x3B, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x49, (byte) 0x45, (byte) 0x4E, (byte) 0x44, (byte) 0xAE,
        (byte) 0x42, (byte) 0x60, (byte) 0x82
    };
    /**
     * Decoded once when the class is initialised and shared by every CheckItem, whatever its
     * style.
     */
    private static final Image uncheckedImage = Image.createImage(uncheckedPngData, 0, uncheckedPngData.length);
    private static final Image checkedImage = Image.createImage(checkedPngData, 0, checkedPngData.length);

    /**
     * An item starts unchecked and unhighlighted at index 0. The icon may be null, since only
     * style 1 reads it and skips drawing when it is absent.
     */
    public CheckItem(Image icon, String label, byte style, int height) {
        this.icon = icon;
        this.style = style;
        this.label = label;
        this.height = height;
    }

    public final void paint(Graphics graphics) {
        if (this.highlighted) {
            // The first argument to paintBar depends on the row height: 40 or more gives 3, 30 to
            // 39 gives 2, anything lower gives 1. For example, a height of 35 gives 2.
            if (this.height >= 40) {
                Theme.paintBar(graphics, 3, 1, this.top);
            } else {
                if (this.height >= 30 && this.height < 40) {
                    Theme.paintBar(graphics, 2, 1, this.top);
                } else {
                    Theme.paintBar(graphics, 1, 1, this.top);
                }
            }
        }
        // textX is the running left edge: each style case advances it past its image, and the
        // label is drawn at textX + 5. With a style 1 icon 16 pixels wide, textX becomes 21 and
        // the label starts at 26.
        int textX = 5;
        switch (this.style) {
            case 1: {
                if (this.icon != null) {
                    // Centres the icon in the row. With top 42, height 30 and an icon 16 high: 42
                    // + 15 - 8 = 49.
                    int y = this.top + this.height / 2 - this.icon.getHeight() / 2;
                    graphics.drawImage(this.icon, textX, y, 0);
                    textX += this.icon.getWidth();
                }
                break;
            }
            case 2: {
                // Both states are placed using checkboxOff's height and width, so checkboxOn lines
                // up only if it is the same size.
                int y = this.top + this.height / 2 - AppAssets.checkboxOff.getHeight() / 2;
                if (!this.checked) {
                    graphics.drawImage(AppAssets.checkboxOff, textX, y, 0);
                } else {
                    graphics.drawImage(AppAssets.checkboxOn, textX, y, 0);
                }
                textX += AppAssets.checkboxOff.getWidth() + 5;
                break;
            }
            case ITEM_CHECK: {
                if (this.checked) {
                    // This style centres its image on a fixed 54-pixel band (top + 27 minus half
                    // the image height) instead of on height, at x = 10 whatever textX is. textX
                    // still advances by the unchecked image's width plus 5.
                    graphics.drawImage(checkedImage, 10, this.top + 54 / 2 - checkedImage.getHeight() / 2, 0);
                } else {
                    graphics.drawImage(uncheckedImage, 10, this.top + 54 / 2 - uncheckedImage.getHeight() / 2, 0);
                }
                textX += uncheckedImage.getWidth() + 5;
                break;
            }
        }
        // Colour 0 is black. It is set after the images so that the label is always drawn in black
        // in the large plain font.
        graphics.setColor(0);
        graphics.setFont(AppAssets.fontPlainLarge);
        // Centres the label using the font height. With top 42, height 30 and a font 16 high, y =
        // 49.
        int y = this.top + this.height / 2 - graphics.getFont().getHeight() / 2;
        Theme.drawText(graphics, this.label, textX + 5, y);
    }

    /**
     * Only styles 1 and 2 flip checked. ITEM_CHECK and any other style leave it unchanged, so for
     * them the state changes only through setChecked.
     */
    public final void activate() {
        switch (this.style) {
            case 1: {
                this.checked = !this.checked;
                break;
            }
            case 2: {
                this.checked = !this.checked;
                break;
            }
            case ITEM_CHECK: {
                break;
            }
        }
    }

    public final byte getKind() {
        return this.style;
    }

    public final void setSelected(boolean selected) {
        this.highlighted = selected;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * With index 2 and height 30, top = 2 * 30 + 42 = 102. Row 0 starts at y 42, and rows stack
     * without gaps because the stride equals height.
     */
    public final void setIndex(int index) {
        this.index = index;
        this.top = this.index * this.height + 42;
    }

    public final int getIndex() {
        return this.index;
    }
}
