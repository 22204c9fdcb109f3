/*
 * Loads a random puzzle for the saved difficulty when the task finishes. handleResult draws a
 * number from 1 to 999. getdata reads the difficulty word from timemode.txt in the app's files
 * directory, opens the asset named after it, and parses the line at that position as a JSON int
 * grid. The grid becomes Main's levelSet and boardCells before restartLevel runs. writefile
 * appends a grid as one JSON line to data.txt on external storage.
 */
package block.clever;

import android.app.Activity;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Random;

class DataLoadTask extends ActivityTask {
	final Main main;
	 public int[][] getdata(int randomnumber){
		 // Create Gson object
		 Gson gs=  new Gson();
		 // timemode stays null if the file cannot be read or no line holds a known word.
		 String timemode = null;

		 String line = null;
		 {InputStreamReader modeStreamReader = null;
			 try {
				 File file=new File(main.getFilesDir()+"/timemode.txt");
				 InputStream is = new FileInputStream(file);
				 modeStreamReader = new InputStreamReader(is);
				 BufferedReader modeReader = new BufferedReader(modeStreamReader);

				 // 1行ずつ 読み込み
				 while ((line = modeReader.readLine()) != null) {
					 // Each line is checked in turn, so the last line that names a difficulty
					 // decides the mode.
					 if(line.contains("easy")) {
						 timemode = "easy";
					 }else if(line.contains("medium")) {
						 timemode = "medium";
					 }else if(line.contains("hard")) {
						 timemode = "hard";
					 }
				 }
				 modeReader.close();

			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 };
		 System.out.println(timemode);
		 int[][] levels = null;

		 String json;
		 {BufferedReader reader = null;
			 try {
				 // The difficulty word picks the asset, for example "hard" opens hard.txt.
				 String jsonName = timemode+".txt";
				 reader = new BufferedReader(new InputStreamReader(
						 main.getAssets().open(jsonName)));
				 // Lines are counted from 1, so randomnumber 1 selects the first line. The loop
				 // still reads every line after the match.
				 int i = 0;
				 while ((json = reader.readLine()) != null) {
					 i++;
					 if(randomnumber == i) {
						 levels =gs. fromJson(json, int[][].class);
					 }
				 }
				 reader.close();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }};

		 // Returns null when the asset has fewer lines than randomnumber or reading fails.
		 return levels;
	 }




	public void writefile(int [][] testBoard) throws IOException {

		File file = Environment.getExternalStorageDirectory();
		//FileWriterクラスの引数に第二引数を追加すると追記できます
		FileWriter fw=new FileWriter(file.toString()+ "/data.txt",true);
		Gson gs = new Gson();
		String json = gs.toJson(testBoard);

		fw.write(json+"\n");
		fw.close();
	}


	 DataLoadTask (Main pmain, Activity a) { super(a); main=pmain; };
	 @Override
	 protected void handleResult(Map result) {
		 super.handleResult(result);
		 int[][] array = null;
		 Random randomGenerator = new Random(); // Random型のメソッドを使えるようにする
		 // nextInt(999) yields 0 to 998, so adding 1 gives 1 to 999.
		 int randomnumber = randomGenerator.nextInt(999)+1;
		 array = getdata(randomnumber);
		 IntGrid levelSet = new IntGrid(array);
		 main.levelSet = levelSet;
		 main.boardCells = array;

		 // restartLevel runs only after levelSet and boardCells are set.
		 main.restartLevel();
	 };
	 @Override
	 protected void onPostExecute(Object result) { handleResult((Map)result); };
}
