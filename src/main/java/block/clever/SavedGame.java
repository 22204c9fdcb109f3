package block.clever;

import block.clever.model.Board;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * An unlimited-mode game left unfinished or finished, one per size w x h x pieces, kept in a file.
 */
class SavedGame implements Serializable {
    final Board board;

    SavedGame(Board board) {
        this.board = board;
    }

    private static File file() {
        return new File(App.instance.getFilesDir(), "games.ser");
    }

    private static String key(int w, int h, int pieces) {
        return w + "x" + h + "x" + pieces;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, SavedGame> all() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()));
            try {
                return (HashMap<String, SavedGame>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return new HashMap<String, SavedGame>();
        }
    }

    static SavedGame find(float w, float h, float pieces) {
        return all().get(key((int) w, (int) h, (int) pieces));
    }

    static void save(Board board, long elapsed) {
        board.level.time = elapsed;
        board.level.hasTime = true;
        HashMap<String, SavedGame> games = all();
        games.put(key(board.level.w, board.level.h, board.pieces.size()), new SavedGame(board));
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()));
            out.writeObject(games);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
