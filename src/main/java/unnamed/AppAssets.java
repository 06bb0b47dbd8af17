/*
 * Loads and holds the clock's shared drawing resources: monospace fonts built when the class is
 * first initialised, and PNG images read from the JAR's /app/ folder when an instance is
 * constructed. All of these sit in package-visible static fields, so every screen in the package
 * reads the same objects without passing them around. The image fields stay null until the
 * constructor has run once, so it has to be constructed before any drawing code uses them.
 * digitChar is a standalone helper that turns a number-key code into its character.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class AppAssets 
{
    /**
     * Static initialisers run in textual order on first use of the class, before any constructor,
     * so the fonts are ready even if image loading later fails.
     */
    static Font fontPlainLarge = Font.getFont(Font.FACE_MONOSPACE, 
                                              Font.STYLE_PLAIN, 
                                              Font.SIZE_LARGE);
    static Font fontBoldLarge = Font.getFont(Font.FACE_MONOSPACE, 
                                             Font.STYLE_BOLD, 
                                             Font.SIZE_LARGE);
    static Font fontLarge = Font.getFont(Font.FACE_MONOSPACE, 
                                         Font.STYLE_PLAIN, 
                                         Font.SIZE_LARGE);
    static
    {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }
    static Font fontSmall = Font.getFont(Font.FACE_MONOSPACE, 
                                         Font.STYLE_PLAIN, 
                                         Font.SIZE_SMALL);
    
    /**
     * Every image field is static, so constructing a second instance reloads each file and
     * replaces the objects that all screens see.
     */
    static Image checkboxOff;
    static Image checkboxOn;
    static Image arrowUp;
    static Image arrowDown;
    static Image arrowRight;
    static Image aboutDigital;
    static Image aboutProduct;
    static Image alarmSelect;
    static Image alarm;
    static Image timeSelect;
    static Image time;
    static Image ringtone;
    static Image occurrence;
    static Image reset;
    static Image displayImage;
    static Image foreground;
    static Image speakClock;
    static Image splashTop;
    static Image splashCenter;

    public AppAssets() 
    {
        // One try block covers every load, so if any createImage call throws (for example an
        // IOException for a missing file), the loads after it are skipped and those fields keep
        // their old values, null on a first construction. A missing /app/alarm.png, for instance,
        // leaves alarm and every field assigned after it unset, while alarmSelect and the fields
        // before it are loaded.
        try 
        {
            checkboxOff = Image.createImage("/app/checkbox1.png");
            checkboxOn = Image.createImage("/app/checkbox2.png");
            arrowUp = Image.createImage("/app/arrow_up.png");
            arrowDown = Image.createImage("/app/arrow_down.png");
            arrowRight = Image.createImage("/app/right_arrow.png");
            aboutDigital = Image.createImage("/app/about_migital.png");
            aboutProduct = Image.createImage("/app/about_product.png");
            alarmSelect = Image.createImage("/app/alarm_select.png");
            alarm = Image.createImage("/app/alarm.png");
            timeSelect = Image.createImage("/app/time_select.png");
            time = Image.createImage("/app/time.png");
            ringtone = Image.createImage("/app/ringtone.png");
            occurrence = Image.createImage("/app/occurence.png");
            reset = Image.createImage("/app/reset.png");
            displayImage = Image.createImage( "/app/displayImage.png");
            foreground = Image.createImage("/app/foregrnd.png");
            speakClock = Image.createImage("/app/speakClock.png");
            Image.createImage("/app/upgrade_ver.png");
            Image.createImage("/app/ticker.png");
            splashTop = Image.createImage("/app/splash_top.png");
            splashCenter = Image.createImage("/app/splash_center1.png");
        }
        catch (Exception e) 
        {
            // The failure is only printed and the constructor still returns normally, so callers
            // get no sign that images are missing.
            e.printStackTrace();
        }
    }

    // Maps a numeric key code ('0'..'9') to its digit; any other code gives '0'.
    public static char digitChar(int keyCode) 
    {
        char digit;
        // The number keys' codes, KEY_NUM0 to KEY_NUM9, are the character codes of '0' to '9'.
        switch (keyCode) 
        {
            // KEY_NUM7, for example, arrives as 55, the code of '7', and returns '7'.
            case Canvas.KEY_NUM0:
                digit = '0';
                break;
            case Canvas.KEY_NUM1: {
                        digit = '1';
                     }
            break;
            case Canvas.KEY_NUM2: {
                        digit = '2';
                     }
            break;
            case Canvas.KEY_NUM3: {
                        digit = '3';
                     }
            break;
            case Canvas.KEY_NUM4: {
                        digit = '4';
                     }
            break;
            case Canvas.KEY_NUM5: {
                        digit = '5';
                     }
            break;
            case Canvas.KEY_NUM6: {
                        digit = '6';
                     }
            break;
            case Canvas.KEY_NUM7: {
                        digit = '7';
                     }
            break;
            case Canvas.KEY_NUM8: {
                        digit = '8';
                     }
            break;
            case Canvas.KEY_NUM9: {
                        digit = '9';
                     }
            break;
            // A non-digit code, such as a soft or navigation key, also yields '0', so the result
            // alone can't tell a 0 press from any other key.
            default : {
                        digit = '0';
                     }
        }
        return digit;
    }
}
