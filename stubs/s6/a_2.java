// Stand-in for Google's User Messaging Platform (not served here): consent debug settings and their builder.
package s6;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final int debugGeography;
    public final List<String> testDeviceHashedIds;

    a_2(int debugGeography, List<String> ids) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = ids;
    }

    public static class a_3 {
        private int geography;
        private final List<String> ids = new ArrayList<>();

        public a_3(Context context) {
        }

        /** setDebugGeography */
        public a_3 c(int geography) {
            this.geography = geography;
            return this;
        }

        /** addTestDeviceHashedId */
        public a_3 a(String id) {
            ids.add(id);
            return this;
        }

        /** build */
        public a_2 b() {
            return new a_2(geography, ids);
        }
    }
}
