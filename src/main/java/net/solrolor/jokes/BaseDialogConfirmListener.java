/*
 * Dialog button handler that asks the owning BaseActivity to share the app when pressed, whichever
 * button index it receives.
 */
package net.solrolor.jokes;

import android.content.DialogInterface;

final class BaseDialogConfirmListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    BaseDialogConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.shareApp();
    }
}
