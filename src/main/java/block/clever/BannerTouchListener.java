/*
 * Opens a store or web page when one of three banner images on Main is pressed. onTouch acts only
 * on ACTION_DOWN, picks the target URI by comparing the touched view with Main's image fields, and
 * starts a VIEW intent from Main.
 */
package block.clever;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final Main main;
	BannerTouchListener(Main pmain) { main = pmain;}
    
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean processed = false;
		if (event.getAction()==MotionEvent.ACTION_DOWN){
	        if (view == main.ballImage) {
	       	 	Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=block.clever"));
	       	 	main.startActivity(mintent);   	        	
	        } else if (view == main.hitBallImage) {
	       	 	Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.colorgame"));
	       	 	main.startActivity(mintent);	        	
	        } else if (view == main.extraImage) {
	       	 	Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.games.example/bp.jsp"));
	       	 	main.startActivity(mintent);	        	
	        };
	        // Any down event returns true, even one on a view that matched no branch, so the
	        // gesture is consumed; every other action returns false.
	        processed = true;
		};
	    return processed;
	}
}
