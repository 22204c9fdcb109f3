package block.clever;

import android.content.Context;

/**
 * The other game the menu's promo button points at.
 */
class Promo {
    final Context context;
    int mode;

    Promo(Context context) {
        this.context = context;
    }

    int getMode() {
        return mode;
    }

    String getTitle() {
        return context.getString(R.string.promo_title);
    }

    String getUrl() {
        return context.getString(R.string.promo_url);
    }
}
