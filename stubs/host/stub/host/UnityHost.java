// Stand-in for Unity's host program: runs HostSession under Robolectric (see README, "The start").
package stub.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class UnityHost {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(HostSession.class);
        r.getFailures().forEach(f -> System.out.println("Host failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
