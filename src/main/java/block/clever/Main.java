/*
 * Runs the main screen of a block puzzle game: a menu, numbered levels with hints, boards opened
 * from a level list with a count-up timer, and a time-attack run with a countdown. The int
 * screenState (1 to 4) records which mode is active, and updateVisibility shows or hides the
 * frames to match. onCreate binds the billing service and finds the views, and onResume either
 * starts a LoadThread or calls refreshScreen, which rebuilds the Board from levelData and hands it
 * to the Panel. Progress is saved to IntGrid and the "pref4" preferences, or through SavedGame.
 * Small text files in the files directory carry flags between the solved dialog, the labels and a
 * polling runnable that sends analytics events and loads interstitial ads.
 */
package block.clever;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import block.clever.model.Board;
import block.clever.model.Level;

import com.android.vending.billing.IInAppBillingService;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.appevents.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Main extends BaseGameActivity
{
	/**
	 * Created in initTracker and fetched again in sendEvent; trackEvent uses it directly, so
	 * initTracker (called from onCreate) has to run before any event is sent.
	 */
	private EasyTracker easyTracker = null;
	final int requestCodeA = 5000;
	final int gamesRequestCode = 5001;
	public static String diff;
	/**
	 * Static copy of the last difficulty picked from a selection result or restored by
	 * auto-resume.
	 */
	public static int lastDiff;
	/**
	 * Difficulty index used with IntGrid.get and getTotalSolved (0 to 8); a selection result of -1
	 * means time attack and opens showTimeAttackDialog instead of a level.
	 */
	public int diffMode;
	/**
	 * Number of time-attack levels solved in the current run: reset to 0 by showTimeAttackDialog,
	 * set to levelIndex + 1 by nextLevel in state 4, and sent to a leaderboard by showSolvedDialog
	 * only when above 0.
	 */
	public int solvedCount;

	// state
	public boolean guideShown = false;
	/**
	 * onPause removes delayedRunnable from this handler so the task cannot run while the activity
	 * is paused.
	 */
	Handler pauseHandler = new Handler();
	/**
	 * Cleared by refreshScreen and set by onPause.
	 */
	boolean paused;

	// ui
	private BoardRenderer boardRenderer;
	private Chartboost chartboost;
	LinearLayout signInFrame;
	LinearLayout signOutFrame;

	ImageButton scoreButton;
	ImageButton achButton;
	ImageButton logoutButton;

	Button playButton;
	Button timeAttackButton;
	Button moreGamesButton;
	Button howToPlayButton;
	Button tyfButton;
	Button shotButton;
	Button settingsButton;
	Button prmButton;
	Button profileButton;
	Button colorisButton;

	private TextView helpCounter;
	TextView messageText;
	private TextView messageText2;
	private TextView titleText;
	ImageView nextImage;
	ImageView hitBallImage;
	ImageView helpImage;
	ImageView extraImage;
	ImageView ballImage;
	Button rate,share, moregame ,quit;
	private Display display;
	private FrameLayout gameFrame;
	private FrameLayout menuFrame;
	private LinearLayout helpLayout;
	
	/**
	 * Zero-based index of the current level; it is shown as levelIndex + 1 and split into
	 * 100-level pages when going back to a level list.
	 */
	private int levelIndex;
	/**
	 * Number of hints shown on the current level, kept so refreshScreen can apply them again to a
	 * rebuilt Board; cleared on back, on moving to the next level and when refreshing outside
	 * states 2 and 3.
	 */
	private int hintsUsed;
	private Panel panel;
	private Bg background;
	private Level levelData;
	private Board board;
	Runnable pollRunnable;
	

	int[][] boardCells;

	private boolean sessionFlag = false;
	boolean statusFlag ;
	boolean isSavedLevel = false;
	/**
	 * True when the current board came from a selection-screen result; back then returns to that
	 * list instead of the menu. onActivityResult clears it before reading each non-billing result.
	 */
	boolean fromLevelSelect;
	
	/**
	 * buyHint and buyProduct call this directly, so the billing connection must be bound before a
	 * purchase starts.
	 */
	IInAppBillingService billingService;
	int pos;
	int page;
	/**
	 * Passed to bindService in onCreate.
	 */
	ServiceConnection serviceConnection = new BillingConnection(this);
	/**
	 * Level set for a time-attack run; restartLevel and nextLevel fetch levels from it by index.
	 */
	IntGrid levelSet;
	StringBuilder textBuffer = new StringBuilder(5);

	public Main() {
		super(13);
	}

	/**
	 * Needs the layout that initViews sets. R.id.more_games is also looked up in initViews, and
	 * this method runs after it in onCreate, so the listener set here replaces the
	 * MainClickListener on that button.
	 */
	public void initExtraMenuButtons()
	{
	       share = (Button) findViewById(R.id.share);
	        quit = (Button) findViewById(R.id.exit1);
	        moregame = (Button) findViewById(R.id.more_games);
	        rate = (Button) findViewById(R.id.rateme);
			share.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);

					intent.setType("text/plain");
					// With this flag, returning to the task after a reset drops the chooser and
					// the receiving app rather than reopening them.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

					// Add data to the intent, the receiving app will decide what
					// to do with it.
					intent.putExtra(Intent.EXTRA_SUBJECT,
							"Puzzle Block. Good game!");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id=block.clever");

					// The chooser lets the user pick any app that accepts plain text.
					startActivity(Intent.createChooser(intent, "Share Puzzle Block!"));
				}
				

			});
			quit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					// finish alone only closes the activity; System.exit then ends the whole
					// process.
					System.exit(0);
				}
			});
			rate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					
					// The market scheme opens this package's page in the store app; without an app
					// that handles it, startActivity throws.
					marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(marketIntent);
				}
			});
			moregame.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW , 
							Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
					
					startActivity(i);
				}
			});
	}
	/**
	 * Sets the screen-name field "&cd" on the tracker before sending, so this and later hits carry
	 * the "HomeScreen" screen name.
	 */
	public void initTracker()
	{

		easyTracker = EasyTracker.getInstance(this);
		
		easyTracker.set("&cd", "HomeScreen");
		trackEvent("HomeScreen", "HomeScreen", "HomeScreen");
	}
	 /**
	  * Fetches the tracker instance again, then sends one event that uses category as its
	  * category, action and label.
	  */
	 public void sendEvent(String category, String action, String label)
	    {


	    	easyTracker = EasyTracker.getInstance(this);
	    	trackEvent(category, category, category);
	    }
	    /**
	     * Builds an event hit with no numeric value and sends it through the shared tracker.
	     */
	    public void trackEvent(String category, String action, String label)
	    {
	    	easyTracker.send(MapBuilder
	    		      .createEvent(category,     // Event category (required)
	    		    		  action,  // Event action (required)
	    		    		  label,   // Event label
	    		    		  null)            // Event value
	    		      .build());	
	    }
	
	/**
	 * Each tick reads the "state", "level" and "timemode" files. A "state" containing "false"
	 * starts an interstitial load. A "level" file holding a message (not "false") is sent as an
	 * event named "<timemode>: <level>" and then set back to "false", so each result is reported
	 * once. onStart writes "state" before calling this, so the first read finds the file.
	 */
	public void startPolling(int interval)
	{
	

	    pollRunnable= new Runnable() {
		     public void run() {
		    	 String state =  read("state");
		    	 String level = read("level");
		    	 String diffmode = read("timemode");
		    	 if(state.contains("false"))
				 {
					 // Runs on every tick while "state" holds "false"; the ad listener writes
					 // "true" once an ad loads or opens, which stops further loads.
					 loadInterstitial();
				 }   	
		    	 if(level != null)
		    	 if(!level.contains("false"))
		    	 {
		    		 sendEvent(diffmode +": "+level,
		    				 diffmode +": "+level,
		    				 diffmode +": "+level);
		    		 // Marks the message as sent so the next tick does not send it again.
		    		 write("false", "level");
			    	
			    }
		    	 // repeat every "interval" milliseconds
		    	 pollHandler.postDelayed(pollRunnable, interval);
		     }
		  };
		  // The first tick runs one interval after start; onStop removes the pending callback.
		  pollHandler.postDelayed(pollRunnable, interval);

	}
	private InterstitialAd interstitial;
	InterstitialAd mInterstitialAd;
	/**
	 * Makes a new InterstitialAd on every call and replaces the old field value. The listener
	 * controls repeats through the "state" file, and requestNewInterstitial starts the first load.
	 */
	public void loadInterstitial()
	{
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    

	   
	    mInterstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	    	  String state =  read("state");
	    	  String storedTime =  read("time");
	    	  long minInterval = 2*60*1000;
	    	  long time = System.currentTimeMillis();
	    	  long lastShown =0;
	    	  if(storedTime != null)
	    	  {
	    		  if(!storedTime.isEmpty())
	    		  {
	    	  
		    	   lastShown =  Long.parseLong(storedTime) ;
		    	  }
		    	  else
		    		  lastShown = time - minInterval;
	    	  }
	    	  else
	    	  {
	    		  lastShown = time - minInterval;
	    	  }
				
	    	  // show at most one interstitial every two minutes
	    	  if (mInterstitialAd.isLoaded() && state.contains("false") && (time  - lastShown >=minInterval)) {
	    		  // Both files are written before show so the next poll neither loads another ad
	    		  // nor resets the two-minute window.
	    		  write("true", "state");
	    		  write(Long.toString(time), "time");
	    			mInterstitialAd.show();
	    			
	    		}
	    	  else
	    		  write("true", "state");
	    	
	      }
	      @Override
	      public void onAdFailedToLoad(int errorCode) {
	      }

	      @Override
	      public void onAdOpened() {
	    write("true", "state");
	      }

	      @Override
	      public void onAdLeftApplication() {
		    	 write("true", "state");
		    
	      }

	      @Override
	      public void onAdClosed() {
	    	  // Loads again into the same object; when that load finishes, onAdLoaded sees "state"
	    	  // is "true" and writes "true" again instead of showing.
	    	  requestNewInterstitial();
	      }
	    });
	    requestNewInterstitial();
	}
	/**
	 * Needs mInterstitialAd set, which loadInterstitial does before calling it.
	 */
	public void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	}

	   /**
	    * Replaces the whole content of <filesDir>/<namefile>.txt with fcontent. IO errors are
	    * logged and not passed to the caller, so a failed write leaves the earlier content in
	    * place.
	    */
	   public void write(String fcontent,String namefile){
	        
	        try {
	                String fpath = getFilesDir()+"/"+namefile+".txt";
	                File file = new File(fpath);
	                File dir = getFilesDir();
	                if (!dir.exists())
	                    dir.mkdir();
	                
	                // if file does not exists, then create it
	                if (!file.exists()) {
	                    file.createNewFile();
	                }
	 
	                // FileWriter without the append flag truncates the file, so each write keeps
	                // only the newest value.
	                FileWriter  aFileWriter = new FileWriter(file.getAbsoluteFile());
	                
	                BufferedWriter bw = new BufferedWriter(aFileWriter);
	                bw.write(fcontent);
	                bw.close();
	                
	                Log.d("Suceess", fcontent);
	        } catch (IOException e) 
	        {
	                e.printStackTrace();
	        }
	        
	}
	   /**
	    * Joins all lines of <filesDir>/<namefile>.txt with no separator ("a", "b" gives "ab") and
	    * returns null if the file is missing or unreadable, so callers must check for null.
	    */
	   public String read(String namefile)
	   {
			try {
                StringBuffer output = new StringBuffer();
                
                String fpath = getFilesDir().toString();
                fpath+="/"+namefile+".txt";

    				BufferedReader br = new BufferedReader(new FileReader(fpath));
    				String line = "";
    				while ((line = br.readLine()) != null) {
    					output.append(line);
    				}
    				br.close();
    				
				return output.toString();
			} catch(IOException aException)
			{
				aException.printStackTrace();
				return null;
			}
	   }
	/**
	 * Starts a state-3 board with the count-up timer. The Board is always rebuilt from levelData,
	 * so when onActivityResult passes a saved game only its level and time carry over. If the
	 * level records a time the timer resumes from it; otherwise the timer keeps whatever elapsed
	 * time it already holds.
	 */
	private void setupBoard()
	{
		if (App.instance.renderer != null) App.instance.renderer.clearCache();
		// A failing constructor is tried once more; if the retry also throws
		// ArrayIndexOutOfBoundsException, the caller receives it.
		try {
			board = new Board(levelData);
		} catch (ArrayIndexOutOfBoundsException e) {
			board = new Board(levelData);
		}

		if (levelData.hasTime) {
			countUpTimer.elapsedTime = levelData.time;
		}
		countUpTimer.start();
		screenState = 3;
		updateVisibility();
		updateLabels();
		// The panel is looked up again and given the new board so it draws this level.
		panel = (Panel) findViewById(block.clever.R.id.panel);
		panel.board = board;
	}
	/**
	 * Time-attack difficulty: 1, 2 and 3 select the novice, normal and expert leaderboards and the
	 * 4, 5 and 6 minutes shown by showSolvedDialog.
	 */
	int timeAttackMode;
    public CountUpTimer countUpTimer;
    public CountdownTimer countdownTimer;
    Handler uiHandler;
    

    /**
     * Opens a cancelable dialog with three difficulty buttons that share one
     * DifficultyClickListener. The listener receives the request map with action
     * "getTimeAttackLevels" and the DataLoadTask. solvedCount is reset first so a new run starts
     * at zero.
     */
    final void showTimeAttackDialog() {
		onBeforeSignIn();
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "getTimeAttackLevels");

		DataLoadTask task = new DataLoadTask(this, Main.this);
		final Dialog dlg = new Dialog(this);
		dlg.setTitle(R.string.play_time_attack);
		dlg.setContentView(R.layout.time_attack_diff);
		final Button novice = (Button)dlg.findViewById(R.id.time_attack_novice_button);
		final Button normal = (Button)dlg.findViewById(R.id.time_attack_normal_button);
		final Button expert = (Button)dlg.findViewById(R.id.time_attack_expert_button);
		solvedCount = 0;
		
		DifficultyClickListener dcl =  new DifficultyClickListener(this, novice,
				params, task, normal, expert, dlg);
		novice.setOnClickListener(dcl);
		normal.setOnClickListener(dcl);
		expert.setOnClickListener(dcl);
		dlg.setCancelable(true);
		dlg.show();
	}
    
    /**
     * Starting duration for the countdown; restartLevel adds 500 before passing it to
     * setRemainingTime.
     */
    long startTime;
    /**
     * Starts a time-attack run at level 0 of levelSet in state 4. It reapplies the renderer style
     * and theme, hides the banner when ads are removed, and sizes the panel to tileSize × rows by
     * tileSize × columns (tile 40, 10 rows gives 400 px high) before starting the countdown.
     */
    final void restartLevel() {
		screenState = 4;
		if (App.instance.adsRemoved && bannerAd != null) {
			bannerAd.setVisibility(View.GONE);
		}
		BoardRenderer renderer = App.instance.renderer;
		renderer.setState(Pref.getStyle(App.instance), App.instance.adsRemoved, Pref.getTheme(App.instance));
		if (App.instance.renderer != null) App.instance.renderer.clearCache();
		levelIndex = 0;
		levelData = levelSet.getTimeAttackLevel(levelIndex);
		// levelIndex is 0 here, so the counter shows zero levels solved.
		messageText2.setText(String.format(getString(R.string.solved), levelIndex));
		
		updateVisibility();
		try {
			board = new Board(levelData);
		} catch (ArrayIndexOutOfBoundsException e) {
			board = new Board(levelData);
		}
		updateLabels();
		panel = (Panel) findViewById(block.clever.R.id.panel);
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
		params.height = renderer.tileSize * App.instance.rows;
		params.width = renderer.tileSize * App.instance.columns;
		panel.invalidate();
		panel.board = board;
		countdownTimer.setRemainingTime(startTime + 500);
		countdownTimer.start();
	}
    
    /**
     * Ends a time-attack run. When signed in with at least one solve, the count goes to the
     * leaderboard picked by timeAttackMode. The message, formatted with levelIndex and the mode's
     * minutes, is written to "level" and "false" is written to "state". The polling runnable then
     * sends the result as an event and loads an interstitial. The dialog cannot be dismissed
     * without choosing play again or quit.
     */
    final void showSolvedDialog() {
    	if (getGameHelper().isSignedIn()) { 
    		if (solvedCount > 0) {
    		final int resId;
			switch (timeAttackMode) {
			case 1:
				resId = R.string.leaderboard_time_attack__novice;
				break;
			case 2:
				resId = R.string.leaderboard_time_attack__normal;
				break;
			case 3:
				resId = R.string.leaderboard_time_attack__expert;
				break;
			default:
				resId = 0;
				break;
			}
    		Games.Leaderboards.submitScore(getGameHelper().getApiClient(), getString(resId) , solvedCount);
    		}
    	} 
    	
    	int minutes = 0;
    	switch (timeAttackMode) {
		case 1:
			minutes = 4;
			break;
		case 2:
			minutes = 5;
			break;
		case 3:
			minutes = 6;
			break;
		default:
			break;
		}
    	
    	
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		// Example: mode 2 with levelIndex 7 formats solved_text with 7 and 5 minutes.
		String msg = String.format(getString(R.string.solved_text), levelIndex, minutes);
		write(msg, "level");
		write("false", "state");
		dlg.setMessage(msg);
		dlg.setPositiveButton(getString(R.string.play_again), new ConfirmResetListener(this));
		dlg.setNegativeButton(getString(R.string.quit) , new QuitListener(this));
		dlg.setCancelable(false);
		dlg.show();
	}
    
    
    
	/**
	 * Opens level levelIndex of difficulty diffMode in state 2. If IntGrid marks it solved, the
	 * stored solution is loaded into levelData and the board is refreshed so the solved
	 * arrangement is drawn.
	 */
	private void loadLevel() 
	{
		if (App.instance.renderer != null) App.instance.renderer.clearCache();
		
		final IntGrid grid = IntGrid.get(getApplicationContext(), diffMode);
		levelData = grid.getLevel(levelIndex);
		screenState = 2;
		updateVisibility();
		try {
			board = new Board(levelData);
		} catch (ArrayIndexOutOfBoundsException e) {
			board = new Board(levelData);
		}
		
		if (grid.isSolved(levelIndex)) {
			grid.loadSolution(this, levelData, Board.columns, Board.rows);
			board.refresh();
		}
		updateLabels();
		panel = (Panel) findViewById(R.id.panel);
		
		panel.board = board;
	}
	SignInButton signInButton;
	private void setGameLayout() {
		setContentView(block.clever.R.layout.gamenew_admob);
		
	}
	final void openPrefs() {
		startActivity(new Intent(this, Pref.class));
	}
	/**
	 * While false, every refreshScreen call opens the loading dialog and starts a purchase-restore
	 * thread.
	 */
	boolean dialogShown = false;
	/**
	 * Called from onResume once App is loaded. It applies the current sound, vibration, style and
	 * theme to the panel and renderer, then rebuilds the board for states 2 and 3 so the new
	 * settings take effect. In state 2 it also applies hintsUsed again and loads the saved
	 * solution. It also creates the banner once, handles first-start auto-resume and may ask for a
	 * review.
	 */
	final void refreshScreen() {
		updateVisibility();
	
		background.setVisibility(View.VISIBLE);
		panel = (Panel) findViewById(R.id.panel);
		panel.vibration = Pref.isVibrationOn(this);
		panel.sound = Pref.isSoundOn(this);
		boardRenderer = App.instance.renderer;
		panel.renderer = boardRenderer;
		boardRenderer.setState(Pref.getStyle(this), App.instance.adsRemoved, Pref.getTheme(App.instance));
		if (screenState == 2) {
			try {
				board = new Board(levelData);
				// Hints shown before the rebuild are applied again so the player does not lose
				// them.
				if (hintsUsed > 0) board.applyHints(hintsUsed);
			} catch (ArrayIndexOutOfBoundsException e) {
				board = new Board(levelData);
				if (hintsUsed > 0)  board.applyHints(hintsUsed);
			}
			
			final IntGrid grid = IntGrid.get(getApplicationContext(), diffMode);
			if (grid.isSolved(levelIndex)) {
				grid.loadSolution(this, levelData, Board.columns, Board.rows);
				board.refresh();
			}
			
			panel.board = board;
			panel.invalidate();
			updateLabels();
		} else if (screenState == 3) {
			try {
				board = new Board(levelData);
			
			} catch (ArrayIndexOutOfBoundsException e) {
				board = new Board(levelData);
			
			}
			
			panel.board = board;
			panel.invalidate();
			updateLabels();
		} else hintsUsed = 0;
		
		
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
	
		panel.setKeepScreenOn(true);
		panel.renderer = boardRenderer;
		panel.main = this;
		params.height = boardRenderer.tileSize * App.instance.rows;
		params.width = boardRenderer.tileSize * App.instance.columns;
		panel.theme = Pref.getTheme(this);
		App.instance.applyTheme();
		
		if (Pref.getTheme(this).equals("light")) {
			messageText.setTextColor(Color.WHITE);
			helpCounter.setTextColor(Color.WHITE);
		} else {
			messageText.setTextColor(Color.LTGRAY);
			helpCounter.setTextColor(Color.LTGRAY);
		}
		paused = false;
		// The banner is created only once per activity. Its size grows with the screen width in
		// pixels compared against dp widths × density. Example: density 2.0 and 1080 px wide: 936
		// ≤ 1080 picks FULL_BANNER, 1456 > 1080 keeps it.
		if (bannerAd == null) {
			
			AdSize adSize = AdSize.BANNER;

	        float screenWidth = App.instance.screenWidth;

	        if (screenWidth >= (468.0f*App.instance.density))
	            adSize = AdSize.FULL_BANNER;

	        if (screenWidth >= (728.0f*App.instance.density))
	            adSize = AdSize.LEADERBOARD;

			bannerAd = new AdView(this);
	    	bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			bannerAd.setAdSize(adSize);
			
			FrameLayout linearLayout = (FrameLayout) findViewById(block.clever.R.id.linearLayout);
			
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT);
			params1.gravity = Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM;
			
			linearLayout.addView(bannerAd, params1);
			
			bannerAd.setAdListener(new InterstitialAdListener(this));
			
		}
		if (!dialogShown) {
			showLoading();
			
		}
		
		
		if (prmButton != null) {
			if (getTotalSolved() >= 40) {
				prmButton.setVisibility(View.GONE);
			} else {
				prmButton.setVisibility(View.GONE);
			}
		}
		
		if (colorisButton != null) {
			// The button is shown only when the renderer area is above 384000 px². Example: 480 ×
			// 800 = 384000 hides it, and 720 × 1280 = 921600 shows it.
			if (App.instance.renderer.height * App.instance.renderer.width <= 16 * 24 * 1000) {
				colorisButton.setVisibility(View.GONE);
			} else {
				colorisButton.setVisibility(View.VISIBLE);
			}
		}
		
		App.instance.applyTheme();
		if (Pref.getTheme(this).equals("dark")) {
			titleText.setTextColor(Color.LTGRAY);
		} else {
			titleText.setTextColor(0x88000000);
		}
		
		// freshStart is set in initViews, so only the first refresh after creation tries
		// auto-resume. It needs the preference on and both saved values at 0 or above; -1 means
		// saveProgress has never run. The flag is cleared either way.
		if (App.instance.freshStart) {
			final int savedDiff = getSharedPreferences("pref4", MODE_PRIVATE).getInt("diff", -1);
			final int savedLevel = getSharedPreferences("pref4", MODE_PRIVATE).getInt("level", -1);
			if (Pref.isAutoResume(this)) {
				if (savedDiff >= 0 && savedLevel >= 0) {
					levelIndex = savedLevel;
					diffMode = savedDiff;
					lastDiff = diffMode;
					loadLevel();
				}
			}
			
			App.instance.freshStart = false;
			
		
		}
		
		
		updateVisibility();
		
		background.invalidate();
		if (timeAttackButton != null) {
			timeAttackButton.setVisibility(View.VISIBLE);
			// The label is the app name followed by an infinity sign.
			timeAttackButton.setText(getString(R.string.app_name)+" \u221e");
			

		}
		showReviewRequest();
	}

	/**
	 * Stores the level and difficulty read by auto-resume in refreshScreen. commit on the chained
	 * editor saves both values, since putInt returns the same editor.
	 */
	private void saveProgress() {
		SharedPreferences.Editor editor = getSharedPreferences("pref4", MODE_PRIVATE).edit();
        editor.putInt("level", levelIndex);
        editor.putInt("diff", diffMode).commit();
	}
	
	final void showHelp() {
		Dialog dlg = new Dialog(this);
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.help24);
		((Button) dlg.findViewById(R.id.close)).setOnClickListener(new CloseHelpListener(this, dlg));
		dlg.show();

	}
	
	final void onIdle() {
	}

	boolean billingUnavailable;

	/**
	 * Does nothing before any board exists; otherwise clears placements and redraws.
	 */
	final void resetBoard() {
		if (board != null) {
			board.reset();
			board.refresh();
			panel.invalidate();
		}
	}

	/**
	 * Adds count to the hint balance kept under "jwy", then refreshes the counter label.
	 */
	final void addHints(int count) {
		saveHintCount(getHintCount() + count);
		updateLabels();
	}

	/**
	 * Ads count as removed exactly when the "pdma" product is recorded as purchased; the banner is
	 * hidden at once if it exists.
	 */
	final void applyPurchases() {
		App.instance.adsRemoved = App.instance.pdmaPurchased;
		if (App.instance.adsRemoved && bannerAd != null) {
			bannerAd.setVisibility(View.GONE);
		}
	}

	final void sendFeedback() {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email))));
	}

	final void replay() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
	}

	/**
	 * Records the session start time under "lsi" in this activity's preferences.
	 */
	final void markSessionStart() {
		sessionFlag = true;
		getPreferences(MODE_PRIVATE).edit().putLong("lsi", System.currentTimeMillis()).commit();
	}
	
	private int getHintCount() {
		return getPreferences(MODE_PRIVATE).getInt("jwy", 0);
	}

	/**
	 * Asks for a review once at least 20 levels are solved in total and 259200000 ms (three days)
	 * have passed since "revReq". That key defaults to 0, so the first eligible refresh always
	 * asks. Each button listener receives the current time.
	 */
	private void showReviewRequest() {
		if (getTotalSolved() >= 20) {
			long lastRequest = getPreferences(MODE_PRIVATE).getLong("revReq", 0);
			long current = System.currentTimeMillis();
			// ask again at most every three days
			if (current - lastRequest >= 259200000L) {
				AlertDialog.Builder dlg = new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(
						getString(R.string.review_request));
				dlg.setPositiveButton(getString(R.string.review_app), new RateMarketListener(this, current));
				dlg.setNegativeButton(getString(R.string.dont_ask_again), new PostponeRateLongListener(this, current));
				dlg.setNeutralButton(getString(R.string.not_now), new PostponeRateShortListener(this, current));
				dlg.setCancelable(false);
				dlg.show();
			}
		}
		
	}
	
	private void saveHintCount(int count) {
		getPreferences(MODE_PRIVATE).edit().putInt("jwy", count).commit();
	}
	
	public void onBeforeSignIn() {}

	/**
	 * Exceptions while building or showing the dialog are swallowed, so a failed message is
	 * silent.
	 */
	void showMessage(String msg) {
		try {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setMessage(msg);
			dlg.setPositiveButton(getString(R.string.close), null);
			dlg.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Adds the solved counts of difficulty sets 0 through 8, the same nine indices that
	 * updateLabels names.
	 */
	public static int getTotalSolved() {
		int total = 0;
		total += IntGrid.solvedCount(0);
		total += IntGrid.solvedCount(1);
		total += IntGrid.solvedCount(2);
		total += IntGrid.solvedCount(3);
		total += IntGrid.solvedCount(4);
		total += IntGrid.solvedCount(5);
		total += IntGrid.solvedCount(6);
		total += IntGrid.solvedCount(7);
		total += IntGrid.solvedCount(8);
		return total;
	}
	AdView bannerAd;
	
	/**
	 * Sets the layout and finds the views every other method uses, so it must run before
	 * refreshScreen or updateVisibility. Both frames start invisible until the first
	 * updateVisibility picks one. One MainClickListener handles most buttons. freshStart is set so
	 * the first refreshScreen may resume saved progress.
	 */
	private void initViews() {
		screenState = 1;
		display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		setGameLayout();
		helpLayout = (LinearLayout) findViewById(R.id.help_layout);
		helpCounter = (TextView) findViewById(R.id.help_counter);
		helpImage = (ImageView) findViewById(R.id.help_img);
		gameFrame = (FrameLayout) findViewById(R.id.game_frame);
		menuFrame = (FrameLayout) findViewById(R.id.menu_frame);
		gameFrame.setVisibility(View.INVISIBLE);
		menuFrame.setVisibility(View.INVISIBLE);
		signInFrame = (LinearLayout) findViewById(R.id.sign_in_frame);
		signOutFrame = (LinearLayout) findViewById(R.id.sign_out_frame);
		signOutFrame.setVisibility(View.GONE);
		signInButton = (SignInButton)findViewById(R.id.g_sign_in_button);
		scoreButton = (ImageButton)findViewById(R.id.score_button);
		achButton = (ImageButton)findViewById(R.id.ach_button);
		logoutButton = (ImageButton)findViewById(R.id.logout_button);
		messageText = (TextView) findViewById(R.id.msg);
		messageText2 = (TextView) findViewById(R.id.msg2);
		background = (Bg) findViewById(R.id.bg);
		background.setVisibility(View.INVISIBLE);
		panel = (Panel) findViewById(R.id.panel);
		panel.setKeepScreenOn(true);
		panel.main = this;
		
		
		
		playButton = (Button) findViewById(R.id.play_button);
		timeAttackButton = (Button) findViewById(R.id.button_time_attack);
		howToPlayButton= (Button) findViewById(R.id.how_to_play);
		
		moreGamesButton =(Button) findViewById(R.id.more_games);
		profileButton =(Button) findViewById(R.id.profile_button);
		
		tyfButton = (Button) findViewById(R.id.tyf);
		shotButton = (Button) findViewById(R.id.button_shot);
		colorisButton = (Button) findViewById(R.id.button_coloris);
		if (colorisButton != null) {
			colorisButton.setText(App.instance.promo.getTitle());
		}
		settingsButton = (Button) findViewById(R.id.settings);
		prmButton = (Button) findViewById(R.id.prm);
		titleText = (TextView) findViewById(R.id.TextView01);
		nextImage = (ImageView) findViewById(R.id.next_img);
		hitBallImage = (ImageView) findViewById(R.id.hit_ball_img);
		ballImage = (ImageView) findViewById(R.id.ball_img);
		extraImage = (ImageView) findViewById(R.id.extra_img);
		
		// One touch listener serves all three banner images.
		BannerTouchListener bannerTouchListener = new BannerTouchListener(this);
		ballImage.setOnTouchListener(bannerTouchListener);
		hitBallImage.setOnTouchListener(bannerTouchListener);
		extraImage.setOnTouchListener(bannerTouchListener);
		
		MainClickListener clickListener = new MainClickListener(this);
		playButton.setOnClickListener(clickListener);
		timeAttackButton.setOnClickListener(clickListener);
		moreGamesButton.setOnClickListener(clickListener);
		howToPlayButton.setOnClickListener(clickListener);
		profileButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		prmButton.setOnClickListener(clickListener);
		nextImage.setOnClickListener(clickListener);
		helpImage.setOnClickListener(clickListener);
		
		shotButton.setOnClickListener(clickListener);
		colorisButton.setOnClickListener(clickListener);
		if (tyfButton != null) {
			tyfButton.setOnClickListener(clickListener);
		}
		
		
		
		
		 chartboost = Chartboost.sharedChartboost();
		 // Chartboost is set up with this activity and chartboostListener; onBackPressed later
		 // gives it the first chance to handle back.
		 chartboost.onCreate(this, "", "", chartboostListener);
		
		
		scoreButton.setOnClickListener(clickListener);
		achButton.setOnClickListener(clickListener);
		
		signInButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);

		App.instance.freshStart = true;

	}

	final void openProfile() {
		startActivity(new Intent(this, MtoyProfile.class));
	}
	
	/**
	 * If the player has hints, one is shown and the balance goes down only when board.showHint
	 * returns true. With no hints it requests a billing-API-3 buy intent for "5_hints" and starts
	 * it with request code 1001, which onActivityResult handles. Remote failures are only logged.
	 */
	final void buyHint() {
		if (board != null) {
			int count = getHintCount();
			
			if (count > 0) {
				if (board.showHint()) {
					hintsUsed++;
					panel.invalidate();
					count--;
					saveHintCount(count);
					updateLabels();
				}
				
			} else 
			{
				try {
					
					Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
							"5_hints", "inapp", "");
					int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
					// 7: item already owned
					if (responseCode == 7) {
						// An owned item is not bought again; the restore path runs instead.
						showLoading();
					} else {
						PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
						try {
							startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
						} catch (IntentSender.SendIntentException e) {
							Log.e("", "" + e.getMessage());
							e.printStackTrace();
						}
					}
				} catch (RemoteException e) {
					Log.e("", "" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same purchase flow as buyHint for "pdma" with request code 1002; applyPurchases sets
	 * adsRemoved from that product's purchased state.
	 */
	final void buyProduct() {
		try {
			
			Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
					"pdma", "inapp", "");
			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
			// 7: item already owned
			if (responseCode == 7) {
				showLoading();
			} else {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				try {
					startIntentSenderForResult(pendingIntent.getIntentSender(), 1002, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				} catch (IntentSender.SendIntentException e) {
					Log.e("", "" + e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (RemoteException e) {
			Log.e("", "" + e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * 1 is the menu, 2 a numbered level with hints, 3 a level-list board with the count-up timer,
	 * 4 a time-attack run with the countdown.
	 */
	public int screenState;
	
	/**
	 * The countdown is stopped in states 1 to 3 and left running only in state 4, the only state
	 * where the solved counter is visible. Other values change only the sign-in frames. Those
	 * frames and the profile button always follow isSignedIn.
	 */
	final void updateVisibility() {
		switch (screenState) {
		case 1:
			countdownTimer.stop();
			gameFrame.setVisibility(View.GONE);
			menuFrame.setVisibility(View.VISIBLE);
			messageText2.setVisibility(View.GONE);
			break;
		case 2:
			countdownTimer.stop();
			gameFrame.setVisibility(View.VISIBLE);
			menuFrame.setVisibility(View.GONE);
			helpImage.setVisibility(View.VISIBLE);
			helpCounter.setVisibility(View.VISIBLE);
			messageText2.setVisibility(View.GONE);
			break;
			
		case 3:
			countdownTimer.stop();
			gameFrame.setVisibility(View.VISIBLE);
			menuFrame.setVisibility(View.GONE);
			helpImage.setVisibility(View.GONE);
			helpCounter.setVisibility(View.GONE);
			nextImage.setVisibility(View.GONE);
			messageText2.setVisibility(View.GONE);
			break;
		case 4:
			gameFrame.setVisibility(View.VISIBLE);
			menuFrame.setVisibility(View.GONE);
			helpImage.setVisibility(View.GONE);
			helpCounter.setVisibility(View.GONE);
			nextImage.setVisibility(View.GONE);
			messageText2.setVisibility(View.VISIBLE);
			
			break;
		}
		if (isSignedIn()) {
			signInFrame.setVisibility(View.GONE);
			signOutFrame.setVisibility(View.VISIBLE);
			profileButton.setVisibility(View.GONE);
		} else {
			signInFrame.setVisibility(View.VISIBLE);
			signOutFrame.setVisibility(View.GONE);
			profileButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Request code 2 is handled by onActivityResult as a level-list result that may carry a saved
	 * game.
	 */
	final void openLevels() {
		startActivityForResult(new Intent(this, LevelsUN.class), 2);
		
	}

	final void openDiffMenu() {
		startDiffActivity();
	}

	/**
	 * Request code 1 is handled as a difficulty or level choice; a difficulty of -1 opens time
	 * attack.
	 */
	private void startDiffActivity() {
		startActivityForResult(new Intent(this, DiffActivity.class), 1);
	}
	
	/**
	 * The non-cancelable dialog is passed to the PurchaseRestoreThread.
	 */
	final void showLoading() {
		final ProgressDialog dlg = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait));
		dlg.setCancelable(false);
		new PurchaseRestoreThread(this, dlg).start();
	}
	
	public void onAfterSignIn() {}
	
	/**
	 * The support button is hidden whenever ads are removed; the rest runs only in state 2. The
	 * difficulty label is also written to "timemode" so the polling runnable can name its events.
	 * Example: diffMode 3 and levelIndex 4 show "#5 " followed by the medium label.
	 */
	public void updateLabels() {
		if (App.instance.adsRemoved && tyfButton != null) {
			tyfButton.setVisibility(View.GONE);
		}
	
		if (this.screenState == 2) {
				
			String msg = "";  
			if (this.diffMode == 0) {
				msg = getString(R.string.profession);
			}
			if (this.diffMode == 1) {
				msg = getString(R.string.beginer);
			}
			if (this.diffMode == 2) {
				msg = getString(R.string.easy);
			}
			if (this.diffMode == 3) {
				msg = getString(R.string.medium);
			}
			if (this.diffMode == 4) {
				msg = getString(R.string.hard);
			}
			if (this.diffMode == 5) {
				msg = getString(R.string.advanced);
			}
			if (this.diffMode == 6) {
				msg = getString(R.string.expert);
			}
			if (this.diffMode == 7) {
				msg = getString(R.string.master);
			}
			if (this.diffMode == 8) {
				msg = getString(R.string.legendary);
			}
			int levelNumber = levelIndex + 1;
			write(msg, "timemode");
			messageText.setText(("#" + levelNumber + " " + msg));
			IntGrid grid = IntGrid.get(this, this.diffMode);
			// The next arrow shows only when a next level exists and IntGrid has unlocked it.
			if (levelIndex + 1 < grid.size() && grid.isUnlocked(levelIndex + 1)) {
				nextImage.setVisibility(View.VISIBLE);
			} else {
				nextImage.setVisibility(View.INVISIBLE);
			}
			// Help is offered only while the level is unsolved and some pieces are still unplaced.
			if (!grid.isSolved(levelIndex) && board.placedCount != board.pieces.size()) {
				helpLayout.setVisibility(View.VISIBLE);
			} else  {
				helpLayout.setVisibility(View.GONE);
			}
			
			int hintCount = getHintCount();
			if (hintCount >= 1) {
				helpCounter.setText(hintCount+"");
			} else {
				// With no hints left the counter shows "+"; tapping help then reaches the purchase
				// branch of buyHint.
				helpCounter.setText("+");
			}
		}
	}
	/**
	 * onPause removes this task from pauseHandler.
	 */
	Runnable delayedRunnable = new DelayedTask(this);
	/**
	 * In time attack it records levelIndex + 1 as solved and moves on if levelSet has more; on the
	 * last level the same board stays. Otherwise it saves the current level into the grid, then
	 * opens the next one if it exists and is unlocked, or shows a dialog. Example: grid size 50
	 * and levelIndex 49 give 50 ≥ 50, so "no more levels" is both title and message.
	 */
	public void nextLevel() {
		if (App.instance.renderer != null) App.instance.renderer.clearCache();
		if (this.screenState == 4) {
			messageText2.setText(String.format(getString(R.string.solved), levelIndex+1));
			solvedCount = levelIndex + 1;
			if (levelIndex + 1 < levelSet.size()) {
				levelIndex++;
				levelData = levelSet.getTimeAttackLevel(levelIndex);
				try {
					board = new Board(levelData);
				} catch (ArrayIndexOutOfBoundsException e) {
					board = new Board(levelData);
				}
				panel.board = board;
				panel.invalidate();
			}
			
		} else {
			final IntGrid grid = IntGrid.get(this, this.diffMode);
			if (levelIndex + 1 < grid.size() && grid.isUnlocked(levelIndex + 1)) {
				// The finished level is stored in the grid before the index moves on.
				grid.update(this.levelData);
				levelIndex++;
				levelData = grid.getLevel(levelIndex);
				{
					try {
						board = new Board(levelData);
					} catch (ArrayIndexOutOfBoundsException e) {
						board = new Board(levelData);
					}
					
				}
				if (grid.isSolved(levelIndex)) {
					grid.loadSolution(this, levelData, Board.columns, Board.rows);
					board.refresh();
				}
				panel.board = board;
				panel.invalidate();
					
			} else {
				String msg = String.format(getString(R.string.complete_level_first), levelIndex + 1);
				String title = getString(R.string.level_locked);
				if (levelIndex + 1 >= grid.size()) {
					msg = getString(R.string.no_more_levels);
					title = msg;
				}
				AlertDialog.Builder dlg = new AlertDialog.Builder(this).setTitle(title).setMessage(msg);
				dlg.setIcon(R.mipmap.ic_launcher);
				dlg.setPositiveButton(getString(R.string.ok), null);
				dlg.show();


		
			}
			// These two resets run only outside time attack.
			hintsUsed = 0;
			updateLabels();
		}
	}
	@Override
	public void onSignInFailed() {
		signInFrame.setVisibility(View.VISIBLE);
		signOutFrame.setVisibility(View.GONE);
		profileButton.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onSignInSucceeded() {
		signInFrame.setVisibility(View.GONE);
		signOutFrame.setVisibility(View.VISIBLE);
		profileButton.setVisibility(View.GONE);
		// The extra sign-in step runs only while guideShown is false.
		if (!guideShown) {
			SignInHelper.onSignedIn(this);
		}
	}
	/**
	 * Request codes 1001 and 1002 are purchase results. On RESULT_OK the purchase JSON is parsed
	 * and the restore dialog runs even if parsing fails. Other codes are screen results: 1 comes
	 * from DiffActivity or Levels and opens time attack or loadLevel; 2 comes from LevelsUN and
	 * starts a state-3 board. A non-OK result for code 1 returns to the menu.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);

		if (arg0 == 1001 || arg0 == 1002) {
			if (arg2 != null) {
				int responseCode = arg2.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = arg2.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = arg2.getStringExtra("INAPP_DATA_SIGNATURE");
				StringBuilder tokens = new StringBuilder();
				if (arg1 == RESULT_OK) {
					try {
						JSONObject jo = new JSONObject(purchaseData);
						String sku = jo.getString("productId");
						tokens.append(jo.getString("purchaseToken"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
					showLoading();
				}
			}
		} else {
			fromLevelSelect = false;
			switch (arg1) {
			case RESULT_OK:
				switch (arg0) {
				case 1:
					diffMode = arg2.getIntExtra("diff", 0);
					if (diffMode == -1) {
						showTimeAttackDialog();
					} else {
						pos = arg2.getIntExtra("pos", 0);
						page = arg2.getIntExtra("page", 0);
						lastDiff = diffMode;
						fromLevelSelect = true;
						levelIndex = arg2.getIntExtra("levelIndex", 0);
						loadLevel();
					}
					break;
				case 2:
					diffMode = arg2.getIntExtra("diff", 0);
					pos = arg2.getIntExtra("pos", 0);
					page = arg2.getIntExtra("page", 0);

					SavedGame gs = (SavedGame)arg2.getExtras().getSerializable("gs");
					
					lastDiff = diffMode;
					fromLevelSelect = true;
					levelIndex = arg2.getIntExtra("levelIndex", 0);
					// Without a saved game, the level comes from the int array extra and the
					// count-up timer starts from zero.
					if (gs == null) {
						final int[] levelData = arg2.getExtras().getIntArray("levelData");
						this.levelData = new Level();
						this.levelData.load(levelData);
						countUpTimer.reset();
					} else {
						board = gs.board;
						levelData = board.level;
						// With a saved game, the timer resumes from the time stored in its level.
						countUpTimer.elapsedTime = levelData.time;
					}
					setupBoard();
					break;
				}
				break;
			default:
				if (arg0 == 1) {
					screenState = 1;
				}
				break;
			}
			updateVisibility();
			
		
		}
	}

	/**
	 * Chartboost handles back first, for example to close its ad. In state 2 back reopens the
	 * level list or saves progress; in states 3 and 4 it leaves the run; on the menu it finishes
	 * the activity. Example: levelIndex 237 reopens the list at page 2, position 37.
	 */
	@Override
	public void onBackPressed() {
		
		if (!chartboost.onBackPressed()) {			
			if (this.screenState == 2) {
				hintsUsed = 0;
				if (fromLevelSelect) {
					Intent arg = new Intent(this, Levels.class);
					arg.putExtra("diff", diffMode);
					
					arg.putExtra("pos", levelIndex % 100);
					arg.putExtra("page", levelIndex / 100);
					
					startActivityForResult(arg, 1);
				} else {
					IntGrid grid = IntGrid.get(getApplicationContext(), diffMode);
					grid.update(levelData);
					IntGrid.save(getApplicationContext(), grid);
					saveProgress();
					screenState = 1;
					updateVisibility();
				}
			} else if (screenState == 4) {
				screenState = 1;
				updateVisibility();
			} else if (screenState == 3) {
				if (fromLevelSelect) {
					
					countUpTimer.stop();
					SavedGame.save(board, countUpTimer.elapsedTime);
					Intent arg = new Intent(this, LevelsUN.class);
					arg.putExtra("diff", diffMode);
					arg.putExtra("pos", levelIndex % 100);
					arg.putExtra("page", levelIndex / 100);
					// Set before launching because a cancelled request-2 result leaves screenState
					// as it is, so the menu shows afterwards.
					screenState = 1;
					startActivityForResult(arg, 2);
				} else {
					screenState = 1;
					updateVisibility();
				}
			} else {
				
				finish();
				
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before super.onCreate and any content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initTracker();
		// A limit of zero stops automatic sign-in attempts; the user signs in with the button.
		getGameHelper().setMaxAutoSignInAttempts(0);

		App.instance.init();
	
		// Both timers exist before initViews and before any updateVisibility call, which stops the
		// countdown.
		countUpTimer = new CountUpTimer(this);
		countdownTimer = new CountdownTimer(this);
		uiHandler = new Handler();
		// The explicit package limits the bind to the store app's billing service.
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), serviceConnection, Context.BIND_AUTO_CREATE);
		initViews();
		initExtraMenuButtons();
		
	}
	ChartboostDelegate chartboostListener = new ChartboostAdListener(this);
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are added so that index 3 is "next", which onPrepareOptionsMenu looks up by
		// position.
		menu.add(0, 1, 0, R.string.reset);
		menu.add(0, 2, 0, R.string.menu);
		menu.add(0, 5, 0, R.string.settings);
		menu.add(0, 3, 0, R.string.next);
		return true;
	}
	
	@Override
	public void onDestroy() {
		if (bannerAd != null) {
	    	bannerAd.destroy();
	    }
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Devices older than Eclair do not route back presses to onBackPressed, so the first press
		// of back is sent there manually.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			board.reset();
			board.refresh();
			panel.invalidate();
			break;
		case 2:
			screenState = 1;
			updateVisibility();
			break;
		case 3:
			nextLevel();
			break;
		case 5:
			startActivity(new Intent(this, Pref.class));
			break;

		}
		return false;
	}

	
	/**
	 * Saves state before pausing: state 2 stores the level into its grid and saves progress, state
	 * 3 stops the timer and saves a SavedGame, and state 4 saves nothing.
	 */
	@Override
	protected void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
	    }
		App.pauseAll();
		if (this.screenState == 2) {
			IntGrid grid = IntGrid.get(getApplicationContext(), diffMode);
			grid.update(levelData);
			IntGrid.save(getApplicationContext(), grid);
			saveProgress();
		} else if (screenState == 4) {
			
		} else if (screenState == 3) {
			countUpTimer.stop();
			SavedGame.save(board, countUpTimer.elapsedTime);
		} 
		
		paused = true;
		pauseHandler.removeCallbacks(delayedRunnable);
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * State 1 hides every item. State 2 shows them all but hides "next" on the grid's last level;
	 * other states keep the earlier visibility. Example: grid size 30 and levelIndex 29 fail 29 <
	 * 29, so "next" is hidden.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		int count = menu.size();
		
		switch (this.screenState) {
		case 1:
			for (int i = 0; i < count; i++) {
				menu.getItem(i).setVisible(false);
			}
			break;
		case 2:
			for (int i = 0; i < count; i++) {
				menu.getItem(i).setVisible(true);
			}
			IntGrid grid = IntGrid.get(this, this.diffMode);
			if (count >= 4) {
				if (levelIndex < grid.size() - 1) {
					menu.getItem(3).setVisible(true);
				} else {
					menu.getItem(3).setVisible(false);
				}
			}
			break;
		}
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		// Until App has loaded, a LoadThread runs behind a non-cancelable dialog; afterwards each
		// resume calls refreshScreen directly.
		if (!App.instance.loaded) {
			final ProgressDialog dlg = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait));
			dlg.setCancelable(false);
			new LoadThread(this, dlg).start();
		} else {
			refreshScreen();
		}
		
		
		if (colorisButton != null) {
			colorisButton.setText(App.instance.promo.getTitle());
		}
		
		if (bannerAd != null) {
	      bannerAd.resume();
	    }

	}

	@Override
	protected void onStart() {

		super.onStart();
		// Writing "false" first means the first polling tick finds the "state" file and starts an
		// interstitial load.
		write("false", "state");
		startPolling(3000);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the polling loop; onStart starts it again with a new runnable.
		pollHandler.removeCallbacks(pollRunnable);

		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Field initializers run when the activity is constructed, so this handler exists before
	 * onStart calls startPolling.
	 */
	Handler pollHandler = new Handler();

}
