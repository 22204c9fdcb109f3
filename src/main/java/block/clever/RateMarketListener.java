package block.clever;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page when its dialog button is pressed. It also schedules the next rating
 * request.
 */
class RateMarketListener implements DialogInterface.OnClickListener {
   final Main main;
   final long time;
   RateMarketListener(Main pmain, long ptime) { main = pmain; time = ptime; }
  /** This method will be invoked when a button in the dialog is clicked.
  *
  * @param dialog The dialog that received the click.
  * @param which The button that was clicked (e.g.
  * {@link DialogInterface#BUTTON1}) or the position
  * of the item clicked. */
  public void onClick(DialogInterface dialog, int which) {
    Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=block.clever"));
    main.startActivity(mintent);
    // revReq is stored relative to time: 10*24*3600*1000 = 864,000,000 ms, which is ten days
    // later.
    main.getPreferences(Context.MODE_PRIVATE).edit().putLong("revReq", time + 10*24*3600*1000L).commit();
  };
};
