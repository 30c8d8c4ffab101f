// Stand-in for de.greenrobot.event.c, EventBus 2's EventBus under ProGuard's names (an obfuscated copy inside
// the anydoor SDK). It hands on to the served default bus, so both names reach the same subscribers:
// a() getDefault, a(subscriber) register, b(subscriber) unregister, c(event) post.
package de.greenrobot.event;

public final class c {
    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
