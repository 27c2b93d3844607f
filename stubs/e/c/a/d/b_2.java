// Stand-in for the TopOn (AnyThink) ad SDK: the banner listener.
package e.c.a.d;

import e.c.d.b.s;

public interface b_2 {
    void a();

    void b(s error);

    void c(e.c.d.b.c_2 info);

    void d(e.c.d.b.c_2 info);

    void a(e.c.d.b.c_2 info);

    void b(e.c.d.b.c_2 info);

    void a(s error);
}
