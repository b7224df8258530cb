/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the listener that a purchase flow reports to.
 */
package c.a.a.a;

import java.util.List;

public interface l {
    void a(g result, List<i> purchases);
}
