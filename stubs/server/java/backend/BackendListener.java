/*
 * Starts the backend stand-in (Backend) for the test run: surefire registers this listener, and the
 * server listens on the port in the system property backend.port, once per JVM.
 */
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // started from a daemon thread, so the server's threads are daemons and never keep the JVM alive
        Thread t = new Thread(() -> {
            try {
                Backend.start(Integer.getInteger("backend.port", 18617));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.setDaemon(true);
        t.start();
        t.join();
    }
}
