/*
 * Background task that delivers level data. On success it passes the "data" int array to
 * LevelsUN.onDataLoaded; on a null result it shows a network error. onPostExecute casts every
 * result to Map and routes it through handleResult.
 */
package block.clever;

import android.app.Activity;

import java.util.Map;

class LevelsLoadTask extends ActivityTask {
    final LevelsUN levels;

    /*package*/ LevelsLoadTask(LevelsUN levels, Activity activity) {
        super(activity);
        this.levels = levels;
    }

    @Override
    protected void handleResult(Map stringListMap) {
        // The base class handling runs before LevelsUN is told anything.
        super.handleResult(stringListMap);

        if (stringListMap != null) {
            int[] data = (int[]) stringListMap.get("data");
            levels.onDataLoaded(data);


        } else {
            levels.showMessage(levels.getString(R.string.network_error));
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Map) result);
    }

}
