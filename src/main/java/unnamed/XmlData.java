package unnamed;

/**
 * One banner as XmlHandler reads it: the text of its Src, Link, Error and Id elements.
 */
final class XmlData
{
	static String acuText;

	String src, link, error, id;

	/** True while the Src image waits to be fetched. */
	boolean textPending;

	private boolean srcFlag, linkFlag, errorFlag, idFlag, acuFlag;

	static void setSrc(XmlData d, boolean b)
	{
		d.srcFlag = b;
	}

	static void setLink(XmlData d, boolean b)
	{
		d.linkFlag = b;
	}

	static void setError(XmlData d, boolean b)
	{
		d.errorFlag = b;
	}

	static void setId(XmlData d, boolean b)
	{
		d.idFlag = b;
	}

	static void setAcu(XmlData d, boolean b)
	{
		d.acuFlag = b;
	}

	static boolean isSrc(XmlData d)
	{
		return d.srcFlag;
	}

	static boolean isLink(XmlData d)
	{
		return d.linkFlag;
	}

	static boolean isError(XmlData d)
	{
		return d.errorFlag;
	}

	static boolean isId(XmlData d)
	{
		return d.idFlag;
	}

	static boolean isAcu(XmlData d)
	{
		return d.acuFlag;
	}

	static void setTextPending(XmlData d, boolean b)
	{
		d.textPending = b;
	}

	/**
	 * Adds the text to the value of the element whose flag is set.
	 */
	static void setValue(XmlData d, String s)
	{
		if (d.srcFlag)
			d.src = d.src == null ? s : d.src + s;
		else if (d.linkFlag)
			d.link = d.link == null ? s : d.link + s;
		else if (d.errorFlag)
			d.error = d.error == null ? s : d.error + s;
		else if (d.idFlag)
			d.id = d.id == null ? s : d.id + s;
	}
}
