// Stand-in for the pay SDK's toast helper (com.mchsdk.paysdk.utils), which no registry serves: shows a short Toast.
package com.mchsdk.paysdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
