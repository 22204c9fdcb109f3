package block.clever;

/**
 * Runs after a purchase check: refreshes what purchases change.
 */
class DelayedTask implements Runnable {
    final Main main;

    DelayedTask(Main main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.updateLabels();
    }
}
