// Stand-in for Unity's host: the session that UnityHost runs under Robolectric. It starts the app and
// reads one command a line from standard input (see README, "The start").
package stub.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {
    @Test
    public void run() throws Exception {
        Host host = new Host().start(3000);
        System.out.println("Backend: " + HostApplication.backend.baseUrl());
        System.out.println("Host: ready, top activity " + host.top().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "views": System.out.print(host.views()); break;
                    case "click": System.out.println(host.click(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 1) ? "clicked " + p[1] : "no view " + p[1]); break;
                    case "type": System.out.println(host.type(p[1], p.length > 2 ? p[2] : "") ? "typed " + p[1] : "no text view " + p[1]); break;
                    case "back": host.back(); System.out.println("back"); break;
                    case "idle": host.idle(Long.parseLong(p[1])); System.out.println("idle " + p[1]); break;
                    case "shot": host.shot(p[1]); System.out.println("shot " + p[1]); break;
                    case "restart": host = Host.started(); break;
                    // The auth answer is started from MainActivity here, whereas on a phone the
                    // WeChat app starts the entry activity itself.
                    case "wechat": host.main().startActivity(WeChat.authReply(host.main(), p[1])); host.idle(300); break;
                    case "backend":
                        Field field = BackendStub.class.getField(p[1]);
                        field.set(HostApplication.backend, Host.convert(p[2], field.getType()));
                        System.out.println("backend " + p[1] + " = " + field.get(HostApplication.backend));
                        break;
                    case "quit": return;
                    default: System.out.println("=> " + Host.show(host.call(line)));
                }
            } catch (Exception e) {
                Throwable t = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("error: " + t);
            }
            System.out.println("top: " + (host.top() == null ? "-" : host.top().getClass().getSimpleName()));
        }
    }
}
