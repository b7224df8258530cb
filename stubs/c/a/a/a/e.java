/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the listener of the connection: a() when it is set up, b() when it is lost.
 */
package c.a.a.a;

public interface e {
    void a(g result);

    void b();
}
