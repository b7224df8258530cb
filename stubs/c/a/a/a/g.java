/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the result of a billing call: a() is its debug message, b() its response code (0 OK, 1 cancelled by the user).
 */
package c.a.a.a;

public class g {
    private final int code;
    private final String message;

    public g(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
