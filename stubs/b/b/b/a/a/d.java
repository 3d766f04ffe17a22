// Stand-in for the ads SDK's ad request, which is not served here.
package b.b.b.a.a;

public class d {

    /** Builder of a request. */
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
