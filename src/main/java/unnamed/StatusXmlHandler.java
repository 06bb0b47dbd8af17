/*
 * A SAX callback that copies the text of ten known element names into the parser's values vector,
 * one entry per element, in the order the elements appear. startElement raises the matching flag
 * on the StatusXmlParser, characters turns the next text into a new entry and lowers that flag,
 * and endElement ends the span in which further chunks are appended. The flags and the vector
 * belong to the parser, which resets them before each parse; this handler holds only the more flag
 * itself. A consumer that reads values by position relies on document order and on every element
 * carrying text.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class StatusXmlHandler extends DefaultHandler {

    /**
     * The shared state: flags go through the parser's static accessors, and the vector is read and
     * written directly.
     */
    private StatusXmlParser parser;

    /** True from an element's first stored chunk up to its end tag. */
    private boolean more;

    StatusXmlHandler(StatusXmlParser parser) {
        this.parser = parser;
    }

    /**
     * Matching uses the qualified name (the third argument), and the comparison is case-sensitive,
     * so <appname> sets nothing. uri and localName are ignored, and unknown tags leave every flag
     * as it was.
     */
    public final void startElement(String uri, String localName, String type, Attributes attributes) {
        if (type.equals("AppName")) {
            StatusXmlParser.setAppNameFlag(this.parser, true);
        } else if (type.equals("Offset")) {
            StatusXmlParser.setOffsetFlag(this.parser, true);
        }  else if (type.equals("DUC")) {
            StatusXmlParser.setDucFlag(this.parser, true);
        } else if (type.equals("AppVersionNo")) {
            StatusXmlParser.setAppVersionFlag(this.parser, true);
        } else if (type.equals("AppBuildNo")) {
            StatusXmlParser.setAppBuildFlag(this.parser, true);
        } else if (type.equals("AdsID")) {
            StatusXmlParser.setAdsIdFlag(this.parser, true);
        } else if (type.equals("FileType")) {
            StatusXmlParser.setFileTypeFlag(this.parser, true);
        } else if (type.equals("BuyAppStatus")) {
            StatusXmlParser.setBuyAppStatusFlag(this.parser, true);
        } else if (type.equals("FreeAppStatus")) {
            StatusXmlParser.setFreeAppStatusFlag(this.parser, true);
        } else if (type.equals("EngVerNo")) {
            StatusXmlParser.setEngVerFlag(this.parser, true);
        }
    }

    /**
     * Every end tag stops appending, including the end of a nested or unrelated element, so text
     * that follows a child element inside a known element is dropped.
     */
    public final void endElement(String uri, String localName, String type) {
        this.more = false;
    }

    /**
     * The first characters() call after a known start tag stores a value and clears the flag. If
     * the text of one element arrives in several chunks, the later ones are added to that value up
     * to the end tag. For an empty element such as <AppName/>, the flag stays set and the next
     * text anywhere is stored under it. When several flags are set, the earliest test in this
     * chain wins.
     */
    public final void characters(char[] data, int start, int length) {
        // value becomes non-null only when a flag branch creates a new entry, and that is the only
        // thing that sets more below.
        String value = null;
        if (this.more) {
            // The chunk belongs to the newest entry, because more is set only right after addValue
            // and is cleared at every end tag. For example, chunks "Clo" and "ck" become one
            // entry, "Clock".
            int last = this.parser.values.size() - 1;
            this.parser.values.setElementAt(this.parser.values.elementAt(last) + new String(data, start, length), last);
        } else if (StatusXmlParser.isAppNameFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setAppNameFlag(this.parser, false);
        } else if (StatusXmlParser.isOffsetFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setOffsetFlag(this.parser, false);
        } else if (StatusXmlParser.isDucFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setDucFlag(this.parser, false);
        } else if (StatusXmlParser.isAppVersionFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setAppVersionFlag(this.parser, false);
        } else if (StatusXmlParser.isAppBuildFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setAppBuildFlag(this.parser, false);
        } else if (StatusXmlParser.isAdsIdFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setAdsIdFlag(this.parser, false);
        } else if (StatusXmlParser.isFileTypeFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setFileTypeFlag(this.parser, false);
        } else if (StatusXmlParser.isBuyAppStatusFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setBuyAppStatusFlag(this.parser, false);
        } else if (StatusXmlParser.isFreeAppStatusFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setFreeAppStatusFlag(this.parser, false);
        } else if (StatusXmlParser.isEngVerFlag(this.parser)) {
            value = new String(data, start, length);
            StatusXmlParser.addValue(this.parser, value);
            StatusXmlParser.setEngVerFlag(this.parser, false);
        }
        // Appended chunks leave value null, which is harmless because more is already true at that
        // point.
        if (value != null) {
            this.more = true;
        }
    }
}
