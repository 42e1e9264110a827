/*
 * Reads the channel id from the app's manifest meta-data through the context stored in AppUtils,
 * so AppUtils.init must have run first.
 */
package com.brilanex.Tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtil {
    /** The channel id that the app ships with: the PROMOTE_ID meta-data of its manifest. */
    public String getChannelId() {
        Context context = AppUtils.getContext();
        try {
            // Bundle.get gives null for a missing PROMOTE_ID entry, which String.valueOf turns
            // into the text "null"; a numeric entry becomes its decimal text.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("PROMOTE_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
