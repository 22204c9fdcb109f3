package block.clever;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.Map;

/**
 * Talks to the game server behind a cancelable progress dialog. Subclasses call handleResult
 * from onPostExecute.
 */
abstract class ActivityTask extends AsyncTask<Map, Void, Object> {
    final Activity activity;
    ProgressDialog dialog;

    ActivityTask(Activity a) {
        activity = a;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, activity.getString(R.string.loading),
                activity.getString(R.string.please_wait), true, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        cancel(true);
                    }
                });
    }

    @Override
    protected Object doInBackground(Map... params) {
        return ResultTask.post(params[0]);
    }

    protected void handleResult(Map result) {
        dismissDialog();
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    void dismissDialog() {
        try {
            if (dialog != null) dialog.dismiss();
        } catch (Exception ignore) {
            // The activity's window may be gone already.
        }
    }
}
