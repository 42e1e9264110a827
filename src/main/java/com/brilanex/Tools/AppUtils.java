/*
 * Keeps the application context in a static field that App sets once at start, and builds on it
 * the helpers that screens share: the login state from the "user" preferences, status-bar sizing
 * and the slide transitions. init must have run before getLoginUser or getUserInfo is called,
 * because both read preferences through that field. getUserInfo returns exactly what getLoginUser
 * gives.
 */
package com.brilanex.Tools;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilanex.bean.UserInfo;
import com.brilanex.yutang.R;

public class AppUtils {
    private static Context context;

    /** Called by the Application with itself. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The logged-in user, kept as "account" in the "user" preferences, or null when nobody is logged in.
     */
    public static UserInfo getLoginUser() {
        // Preferences are read again on every call, so an account saved after a screen opened
        // counts at that screen's next check. Only the account is copied into the new UserInfo.
        String account = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("account", null);
        if (account == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.account = account;
        return userInfo;
    }

    public static UserInfo getUserInfo() {
        return getLoginUser();
    }

    /** Gives the status_bar view the height of the system status bar. */
    public static void setStatusBar(Activity activity, ImageView statusBar) {
        // The height comes from the platform's own status_bar_height resource, looked up by name,
        // so it follows the device instead of a fixed value.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // The existing layout params are changed and then set back on the view, which makes it lay
        // out again at the new height.
        params.height = activity.getResources().getDimensionPixelSize(id);
        statusBar.setLayoutParams(params);
    }

    public static void enterAnimation(Activity activity) {
        // On enter, the new screen slides in from the right while the old one stays put;
        // exitAnimation below reverses this.
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_stay);
    }

    public static void exitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_stay, R.anim.anim_right_out);
    }
}
