// Stand-in for Firebase Remote Config's DefaultsXmlParser: reads a remote-config defaults XML
// resource (<defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>).
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.XmlResourceParser;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class DefaultsXmlParser {

  /** Returns the key/value pairs of the defaults resource; an unreadable resource gives what was read so far. */
  public static Map<String, String> getDefaultsFromXml(Context context, int resourceId) {
    Map<String, String> defaults = new HashMap<>();
    try (XmlResourceParser xml = context.getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = xml.getName();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(xml.getName()) && key != null) {
            // An entry with a key but no value is kept here with an empty value, whereas the
            // Firebase parser skips an entry that lacks either tag.
            defaults.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        } else if (event == XmlPullParser.TEXT && tag != null) {
          if ("key".equals(tag)) {
            key = xml.getText();
          } else if ("value".equals(tag)) {
            value = xml.getText();
          }
        }
      }
    } catch (Exception e) {
      android.util.Log.e("DefaultsXmlParser", "cannot read remote config defaults", e);
    }
    return defaults;
  }
}
