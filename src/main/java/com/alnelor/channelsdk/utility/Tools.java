/*
 * Each lookup opens the asset and scans it with a pull parser. Nothing is cached, so every call
 * re-reads the file.
 */
package com.alnelor.channelsdk.utility;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads settings from the XML files in the app's assets, each entry an element whose text is its
 * value, e.g. {@code <config><gameId>1001</gameId></config>}.
 */
public class Tools {

	private static final String TAG = "AlneLor";

	/**
	 * @return the text of the first element named paramName in the asset file, or "" when the file
	 *         has no such entry or cannot be read
	 */
	public static String getValueFromAssetsByParamName(Context context, String fileName, String paramName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Matches the first start tag with this name at any depth, whatever its parent.
				if (event == XmlPullParser.START_TAG && parser.getName().equals(paramName)) {
					// nextText accepts only text content, so an element with child elements throws
					// and the lookup ends with "". For example, <gameId> 1001 </gameId> gives
					// "1001".
					return parser.nextText().trim();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "cannot read " + paramName + " from " + fileName, e);
		}
		return "";
	}
}
