/*
 * Stand-in for the mobile ads SDK's ad request, which no registry here serves. It carries
 * nothing: the stand-ins in stubs/ send nothing to any network.
 */
package k3;

public class f_2 {

    /** The request's builder. */
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
