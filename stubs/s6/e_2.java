// Stand-in for Google's User Messaging Platform (not served here): a consent form error.
package s6;

public class e_2 {
}
