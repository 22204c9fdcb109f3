/*
 * Answers the ad SDK's delegate callbacks for Main. Every should* query allows the action, except
 * pausing clicks for age-gate confirmation. Interstitial show, dismiss, close and click events all
 * report to main.markSessionStart. Caching and clicks also log at error level with an empty tag.
 * The more-apps callbacks and click-recording failures do nothing.
 */
package block.clever;

import android.util.Log;

import com.chartboost.sdk.Chartboost.CBAgeGateConfirmation;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

class ChartboostAdListener implements ChartboostDelegate {
   final Main main;
   ChartboostAdListener(Main pmain) { main = pmain; }
   @Override
   public boolean shouldDisplayInterstitial(String location) {
       return true;
   }

   @Override
   public boolean shouldRequestInterstitial(String location) {
       return true;
   }

   @Override
   public boolean shouldDisplayLoadingViewForMoreApps() {
       return true;
   }

   @Override
   public boolean shouldPauseClickForConfirmation(CBAgeGateConfirmation howToProceed) {
       // False tells the SDK not to hold a click while it waits for age-gate confirmation.
       return false;
   }

   @Override
   public void didShowInterstitial(String location) {
       // Several callbacks below call markSessionStart, so one ad can trigger it more than
       // once and it must tolerate repeats.
       main.markSessionStart();
   }

   @Override
   public void didCacheInterstitial(String location) {
    	// The log only records the event; caching an interstitial changes nothing in Main.
    	Log.e("", "CACHEDDD !!!!!!!!!!!!");
   }

   /**
    * A failed load leaves Main untouched; markSessionStart is not called for it.
    */
   @Override
   public void didFailToLoadInterstitial(String location, CBImpressionError error) {
   }

   @Override
   public void didDismissInterstitial(String location) {
	   main.markSessionStart();
   }

   @Override
   public void didCloseInterstitial(String location) {
	   main.markSessionStart();
   }

   @Override
   public void didClickInterstitial(String location) {
	   Log.e("", "CLICKED !!!!!!!!!!!!");
	   // A click is logged and then counted like a dismiss or close, so a click followed by a
	   // close reaches markSessionStart twice.
	   main.markSessionStart();
   }

   @Override
   public boolean shouldRequestMoreApps(){
       return true;
   }

   @Override
   public boolean shouldDisplayMoreApps() {
       return true;
   }

   @Override
   public void didFailToLoadMoreApps(CBImpressionError error){

   }

   @Override
   public void didCacheMoreApps() {

   }

   @Override
   public void didDismissMoreApps(){}

   @Override
   public void didCloseMoreApps(){

   }

   @Override
   public void didClickMoreApps() {

   }

   @Override
   public void didShowMoreApps() {

   }

   @Override
   public void didFailToRecordClick(String location, CBClickError error) {

   }

   @Override
   public boolean shouldRequestInterstitialsInFirstSession(){
       // Interstitials may be requested even during the user's first session.
       return true;
   }
}
