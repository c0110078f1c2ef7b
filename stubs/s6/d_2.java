// Stand-in for Google's User Messaging Platform (not served here): consent request parameters and their builder.
package s6;

public class d_2 {
    public static class a_2 {
        /** setConsentDebugSettings */
        public a_2 b(s6.a_2 settings) {
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2();
        }
    }
}
