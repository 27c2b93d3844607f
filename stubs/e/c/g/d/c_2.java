// Stand-in for the TopOn (AnyThink) ad SDK: the rewarded video listener.
package e.c.g.d;

import e.c.d.b.s;

public interface c_2 {
    void a();

    void a(s error);

    void c(e.c.d.b.c_2 info);

    void d(e.c.d.b.c_2 info);

    void e(e.c.d.b.c_2 info);

    void a(e.c.d.b.c_2 info);

    void a(s error, e.c.d.b.c_2 info);

    void b(e.c.d.b.c_2 info);
}
