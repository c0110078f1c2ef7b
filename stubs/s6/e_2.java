// Stand-in for Google's User Messaging Platform (not served here): a consent form error.
package s6;

public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
