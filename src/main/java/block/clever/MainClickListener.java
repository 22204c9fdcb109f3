package block.clever;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dispatches clicks by view identity, so each button must be the same object Main exposes in these
 * fields.
 */
class MainClickListener implements View.OnClickListener {
    final Main main;
    MainClickListener(Main pmain) { main = pmain; };
	  @Override
	    public void onClick(View view) {
	        if (view == main.menuButton) {
	            main.openMenu();
	        } else if (view == main.hintButton) {
	        	main.showHint();
	        } else if (view == main.undoButton) {
	            main.undo();
	        } else if (view == main.noteButton) {
	        	main.addNote();
	        } else if (view == main.eraseButton) {
	        	main.eraseNote();
	        } else if (view == main.rateButton) {
	        	// Rate the app
           	 	Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=block.clever"));
           	 	main.startActivity(mintent);
	        } else if (view == main.victoryView) {
	        	// Victory taps start a new game only in state 2. The board is reset before the new
	        	// game starts.
	        	if (main.gameState == 2) {
	        		main.resetBoard();
	        		main.newGame();
	        	}
	        } else if (view == main.settingsButton) {
	        	main.openSettings();
	        } else if (view == main.helpButton) {
	        	main.openHelp();
	        } else if (view == main.restartButton) {
	        	main.restartGame();
	        } else if (view == main.webButton) {
				Intent mintent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.instance.account.getUrl()));
				main.startActivity(mintent);
	        } else if (view == main.feedbackButton) {
	        	main.sendFeedback();
	        } else if (view == main.leaderboardsButton) {
				// Without sign-in, an alert is shown instead of the screen.
				if (main.isSignedIn()) {
					// Leaderboards and achievements share request code 5001, so their results
					// cannot be told apart by code.
					main.startActivityForResult(com.google.android.gms.games.c.j.a(main.getGameHelper().getApiClient()), 
							5001);
				} else {
					// alert unable to load
					main.showAlert(main.getString(R.string.leaderboards_not_available));
				}
	        } else if (view == main.achievementsButton) {
				if (main.isSignedIn()) {
					main.startActivityForResult(com.google.android.gms.games.c.g.a(main.getGameHelper().getApiClient()), 
							5001);
				} else {
					// alert unable to load
					main.showAlert(main.getString(R.string.achievements_not_available));
				}	        	
		    } else if (view == main.closePanelButton) {
				// closePanel runs first. Then the panel is hidden and the controls and note button
				// are shown again.
				main.closePanel();
				main.panelOpen = false;
				main.controlsLayout.setVisibility(View.VISIBLE);
				main.panelLayout.setVisibility(View.GONE);
				main.noteButton.setVisibility(View.VISIBLE);
			} else if (view==main.replayButton) {
				main.replay();
	        }
	  };
};
