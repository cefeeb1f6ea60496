// Stand-in for org.apache.cordova.Config (Cordova-Android 2.x): reads res/xml/config.xml, its
// <plugin name="service" value="class"/> entries and its <access origin="..."/> white list
// ("*" allows every URL, any other origin the URLs that start with it).
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Config {
    static final HashMap<String, String> plugins = new HashMap<String, String>();
    static final List<String> whiteList = new ArrayList<String>();

    /**
     * Only plugin and access tags are read in this stub; Cordova 2.x also reads preference tags.
     */
    public static void init(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        plugins.clear();
        whiteList.clear();
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlResourceParser.START_TAG) {
                    continue;
                }
                if (xml.getName().equals("plugin")) {
                    plugins.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                } else if (xml.getName().equals("access")) {
                    whiteList.add(xml.getAttributeValue(null, "origin"));
                }
            }
        } catch (Exception e) {
            Log.e("Config", "config.xml: " + e);
        } finally {
            xml.close();
        }
    }

    /**
     * Origins match by plain prefix here, unlike Cordova 2.x, which turns each origin into a
     * regular expression that can also allow subdomains.
     */
    public static boolean isUrlWhiteListed(String url) {
        for (String origin : whiteList) {
            if (origin.equals("*") || url.startsWith(origin)) {
                return true;
            }
        }
        return false;
    }
}
