// Replacement of the B4A runtime's Regex keyword (anywheresoftware.b4a.keywords), written for this project from its callers.
package anywheresoftware.b4a.keywords;

public class Regex {
    public static String[] Split(String pattern, String text) {
        String[] r = java.util.regex.Pattern.compile(pattern).split(text);
        return r.length == 1 && r[0].length() == 0 ? new String[0] : r;
    }
}
