/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls. No store can be
 * reached here, so it stands for a store that answers unpaid: it connects, owns nothing, lists
 * every product asked for, and each purchase flow ends cancelled by the user. Only a test's own
 * call to approveNextPurchase() makes the next flow end in a purchase; acknowledging a purchase
 * that this store made answers OK, any other token fails. Every answer comes on the main thread.
 */
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class c_2 {
    private static boolean purchaseApproved = false;
    private static final Set<String> madePurchaseTokens = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final l purchasesListener;

    private c_2(l purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * For tests only: the next purchase flow ends in a purchase instead of a cancel.
     */
    public static void approveNextPurchase() {
        purchaseApproved = true;
    }

    public static a_2 d(Context context) {
        return new a_2();
    }

    /**
     * Starts the connection.
     */
    public void g(e listener) {
        mainHandler.post(() -> listener.a(new g(0, "Billing service connected")));
    }

    /**
     * Ends the connection.
     */
    public void b() {
    }

    /**
     * Queries the owned purchases of a type.
     */
    public void e(String type, k listener) {
        mainHandler.post(() -> listener.a(new g(0, "No owned purchase"), new ArrayList<>()));
    }

    /**
     * Queries the details of the products asked for.
     */
    public void f(n params, o listener) {
        List<m> products = new ArrayList<>();
        for ( String productId : params.productIds ) {
            products.add(new m(productId));
        }
        mainHandler.post(() -> listener.a(new g(0, "Products found"), products));
    }

    /**
     * Launches a purchase flow; the purchases listener hears how it ended.
     */
    public g c(Activity activity, f params) {
        if ( purchaseApproved ) {
            purchaseApproved = false;
            String token = UUID.randomUUID().toString();
            madePurchaseTokens.add(token);
            mainHandler.post(() -> purchasesListener.a(new g(0, "Purchased " + params.product.b()), Collections.singletonList(new i(token))));
        } else {
            mainHandler.post(() -> purchasesListener.a(new g(1, "User cancelled"), null));
        }
        return new g(0, "Flow launched");
    }

    /**
     * Acknowledges a purchase: OK for a purchase this store made, code 8 (not owned) otherwise.
     */
    public void a(c.a.a.a.a_2 params, b listener) {
        boolean made = madePurchaseTokens.contains(params.purchaseToken);
        mainHandler.post(() -> listener.a(made ? new g(0, "Acknowledged") : new g(8, "Unknown purchase token")));
    }

    public static class a_2 {
        private l purchasesListener;

        public a_2 b() {
            return this;
        }

        public a_2 c(l purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}
