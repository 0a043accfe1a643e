/*
 * Turns an XML response string into a flat map holding the text of item and count elements, whose
 * tag names come from ViewerConstants. Item texts are stored under the tag name plus a running
 * 1-based number, so repeated items don't overwrite each other; count keeps its plain name. The
 * contents tag is skipped without reading past it. Null, empty or "null" input and any parse
 * failure return null, while a document with no matching elements gives an empty map.
 */
package com.alsadex.callmanerA.util;

import android.util.Log;

import com.alsadex.callmanerA.activity.comic.ViewerConstants;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlResponseParser {

    public static Map<String, Object> resDataParseToMap(String resData)
    {

        if(resData == null || resData.equalsIgnoreCase("") || resData.equalsIgnoreCase("null"))
            return null;

        Log.d(ViewerConstants.LOG_TAG, "resData = " + resData);

        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput( new StringReader( resData ) );

            int eventType = xpp.getEventType();

            Map<String, Object> resultsMap = new HashMap<>();
            String tagName = "";
            int countIdx = 0;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if(eventType == XmlPullParser.START_TAG) {
                    tagName = xpp.getName();
                    Log.d(ViewerConstants.LOG_TAG, String.format("TagName = %s", tagName));
                    // For tags other than contents, the condition itself advances the parser and
                    // only reads text when the next event is TEXT.
                    if(tagName.compareToIgnoreCase(ViewerConstants.XML_TAGNAME_CONTENTS) != 0
                            && (eventType = xpp.next()) == XmlPullParser.TEXT)
                    {
                        String newTagName = tagName;
                        String tagValue = xpp.getText();
                        if(tagName.equalsIgnoreCase(ViewerConstants.XML_TAGNAME_ITEM))
                        {
                            countIdx++;
                            // The key keeps the tag name as written in the document, e.g.
                            // <item>a</item><item>b</item> → item1=a, item2=b.
                            newTagName = tagName + countIdx;
                            resultsMap.put(newTagName, tagValue);
                        }
                        else if(tagName.equalsIgnoreCase(ViewerConstants.XML_TAGNAME_COUNT))
                        {
                            resultsMap.put(newTagName, tagValue);
                        }
                        Log.d(ViewerConstants.LOG_TAG, "tagName = " + tagName + countIdx +", Value =" + tagValue);
                    }
                    else if(tagName.compareToIgnoreCase(ViewerConstants.XML_TAGNAME_CONTENTS) != 0)
                    {
                        // The parser already stands on the next non-text event, such as a nested
                        // start tag, so skipping the next() below lets the loop handle that event
                        // instead of passing it.
                        continue;
                    }

                }

                // Advances past the contents start tag, past text that was just read, or past any
                // other event.
                eventType = xpp.next();
            }
            return resultsMap;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }
}
