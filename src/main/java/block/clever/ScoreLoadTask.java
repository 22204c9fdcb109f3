/*
 * Fetches scores in the background with no UI. When the result is 1 and carries "score", it stores
 * the scores through MtoyProfile.storeScores using the plain context. Otherwise the result is
 * dropped.
 */
package block.clever;

import android.content.Context;

import java.util.Map;

//user's score loading task
final class ScoreLoadTask extends ResultTask {
	final Context context;
	ScoreLoadTask(Context pcontext) { super(); context = pcontext; };
	protected void handleResult(Map result) {
		// Passes the result up to the superclass's onPostExecute before the check.
		super.onPostExecute(result);
		if ((result!=null)&&(result.get("result").equals(1))
			&&(result.containsKey("score"))) {
			MtoyProfile.storeScores(context, (Object[][])result.get("score"));
		};
	};
	@Override
	protected void onPostExecute(Object result) { handleResult((Map)result); };
};
