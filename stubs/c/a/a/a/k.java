/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the listener of the owned purchases query.
 */
package c.a.a.a;

import java.util.List;

public interface k {
    void a(g result, List<j> purchases);
}
