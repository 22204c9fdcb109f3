/*
 * Routes taps on Main's buttons and images to Main actions. It compares the clicked view with each
 * field in turn, and the first match wins. Most branches call a Main method. The rate and promo
 * branches open VIEW intents. The leaderboard and achievement branches launch Play Games screens
 * only when the user is signed in, and otherwise show a message. Views that match no field are
 * ignored.
 */
package block.clever;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.games.Games;

class MainClickListener implements View.OnClickListener {
    final Main main;
    MainClickListener(Main pmain) { main = pmain; };
	  @Override
	    public void onClick(View view) {
	        if (view == main.playButton) {
	            // The play button first opens the difficulty menu rather than starting a game.
	            main.openDiffMenu();
	        } else if (view == main.helpImage) {
	        	// The help image goes to buyHint.
	        	main.buyHint();
	        } else if (view == main.signInButton) {
	            main.beginUserInitiatedSignIn();
	        } else if (view == main.profileButton) {
	        	main.openProfile();
	        } else if (view == main.prmButton) {
	        	main.buyProduct();
	        } else if (view == main.shotButton) {
	        	// Rate the app
           	 	Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=block.clever"));
           	 	main.startActivity(mintent);
	        } else if (view == main.nextImage) {
	        	// Next-arrow taps go on only in state 2. The board is reset before the next level
	        	// loads.
	        	if (main.screenState == 2) {
	        		main.resetBoard();
	        		main.nextLevel();
	        	}
	        } else if (view == main.settingsButton) {
	        	main.openPrefs();
	        } else if (view == main.howToPlayButton) {
	        	main.showHelp();
	        } else if (view == main.timeAttackButton) {
	        	main.openLevels();
	        } else if (view == main.colorisButton) {
				// The promo target comes from App.instance.promo at tap time.
				Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.instance.promo.getUrl()));
				main.startActivity(mintent);
	        } else if (view == main.tyfButton) {
	        	main.sendFeedback();
	        } else if (view == main.scoreButton) {
				if (main.isSignedIn()) {
					// Leaderboards and achievements share gamesRequestCode, so their results
					// cannot be told apart by code.
					main.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(main.getGameHelper().getApiClient()), 
							main.gamesRequestCode);
				} else {
					// alert unable to load
					main.showMessage(main.getString(R.string.leaderboards_not_available));
				}
	        } else if (view == main.achButton) {
				if (main.isSignedIn()) {
					// Needs a connected API client from the game helper, which is why isSignedIn
					// is checked first.
					main.startActivityForResult(Games.Achievements.getAchievementsIntent(main.getGameHelper().getApiClient()), 
							main.gamesRequestCode);
				} else {
					// alert unable to load
					main.showMessage(main.getString(R.string.achievements_not_available));
				}	        	
		    } else if (view == main.logoutButton) {
				// signOut runs first. Then the frames swap back as in onSignInFailed.
				main.signOut();
				main.signInFrame.setVisibility(View.VISIBLE);
				main.signOutFrame.setVisibility(View.GONE);
				main.profileButton.setVisibility(View.VISIBLE);
			} else if (view==main.moreGamesButton) {
				// The more-games button calls replay.
				main.replay();
	        }
	  };
};
