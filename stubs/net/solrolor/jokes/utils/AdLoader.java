/*
 * Stand-in for the ad network, which is not rebuilt here: it fills an ad slot with a plain
 * placeholder that reads 广告.
 */
package net.solrolor.jokes.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout slot) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        slot.addView(placeholder, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
