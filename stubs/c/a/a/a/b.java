/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the listener of an acknowledgement.
 */
package c.a.a.a;

public interface b {
    void a(g result);
}
