/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the parameters of a product query; c() gives their builder (b() the product ids, c() the type).
 */
package c.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class n {
    final List<String> productIds;

    private n(List<String> productIds) {
        this.productIds = productIds;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> productIds = new ArrayList<>();

        public a_2 b(List<String> productIds) {
            this.productIds = new ArrayList<>(productIds);
            return this;
        }

        public a_2 c(String type) {
            // Type dropped, so f() lists every id; the real query filters by it.
            return this;
        }

        public n a() {
            return new n(productIds);
        }
    }
}
