/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): a purchase that a flow made; b() is its token.
 */
package c.a.a.a;

public class i {
    private final String purchaseToken;

    public i(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String b() {
        return purchaseToken;
    }
}
