/*
 * Stand-in for the in-app billing client, under the names BaseActivity calls (see c_2): the listener of a product query.
 */
package c.a.a.a;

import java.util.List;

public interface o {
    void a(g result, List<m> products);
}
