/*
 * Holds the shared look of the UI in static fields: two fonts, a fixed 240 by 320 screen size,
 * images and tiled layers. The static initializer sets the fonts and the size. Constructing a
 * Theme loads the images from the resources and then builds the tiled layers. A Theme must
 * therefore be constructed before drawBackground or paintBar is called, because their layers are
 * null until then. drawBackground paints the tiled backdrop, the top and bottom strips and two
 * images; paintBar and drawText each draw one element at a given position.
 */
package engine.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class Theme {

    static Font f1B;
    static Font f1;
    /**
     * These are fixed values, not read from the device; HelpCanvas, HelpPanel and MenuItem size
     * and place their drawing from them.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static Image backImg;
    public static Image topCenterImg;
    private static Image logo;
    private static Image main;
    public static Image bottomCenterImg;
    private static Image centerBarImg_Small;
    private static Image centerBarImg_Medium;
    public static Image brandImage;
    public static Image applicationIcon;
    public static Image freeAppsIcon;
    public static Image buyAppIcon;
    public static Image aboutIcon;
    public static Image helpIcon;
    static Image arrUp;
    static Image arrDown;
    private static TiledLayer barLayer_Medium;
    private static TiledLayer barLayer_Medium2;
    private static TiledLayer barLayer_Small;
    private static TiledLayer bg1;
    private static TiledLayer bg2;
    private static TiledLayer bg3;
    public static String appTitle = "Talking Clock";
    static {

        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        f1B = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);

        screenWidth = 240;
        screenHeight = 320;
    }
    public static String aboutLabel = "About";
    public static String helpLabel = "Help";

    public Theme() {
        // Each new Theme replaces every static image and layer.
        try {
            applicationIcon = Image.createImage("/engine/application.png");
            freeAppsIcon = Image.createImage("/engine/free-apps30x30.png");
            buyAppIcon = Image.createImage("/engine/buy-app30x30.png");
            aboutIcon = Image.createImage("/engine/about.png");
            helpIcon = Image.createImage("/engine/help.png");

            Image.createImage("/engine/exit.png");

            backImg = Image.createImage("/engine/backimage.png");

            bottomCenterImg = Image.createImage("/engine/bottomcenter1.png");

            Image.createImage("/engine/centerbar_big.png");
            centerBarImg_Medium = Image.createImage("/engine/centerbar_medium.png");
            centerBarImg_Small = Image.createImage("/engine/centerbar_small.png");

            main = Image.createImage("/engine/mainscreen.png");
            logo = Image.createImage("/engine/studiologo1.png");

            Image.createImage("/engine/splash_top.png");

            topCenterImg = Image.createImage("/engine/topcenter.png");

            brandImage = Image.createImage("/engine/studio2.png");

            arrUp = Image.createImage("/app/arrow_up.png");
            arrDown = Image.createImage("/app/arrow_down.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        createBarLayers();
        createEdgeLayers();
    }

    public static void createBarLayers() {
        // One column more than fits, so the strip covers the whole width even when the tile width
        // does not divide it: a 50 px tile gives 240 / 50 + 1 = 5 columns, or 250 px.
        int cols = Theme.screenWidth / Theme.centerBarImg_Medium.getWidth() + 1;
        // The tile size equals the image size, so the image is a single tile; cell value 1 selects
        // it, because TiledLayer numbers tiles from 1 and 0 means empty.
        barLayer_Medium = new TiledLayer(cols, 1, centerBarImg_Medium, Theme.centerBarImg_Medium.getWidth(), Theme.centerBarImg_Medium.getHeight());
        for (int c = 0; c < cols; c++) {
            // Runs once, for the only row.
            for (int r = 0; r <= 0; r++) {
                barLayer_Medium.setCell(c, r, 1);
            }
        }
        int cols2 = Theme.screenWidth / Theme.centerBarImg_Medium.getWidth() + 1;
        barLayer_Medium2 = new TiledLayer(cols2, 1, centerBarImg_Medium, Theme.centerBarImg_Medium.getWidth(), Theme.centerBarImg_Medium.getHeight());
        for (int c = 0; c < cols2; c++) {
            for (int r = 0; r <= 0; r++) {
                barLayer_Medium2.setCell(c, r, 1);
            }
        }
        int cols1 = Theme.screenWidth / Theme.centerBarImg_Small.getWidth() + 1;
        barLayer_Small = new TiledLayer(cols1, 1, Theme.centerBarImg_Small, Theme.centerBarImg_Small.getWidth(), Theme.centerBarImg_Small.getHeight());
        for (int c = 0; c < cols1; c++) {
            for (int r = 0; r <= 0; r++) {
                barLayer_Small.setCell(c, r, 1);
            }
        }
    }

    /**
     * Value 3 paints the first medium bar, 2 the second and 1 the small one. Any other value
     * paints nothing.
     */
    public static void paintBar(Graphics g, int bar, int x, int y) {
        switch (bar) {
            case 3:
                // The position is stored on the shared layer, so each call moves it for every
                // later paint.
                barLayer_Medium.setPosition(x, y);
                barLayer_Medium.paint(g);
                break;
            case 2:
                barLayer_Medium2.setPosition(x, y);
                barLayer_Medium2.paint(g);
                break;
            case 1:
                barLayer_Small.setPosition(x, y);
                barLayer_Small.paint(g);
            default:
                break;
        }
    }

    public static void drawBackground(Graphics g) {
        // Order matters: the full-screen layer bg1 goes first so the strips, the logo and the main
        // image paint over it.
        bg1.paint(g);
        bg2.paint(g);
        bg3.paint(g);
        g.drawImage(logo, 0, 2, 0);
        // Anchor 0 means top-left in MIDP, so the image's right edge sits 2 px from the screen
        // edge.
        g.drawImage(main, screenWidth - main.getWidth() - 2, 5, 0);
    }

    public static void createEdgeLayers() {
        int cols = screenWidth / topCenterImg.getWidth() + 1;
        bg2 = new TiledLayer(cols, 1, topCenterImg, topCenterImg.getWidth(), topCenterImg.getHeight());
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r <= 0; r++) {
                bg2.setCell(c, r, 1);
            }
        }
        bg2.setPosition(0, 0);
        int cols1 = screenWidth / bottomCenterImg.getWidth() + 1;
        bg3 = new TiledLayer(cols1, 1, bottomCenterImg, bottomCenterImg.getWidth(), bottomCenterImg.getHeight());
        for (int c1 = 0; c1 < cols1; c1++) {
            for (int r1 = 0; r1 <= 0; r1++) {
                bg3.setCell(c1, r1, 1);
            }
        }

        // Puts the bottom strip's lower edge on the screen's bottom edge.
        bg3.setPosition(0, screenHeight - bottomCenterImg.getHeight());

        // Rows and columns both get one extra tile, so the backdrop covers all 240 by 320 px.
        int rows = screenHeight / backImg.getHeight() + 1;
        cols = screenWidth / backImg.getWidth() + 1;
        bg1 = new TiledLayer(cols, rows, backImg, backImg.getWidth(), backImg.getHeight());

        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                bg1.setCell(c, r, 1);
            }
        }

        bg1.setPosition(0, 0);

    }

    public static void drawText(Graphics g, String text, int x, int y) {
        // Anchor 0 places the text's top-left corner at x, y.
        g.drawString(text, x, y, 0);
    }

}
