package engine.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;

/**
 * Word-wraps a text into lines, draws them scrolled and shows a proportional scrollbar. scy and
 * sbTop are static, so every instance shares one scroll position, and setText resets it.
 */
public final class HelpPanel {

    private int sbWidth = 4;
    private int sbHeight = 0;
    private static int sbTop = 0;
    private int sbLeft = 0;
    private int CellHeight = 1;
    private Font font;
    private int marginX = 1;
    private int lineSpace = 2;
    private int y = 25;
    private int w = 0;
    private int h = 0;
    private int textWidth = 0;
    private int textHeight = 0;
    private static int scy = 0;
    private int height = 0;
    private String[] lines = null;

    public HelpPanel(String text, int width, int height) {
        this.w = width;
        this.h = height;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.CellHeight = font.getHeight();
        // Example with a 14 px font on a 240 px panel: 240 - 28 - 2 - 4 - 10 = 196 px per line.
        textWidth = this.w - (2 * CellHeight) - (2 * marginX) - sbWidth - 10;
        // Same example at 320 px high: 320 - 42 - 2 = 276 px.
        textHeight = this.h - (3 * CellHeight) - (2 * marginX);
        try {
            // A null text throws in setText. That is caught here, lines stays null and paint draws
            // no text.
            this.setText(text);
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }
    }

    public final void setText(String text) {
        Font _font = this.font;
        int _maxWidth = this.textWidth;
        String fullText = text;
        Vector theseLines = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int startPtr = 0;
        int endPtr;
        // A text without spaces becomes a single word spanning its whole length.
        if ((endPtr = fullText.indexOf(' ')) == -1) {
            endPtr = fullText.length();
        }
        int currentWidth = 0;
        int spacewidth = _font.stringWidth(" ");
        while (endPtr != -1) {
            String word = fullText.substring(startPtr, endPtr);
            int wordWidth = _font.stringWidth(word);

            // A word that is exactly "#" ends the current line. The space after it and the next
            // three characters are skipped before the next word is read.
            if (word.equals("#")) {
                word = fullText.substring(startPtr + 1, endPtr);
                endPtr += 3;
                theseLines.addElement(currentLine.toString());
                currentLine.delete(0, currentLine.length());
                currentLine.setLength(0);
                currentWidth = 0;
            }

            currentWidth += wordWidth;
            if (currentLine.length() > 0) {
                currentWidth += spacewidth;
            }
            // A line breaks only when it already holds a word. A single word wider than the line
            // therefore stays whole on a line of its own.
            if ((currentLine.length() > 0) && (currentWidth > _maxWidth)) {
                theseLines.addElement(currentLine.toString());
                currentLine.setLength(0);
                currentLine.append(word);
                currentWidth = wordWidth;
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                currentLine.append(word);
            }
            // The loop ends after the word that reaches the end of the text, or after a "#" whose
            // skip runs past it. Consecutive spaces yield empty words.
            if (endPtr >= fullText.length()) {
                break;
            } else {
                startPtr = endPtr + 1;
                if ((endPtr = fullText.indexOf(' ', startPtr)) == -1) {
                    endPtr = fullText.length();
                }
            }
        }
        if (currentLine.length() > 0) {
            theseLines.addElement(currentLine.toString());
        }
        String[] result = new String[theseLines.size()];
        theseLines.copyInto(result);
        this.lines = result;

        // Content height is the per-line height plus 70. For 20 lines of 14 px: 20 * 16 + 70 =
        // 390.
        this.height = this.lines.length * (lineSpace + this.font.getHeight()) + 70;
        // height is at least 70, so the division is defined. Example: 276 * 276 / 390 = 195, and
        // 195 - 20 = 175 px.
        sbHeight = Math.min(textHeight, (textHeight * textHeight) / this.height) - 20;
        sbTop = 0;
        scy = 0;
    }

    /**
     * Clamps scy to 0..height - textHeight, and to 0 when the content is shorter than the view.
     * sbTop then maps it onto the bar track.
     */
    private void scroll(int dy) {
        scy += dy;
        if (scy < 0) {
            scy = 0;
        } else if (scy > (this.height - textHeight)) {
            scy = Math.max(0, (this.height - textHeight));
        }

        sbTop = (scy * textHeight) / this.height;
    }

    public final void paint(Graphics graphics) {
        System.out.println("help chk................");
        graphics.setColor(0, 0, 0);
        graphics.setFont(font);
        // Must be undone by the matching translate at the end, or later drawing on this Graphics
        // is shifted.
        graphics.translate(CellHeight + marginX, CellHeight + marginX);
        graphics.setClip(0, 0 + y, (textWidth + 10), (textHeight - 30));

        if (this.lines != null) {
            for (int lcv = 0; lcv < lines.length; lcv++) {
                int columnVal = 0;
                int found;
                // A line containing a colon is drawn as two strings split after the first colon.
                // The second starts at the pixel width of the first.
                if ((found = lines[lcv].indexOf(":")) != -1) {
                    String NewStr = lines[lcv].substring(0, (found + 1));
                    columnVal = font.stringWidth(NewStr);
                    String NewStr2 = lines[lcv].substring((found + 1), lines[lcv].length());
                    graphics.setColor(0, 0, 0);

                    int yPos = (lcv) * (font.getHeight() + lineSpace) - scy;
                    graphics.drawString(NewStr, 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString(NewStr2, columnVal + 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);

                } else {
                    int yPos = (lcv) * (font.getHeight() + lineSpace) - scy;
                    graphics.drawString(lines[lcv], 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        graphics.setClip(0, y, w, h);
        // The scrollbar is drawn only when the content is taller than the panel.
        if (this.height > this.h) {
            graphics.setColor(0);
            graphics.fillRect((textWidth + 10), sbTop, sbWidth, sbHeight);
        }
        graphics.translate(-(CellHeight + marginX), -(CellHeight + marginX));
        graphics.setClip(0, 0, w, h);

    }

    /**
     * -1 scrolls up 10 px and -2 down 10 px, moving GameEngine focus when those parts exist. -5
     * and -6 behave identically.
     */
    public final void handleKey(int keycode) {
        switch (keycode) {
            case -1: {
                if (GameEngine.hasAds() && GameEngine.hasTopAd()) {
                    GameEngine.setTopFocused(true);
                    GameEngine.setBottomFocused(false);
                }
                scroll(-10);
                break;

            }

            case -2: {
                if (GameEngine.hasAds() && GameEngine.hasBottomAd()) {
                    GameEngine.setTopFocused(false);
                    GameEngine.setBottomFocused(true);
                }

                scroll(10);
                break;

            }
            case -5: {
                if (GameEngine.hasAds()) {
                    if (GameEngine.isTopFocused()) {
                        if (GameEngine.hasTopAd()) {
                            GameEngine.openTopAd();
                        }
                    } else if (GameEngine.isBottomFocused()) {
                        if (GameEngine.hasBottomAd()) {
                            System.out.println("----------BOTTOM HIT---");
                            GameEngine.openBottomAd();
                        }

                    }
                }
                break;
            }
            case -6: {
                if (GameEngine.hasAds()) {
                    if (GameEngine.isTopFocused()) {
                        if (GameEngine.hasTopAd()) {
                            GameEngine.openTopAd();
                        }
                    } else if (GameEngine.isBottomFocused()) {
                        if (GameEngine.hasBottomAd()) {
                            System.out.println("----------BOTTOM HIT---");
                            GameEngine.openBottomAd();
                        }

                    }
                }
                break;
            }
        }
    }
}
