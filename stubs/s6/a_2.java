// Stand-in for Google's User Messaging Platform (not served here): consent debug settings and their builder.
package s6;

import android.content.Context;

public class a_2 {
    public static class a_3 {
        public a_3(Context context) {
        }

        /** setDebugGeography */
        public a_3 c(int geography) {
            return this;
        }

        /** addTestDeviceHashedId */
        public a_3 a(String id) {
            return this;
        }

        /** build */
        public a_2 b() {
            return new a_2();
        }
    }
}
