/*
 * Dialog button handler with an empty body; any effect of the press comes from the dialog itself,
 * not from here.
 */
package net.solrolor.jokes;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private BaseActivity activity;

    NoOpDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
