package block.clever;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Picks a mode: 0..8 go on to their levels, time attack returns diff -1 to Main.
 */
public class DiffActivity extends Activity implements View.OnClickListener {
    static final int[] MODES = {R.string.profession, R.string.beginer, R.string.easy, R.string.medium, R.string.hard,
            R.string.advanced, R.string.expert, R.string.master, R.string.legendary};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int mode = -1; mode < MODES.length; mode++) {
            Button button = new Button(this);
            button.setText(mode < 0 ? R.string.play_time_attack : MODES[mode]);
            button.setTag(mode);
            button.setOnClickListener(this);
            list.addView(button);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void onClick(View view) {
        int mode = (Integer) view.getTag();
        if (mode < 0) {
            setResult(RESULT_OK, new Intent().putExtra("diff", -1));
            finish();
        } else {
            startActivityForResult(new Intent(this, Levels.class).putExtra("diff", mode), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
