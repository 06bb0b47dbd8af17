/*
 * Parses an XML string with SAX and collects the text of ten named elements into values, in
 * document order. Per-element flags live here and are read and written by StatusXmlHandler through
 * static accessors. parse must be called before values is read, and each call replaces the vector.
 * A parse error is printed rather than thrown, and values keeps whatever entries were added before
 * the error.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusXmlParser {

    /**
     * The string from the latest parse call, turned into bytes in parseXml.
     */
    private String data;
    /**
     * Written directly by the handler. A new Vector is created on each parse, so a reference kept
     * from an earlier parse still holds the old results.
     */
    protected Vector values;
    private boolean appNameFlag, offsetFlag,ducFlag,adsIdFlag,appVersionFlag,
    	appBuildFlag,buyAppStatusFlag,freeAppStatusFlag,fileTypeFlag,engVerFlag;

    /**
     * The engine argument is not used, and values stays null until parse runs.
     */
    protected StatusXmlParser(GameEngine engine) {
    }

    protected final void parse(String data) {
        values = new Vector();
        this.data = new String(data);
        parseXml();
    }
    
    private synchronized void parseXml() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // Turning these features off stops the parser from fetching external entities that
                // the document refers to.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the platform parser may not support these features
            }
            SAXParser parser = factory.newSAXParser();
            // Clearing the vector and every flag before the handler is created keeps state from an
            // earlier parse, such as a flag left raised by an empty element, from affecting this
            // one.
            values.removeAllElements();
            // reset the element flags
            appNameFlag = false;
            offsetFlag =false;
            ducFlag = false;
            appVersionFlag = false;
            appBuildFlag = false;
            adsIdFlag = false;
            fileTypeFlag = false;
            buyAppStatusFlag = false;
            freeAppStatusFlag = false;
            engVerFlag = false;
            StatusXmlHandler handler = new StatusXmlHandler(this);
            // The bytes use the platform default charset. Because the InputSource names no
            // encoding, the parser chooses one from the document itself.
            byte[] bytes = data.getBytes();
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            InputSource source = new InputSource(stream);
            
            parser.parse(source, handler);
        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser "+e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * These static setters and the matching getters below let StatusXmlHandler raise and lower the
     * private flags of the parser it was given.
     */
    static void setAppNameFlag(StatusXmlParser parser, boolean b) {
        parser.appNameFlag = b;
    }

    static void setOffsetFlag(StatusXmlParser parser, boolean b) {
        parser.offsetFlag = b;
    }

    static void setDucFlag(StatusXmlParser parser, boolean b) {
        parser.ducFlag = b;
    }

    static void setAppVersionFlag(StatusXmlParser parser, boolean b) {
        parser.appVersionFlag = b;
    }

    static void setAppBuildFlag(StatusXmlParser parser, boolean b) {
        parser.appBuildFlag = b;
    }

    static void setAdsIdFlag(StatusXmlParser parser, boolean b) {
        parser.adsIdFlag = b;
    }
    
    static void setFileTypeFlag(StatusXmlParser parser, boolean b) {
        parser.fileTypeFlag = b;
    }
    
    static void setBuyAppStatusFlag(StatusXmlParser parser, boolean b) {
        parser.buyAppStatusFlag = b;
    }
    
    static void setFreeAppStatusFlag(StatusXmlParser parser, boolean b) {
        parser.freeAppStatusFlag = b;
    }
    
    static void setEngVerFlag(StatusXmlParser parser, boolean b) {
        parser.engVerFlag = b;
    }


    static boolean isAppNameFlag(StatusXmlParser parser) {
        return parser.appNameFlag;
    }

    /**
     * Appends to the end, so an entry's position equals the order in which its text was first
     * seen.
     */
    static void addValue(StatusXmlParser parser, String value) {
        try {
            parser.values.addElement(value);
        } catch (Exception e) {
            System.out.println("Exception in  addInVector -----------    = " + e);

        }
    }

    static boolean isOffsetFlag(StatusXmlParser parser) {
        return parser.offsetFlag;
    }

    static boolean isDucFlag(StatusXmlParser parser) {
        return parser.ducFlag;
    }

    static boolean isAppVersionFlag(StatusXmlParser parser) {
        return parser.appVersionFlag;
    }

    static boolean isAppBuildFlag(StatusXmlParser parser) {
        return parser.appBuildFlag;
    }

    static boolean isAdsIdFlag(StatusXmlParser parser) {
        return parser.adsIdFlag;
    }
    
    static boolean isFileTypeFlag(StatusXmlParser parser) {
        return parser.fileTypeFlag;
    }
    
    static boolean isBuyAppStatusFlag(StatusXmlParser parser) {
        return parser.buyAppStatusFlag;
    }

    static boolean isFreeAppStatusFlag(StatusXmlParser parser) {
        return parser.freeAppStatusFlag;
    }
    
    static boolean isEngVerFlag(StatusXmlParser parser) {
        return parser.engVerFlag;
    }
}
