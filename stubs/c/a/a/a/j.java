/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): an owned purchase; d() is its product id.
 */
package c.a.a.a;

public class j {
    private final String productId;

    public j(String productId) {
        this.productId = productId;
    }

    public String d() {
        return productId;
    }
}
