/*
 * Camera device profile whose limits start as open defaults (no picture delay, no stretching or
 * image check, heights and resolutions from 0 to Integer.MAX_VALUE) and can be overridden by
 * initFromXml from an XML resource parser. initFromXml reads the attributes of every start tag in
 * the document, so when a later tag repeats an attribute, its value replaces the earlier one. The
 * getters simply return the fields as they stand after that. The nested MotorolaRazrI, MI4 and MI5
 * classes add no members and behave exactly as this class.
 */
package com.vallenix.android.solar.camera;

import android.content.res.XmlResourceParser;

import com.vallenix.android.solar.camerainterface.DeviceProfile;
import com.vallenix.android.solar.log.L;

import org.xmlpull.v1.XmlPullParser;

/**
 * Device profile with plain defaults, optionally overridden by the attributes of a
 * cwac_camera_profile_* XML resource.
 */
public class SimpleDeviceProfile extends DeviceProfile {
    protected int pictureDelay = 0;
    protected boolean stretchPreview = false;
    protected boolean checkImage = false;
    protected int minPictureHeight = 0;
    protected int maxPictureHeight = Integer.MAX_VALUE;
    protected int minPictureResolution = 0;
    protected int maxPictureResolution = Integer.MAX_VALUE;
    protected int minPreviewResolution = 0;
    protected int maxPreviewResolution = Integer.MAX_VALUE;

    /**
     * Reads the attributes of every start tag; unknown attributes are ignored.
     */
    public void initFromXml(XmlResourceParser xpp) {
        try {
            // The loop starts at the parser's current event and advances one event per pass with
            // next(), so tags the parser has already passed are not read.
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        String name = xpp.getAttributeName(i);
                        String value = xpp.getAttributeValue(i);
                        if ("pictureDelay".equals(name)) {
                            // A non-numeric value makes Integer.parseInt throw, which ends the
                            // whole parse in the catch below: fields set before it keep their new
                            // values and later attributes are never read.
                            pictureDelay = Integer.parseInt(value);
                        } else if ("stretchPreview".equals(name)) {
                            // Boolean.parseBoolean never throws; only "true" in any letter case
                            // gives true, and any other text gives false.
                            stretchPreview = Boolean.parseBoolean(value);
                        } else if ("checkImage".equals(name)) {
                            checkImage = Boolean.parseBoolean(value);
                        } else if ("minPictureHeight".equals(name)) {
                            minPictureHeight = Integer.parseInt(value);
                        } else if ("maxPictureHeight".equals(name)) {
                            maxPictureHeight = Integer.parseInt(value);
                        } else if ("minPictureResolution".equals(name)) {
                            minPictureResolution = Integer.parseInt(value);
                        } else if ("maxPictureResolution".equals(name)) {
                            maxPictureResolution = Integer.parseInt(value);
                        } else if ("minPreviewResolution".equals(name)) {
                            minPreviewResolution = Integer.parseInt(value);
                        } else if ("maxPreviewResolution".equals(name)) {
                            maxPreviewResolution = Integer.parseInt(value);
                        }
                    }
                }
                xpp.next();
            }
        } catch (Exception e) {
            // The error is logged and not rethrown, so the caller gets no sign that the profile
            // was only partly read.
            L.logError("SimpleDeviceProfile", "Exception parsing device profile", e);
        } finally {
            // The parser is closed on every path, so it cannot be used again after this call.
            xpp.close();
        }
    }

    @Override
    public int getPictureDelay() {
        return pictureDelay;
    }

    @Override
    public boolean shouldStretchPreview() {
        return stretchPreview;
    }

    @Override
    public boolean shouldCheckImage() {
        return checkImage;
    }

    @Override
    public int getMinPictureHeight() {
        return minPictureHeight;
    }

    @Override
    public int getMaxPictureHeight() {
        return maxPictureHeight;
    }

    @Override
    public int getMinPictureResolution() {
        return minPictureResolution;
    }

    @Override
    public int getMaxPictureResolution() {
        return maxPictureResolution;
    }

    @Override
    public int getMinPreviewResolution() {
        return minPreviewResolution;
    }

    @Override
    public int getMaxPreviewResolution() {
        return maxPreviewResolution;
    }

    public static class MotorolaRazrI extends SimpleDeviceProfile {
    }

    public static class MI4 extends SimpleDeviceProfile {
    }

    public static class MI5 extends SimpleDeviceProfile {
    }
}
