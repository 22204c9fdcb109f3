/*
 * Restores in-app purchases on a worker thread. run asks main.billingService for owned items and
 * walks the purchase-data and signature lists in parallel. For each entry PurchaseVerifier
 * accepts, it either consumes a hint pack, posting RestoreSuccessRunnable on success, or sets an
 * App flag for an unlockable. The finally block posts DismissProgressRunnable in every case.
 */
package block.clever;

import android.app.ProgressDialog;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes billing calls off the UI thread. All UI changes go through main.uiHandler.
 */
class PurchaseRestoreThread extends Thread {
   final Main main;
   final ProgressDialog dialog;
   PurchaseRestoreThread(Main pmain, ProgressDialog pdialog) { main = pmain; dialog = pdialog; };

   public void run() { 
 	 try {
 		 if (main.billingService != null) {
 			 Bundle ownedItems = main.billingService.getPurchases(3, main.getPackageName(), "inapp", null);
 			 ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
 			 ArrayList<String> signateList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

 			 // The two lists are paired by index, so entry i's data is checked against signature
 			 // i.
 			 for (int i = 0; i < ownedSkus.size(); i++) {
 				 String jsonData = ownedSkus.get(i);
 				 String signature = signateList.get(i);
 				 // Entries that fail verification are skipped without any effect.
 				 boolean verified = PurchaseVerifier.verify(jsonData, signature);
 				 try {
 					 if (verified) {
 						 JSONObject purchase = new JSONObject(jsonData);
 						 String productId = purchase.getString("productId");
 						 String purchaseToken = purchase.getString("purchaseToken");
 						 if (productId.equals("5_hints")) {
 							 int result = main.billingService.consumePurchase(3, main.getPackageName(), purchaseToken);
 							 // A response of 0 means the consume succeeded. Hints are then added
 							 // on the UI thread.
 							 if (result == 0) {
 								 main.uiHandler.post(new RestoreSuccessRunnable(this));
 							 }
 						 } else if (productId.equals("pdma")) {
 							 App.instance.pdmaPurchased = true;
 						 };
 						 if (productId.equals("elp")) {
 							 App.instance.elpPurchased = true;
 						 };
 						 if (productId.equals("hardest")) {
 							 App.instance.hardestPurchased = true;
 						 };
 					 }
 				 } catch (JSONException e) {
 					 e.printStackTrace();
 				 };
 			 };
 			 // Set only after a restore pass that reached the billing service.
 			 main.dialogShown = true;
 		 } else {
 			 // With no service, only this flag is set, and the finally block still dismisses the
 			 // dialog.
 			 main.billingUnavailable = true;
 		 }
 	 } catch (Exception e) {
 		 e.printStackTrace();
 	 } finally {
			main.uiHandler.post(new DismissProgressRunnable(this));
 	 }
   };
};
