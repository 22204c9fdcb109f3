/*
 * Replaces App.instance.account.scores with the given map, then calls updateScores so the account
 * acts on the new values.
 */
package block.clever;

import java.util.Map;

class ScoreUpdateRunnable implements Runnable {
	final ScoreManager owner;
	final Map scores;
	ScoreUpdateRunnable(ScoreManager powner, Map pscores) {
		owner = powner;
		scores = pscores;
	};
	
    public void run(){
		App.instance.account.scores = scores;
		App.instance.account.updateScores();
    };
};
