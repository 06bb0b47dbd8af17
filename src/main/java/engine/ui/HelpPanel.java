/*
 * Lays out help text and paints the visible slice of it for HelpCanvas. setText breaks the text at
 * spaces into lines no wider than textWidth and derives the content height and the scrollbar
 * height. handleKey moves the scroll position by 10 px through scroll, which clamps it and places
 * the bar; it also sets ad focus or opens ads through GameEngine. paint draws the lines shifted by
 * scrollY inside a clip and then undoes its translation.
 */
package engine.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;

/**
 * Word-wraps a text into lines, draws them scrolled and shows a proportional scrollbar. scrollY and
 * sbTop are static, so every instance shares one scroll position, and setText resets it.
 */
public final class HelpPanel {

    private int sbWidth = 4;
    private int sbHeight = 0;
    private static int sbTop = 0;
    private int sbLeft = 0;
    private int cellHeight = 1;
    private Font font;
    private int marginX = 1;
    private int lineSpace = 2;
    /**
     * Vertical offset added to every text line and to the top of the text clip.
     */
    private int y = 25;
    private int w = 0;
    private int h = 0;
    private int textWidth = 0;
    private int textHeight = 0;
    private static int scrollY = 0;
    private int height = 0;
    private String[] lines = null;

    public HelpPanel(String text, int width, int height) {
        this.w = width;
        this.h = height;
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.cellHeight = font.getHeight();
        // Width left after borders, margins, scrollbar and a 10 px gap: a 240 px width and a 14 px
        // font give 240 - 28 - 2 - 4 - 10 = 196, and textHeight likewise gives 320 - 42 - 2 = 276.
        textWidth = this.w - (2 * cellHeight) - (2 * marginX) - sbWidth - 10;
        textHeight = this.h - (3 * cellHeight) - (2 * marginX);
        // A failure, such as a null text, is only printed; lines stays null, so paint draws no
        // text.
        try {
            this.setText(text);
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }
    }

    public final void setText(String text) {
        Vector theseLines = new Vector();
        StringBuffer currentLine = new StringBuffer();
        int startPtr = 0;
        int endPtr;
        if ((endPtr = text.indexOf(' ')) == -1) {
            endPtr = text.length();
        }
        int currentWidth = 0;
        int spacewidth = font.stringWidth(" ");
        while (endPtr != -1) {
            String word = text.substring(startPtr, endPtr);
            int wordWidth = font.stringWidth(word);

            // A lone "#" word ends the current line; endPtr then jumps 3 past the space after it,
            // so "ab # cd ef" yields the lines "ab" and "ef".
            if (word.equals("#")) {
                word = text.substring(startPtr + 1, endPtr);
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
            // Only a non-empty line wraps, so a word wider than textWidth stays whole on its own
            // line.
            if ((currentLine.length() > 0) && (currentWidth > textWidth)) {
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
            if (endPtr >= text.length()) {
                break;
            } else {
                startPtr = endPtr + 1;
                if ((endPtr = text.indexOf(' ', startPtr)) == -1) {
                    endPtr = text.length();
                }
            }
        }
        if (currentLine.length() > 0) {
            theseLines.addElement(currentLine.toString());
        }
        String[] result = new String[theseLines.size()];
        theseLines.copyInto(result);
        this.lines = result;

        // The height is at least 70, so the divisions here and in scroll never divide by zero; 30
        // lines of a 14 px font give 30 * 16 + 70 = 550.
        this.height = this.lines.length * (lineSpace + this.font.getHeight()) + 70;
        // With textHeight 276 and height 550, 76176 / 550 = 138, and minus 20 that is 118; short
        // content caps the bar at 256.
        sbHeight = Math.min(textHeight, (textHeight * textHeight) / this.height) - 20;
        sbTop = 0;
        scrollY = 0;
    }

    /**
     * Clamps scrollY to 0..height - textHeight, and to 0 when the content is shorter than the view.
     * sbTop then maps it onto the bar track.
     */
    private void scroll(int dy) {
        scrollY += dy;
        if (scrollY < 0) {
            scrollY = 0;
        } else if (scrollY > (this.height - textHeight)) {
            scrollY = Math.max(0, (this.height - textHeight));
        }

        // The largest scrollY, 550 - 276 = 274, puts the bar top at 274 * 276 / 550 = 137, so the
        // 118 px bar ends at 255, inside the track.
        sbTop = (scrollY * textHeight) / this.height;
    }

    public final void paint(Graphics graphics) {
        System.out.println("help chk................");
        graphics.setColor(0, 0, 0);
        graphics.setFont(font);
        // Drawing below uses this shifted origin until the matching translate back at the end.
        graphics.translate(cellHeight + marginX, cellHeight + marginX);
        graphics.setClip(0, 0 + y, (textWidth + 10), (textHeight - 30));

        if (this.lines != null) {
            for (int line = 0; line < lines.length; line++) {
                int columnVal = 0;
                int found;
                // A line with ":" is drawn as the part up to and including the first colon, then
                // the rest at that part's width, both in black.
                if ((found = lines[line].indexOf(":")) != -1) {
                    String label = lines[line].substring(0, (found + 1));
                    columnVal = font.stringWidth(label);
                    String value = lines[line].substring((found + 1), lines[line].length());
                    graphics.setColor(0, 0, 0);

                    int yPos = (line) * (font.getHeight() + lineSpace) - scrollY;
                    graphics.drawString(label, 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString(value, columnVal + 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);

                } else {
                    int yPos = (line) * (font.getHeight() + lineSpace) - scrollY;
                    graphics.drawString(lines[line], 0, yPos + y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        graphics.setClip(0, y, w, h);
        // The test uses the whole panel height h, not textHeight, so content whose height falls
        // between the two shows no bar.
        if (this.height > this.h) {
            graphics.setColor(0);
            graphics.fillRect((textWidth + 10), sbTop, sbWidth, sbHeight);
        }
        graphics.translate(-(cellHeight + marginX), -(cellHeight + marginX));
        graphics.setClip(0, 0, w, h);

    }

    public final void handleKey(int keycode) {
        switch (keycode) {
            // -1 scrolls up and -2 scrolls down by 10 px; with ads on, each first focuses the top
            // or bottom ad when that ad exists.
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
            // -5 and -6 act alike, opening whichever ad has focus if that ad exists; other keys do
            // nothing.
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
