/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the parameters of a purchase flow; e() gives their builder, whose b() sets the product.
 */
package c.a.a.a;

public class f {
    final m product;

    private f(m product) {
        this.product = product;
    }

    public static a_2 e() {
        return new a_2();
    }

    public static class a_2 {
        private m product;

        public a_2 b(m product) {
            this.product = product;
            return this;
        }

        public f a() {
            return new f(product);
        }
    }
}
