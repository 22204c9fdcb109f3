package block.clever;

/**
 * Owner of the score updates handed to the account as ScoreUpdateRunnable.
 */
class ScoreManager {
}
