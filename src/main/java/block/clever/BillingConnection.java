package block.clever;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Hands the billing service to Main while it is bound.
 */
class BillingConnection implements ServiceConnection {
    final Main main;

    BillingConnection(Main main) {
        this.main = main;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        main.billingService = IInAppBillingService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        main.billingService = null;
    }
}
