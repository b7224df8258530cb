/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): a product's details; b() is its product id.
 */
package c.a.a.a;

public class m {
    private final String productId;

    public m(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}
