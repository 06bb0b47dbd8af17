package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX {@link DefaultHandler} that passes element text to an {@link XmlData}.
 */
final class XmlHandler extends DefaultHandler
{
	private XmlData owner;

	XmlHandler(XmlData owner)
	{
		this.owner = owner;
	}

	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
    	// Tags match in capitalised or lowercase spelling, and other names are ignored. The flag
    	// claims the element's text, up to its end tag.
    	if(qName.equals("Src") || qName.equals("src")) {
	    XmlData.setSrc(owner, true);
    } else if(qName.equals("Link") || qName.equals("link")) {
	    XmlData.setLink(owner, true);
    } else if(qName.equals("Error") || qName.equals("error")) {
	    XmlData.setError(owner, true);
    } else if(qName.equals("Id") || qName.equals("id")) {
	    XmlData.setId(owner, true);
    } else if(qName.equals("ACU") || qName.equals("acu")) {
	    XmlData.setAcu(owner, true);
	    XmlData.acuText = "";
    }
	}

	public final void endElement(String namespaceURI, String localName, String qName)
	{
		XmlData.setSrc(owner, false);
		XmlData.setLink(owner, false);
		XmlData.setError(owner, false);
		XmlData.setId(owner, false);
		XmlData.setAcu(owner, false);
	}

	public final void characters(char[] ch, int start, int length)
	{
		// SAX may split text into several chunks, e.g. around an entity. Each chunk is added to
		// the element's value; endElement clears the flag.
		if (XmlData.isSrc(owner))
		{
			String s = new String(ch, start, length);
			// Only Src text leaves textPending true.
			XmlData.setTextPending(owner, true);
			XmlData.setValue(owner, s);
		} else if (XmlData.isLink(owner))
		{

			String s = new String(ch, start, length);
			XmlData.setTextPending(owner, false);
			XmlData.setValue(owner, s);
		} else if (XmlData.isError(owner))
		{

			String s = new String(ch, start, length);
			XmlData.setTextPending(owner, false);
			XmlData.setValue(owner, s);
		} else if (XmlData.isId(owner))
		{

			String s = new String(ch, start, length);
			XmlData.setTextPending(owner, false);
			XmlData.setValue(owner, s);
		} else if (XmlData.isAcu(owner))
		{

			// Acu text goes to the static acuText, not to the shared value.
			XmlData.acuText += new String(ch, start, length);
		}
	}
}
