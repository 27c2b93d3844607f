// Stand-in for the TopOn (AnyThink) ad SDK: the interstitial / full-screen ad listener.
package e.c.e.d;

import e.c.d.b.s;

public interface c_2 {
    void a();

    void b(s error);

    void d(e.c.d.b.c_2 info);

    void e(e.c.d.b.c_2 info);

    void c(e.c.d.b.c_2 info);

    void a(e.c.d.b.c_2 info);

    void a(s error);

    void b(e.c.d.b.c_2 info);
}
