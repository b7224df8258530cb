/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the parameters of an acknowledgement; b() gives their builder, whose b() sets the purchase token.
 */
package c.a.a.a;

public class a_2 {
    final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_3 b() {
        return new a_3();
    }

    public static class a_3 {
        private String purchaseToken;

        public a_3 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
