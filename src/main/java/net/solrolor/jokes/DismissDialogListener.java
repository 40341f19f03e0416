/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed, and
 * leaves the activity running.
 */
package net.solrolor.jokes;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    DismissDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
