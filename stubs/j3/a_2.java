/*
 * Stand-in for the native ad templates' style: the plain template takes no styling.
 */
package j3;

public class a_2 {

    /** The style's builder. */
    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }
}
