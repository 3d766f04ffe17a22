// Stand-in for the ads SDK's ad listener, which is not served here. Every callback does nothing.
package b.b.b.a.a;

public class b_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {
    }

    /** The user left the application. */
    public void c() {
    }

    /** The ad finished loading. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }
}
