// Stand-in for Google's User Messaging Platform (not served here): consent request parameters and their builder.
package s6;

public class d_2 {
    public final s6.a_2 debugSettings;

    d_2(s6.a_2 debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class a_2 {
        private s6.a_2 debugSettings;

        /** setConsentDebugSettings */
        public a_2 b(s6.a_2 settings) {
            debugSettings = settings;
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
