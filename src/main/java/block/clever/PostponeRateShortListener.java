package block.clever;

import android.content.Context;
import android.content.DialogInterface;

class PostponeRateShortListener implements DialogInterface.OnClickListener {
   final Main main;
   final long time;
   PostponeRateShortListener(Main pmain, long ptime) { main = pmain; time = ptime; }
  /** This method will be invoked when a button in the dialog is clicked.
  *
  * @param dialog The dialog that received the click.
  * @param which The button that was clicked (e.g.
  * {@link DialogInterface#BUTTON1}) or the position
  * of the item clicked. */
  public void onClick(DialogInterface dialog, int which) {
    // Short postponement: 3*24*3600*1000 = 259,200,000 ms, three days after time. commit() writes
    // before returning.
    main.getPreferences(Context.MODE_PRIVATE).edit().putLong("revReq", time + 3*24*3600*1000L).commit();
  };
};
