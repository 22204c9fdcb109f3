/*
 * Calls main.onIdle when a Google Mobile Ads interstitial is closed.
 */
package block.clever;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
   final Main main;
   InterstitialAdListener(Main pmain) { main = pmain; }
  @Override
  public void onAdClosed() {
	  main.onIdle();
  }
 }
