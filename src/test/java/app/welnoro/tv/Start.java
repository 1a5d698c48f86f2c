/*
 * The start command (README): starts the app as Android starts it, under Robolectric: the
 * application, then the manifest's launcher activity, with the stand-in content server serving
 * stubs/data; lets it run for a while (-Dstart.seconds, default 15) and prints the activity on top
 * and its visible texts. -Dstart.config picks the served configuration (default config.json).
 */
package app.welnoro.tv;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost().network(true).serve(System.getProperty("start.config", "config.json"));
        System.out.println("stand-in server: " + host.server.baseUrl);
        host.launch();
        Activity top = host.run(1000L * Integer.getInteger("start.seconds", 15));
        if (top == null) {
            top = host.started.get(host.started.size() - 1).get();
            System.out.println("every activity has finished; the last one was:");
        }
        System.out.println("on top: " + top.getClass().getName());
        for (String text : AppHost.texts(top)) System.out.println("  " + text);
        host.stop();
    }
}
