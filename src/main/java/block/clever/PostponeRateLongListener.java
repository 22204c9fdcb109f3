package block.clever;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Puts the next rating request off by a fixed span. Nothing else is stored.
 */
class PostponeRateLongListener implements DialogInterface.OnClickListener {
   final Main main;
   final long time;
   PostponeRateLongListener(Main pmain, long ptime) { main = pmain; time = ptime; }
  /** This method will be invoked when a button in the dialog is clicked.
  *
  * @param dialog The dialog that received the click.
  * @param which The button that was clicked (e.g.
  * {@link DialogInterface#BUTTON1}) or the position
  * of the item clicked. */
  public void onClick(DialogInterface dialog, int which) {
    // The offset is in milliseconds, as in the other revReq writers, so time must be in
    // milliseconds too.
    main.getPreferences(Context.MODE_PRIVATE).edit().putLong("revReq", time + 365*24*3600*1000L).commit();
  };
};
