// Stand-in for Unity's host (and the Android system's activity starts) under Robolectric: it starts
// SplashActivity, launches every activity the app starts, runs the main looper while the
// backend stand-in answers, and lets Unity's calls on MainActivity and a person's taps drive the app.
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DialogStack;
import com.elteto.unitycallasjar.CloudClinkSDK;
import com.elteto.unitycallasjar.GameSDK;
import com.elteto.unitycallasjar.LoadAndInstallApk;
import com.elteto.unitycallasjar.MainActivity;
import com.elteto.unitycallasjar.MgrPay;
import com.elteto.unitycallasjar.NotchScreenManager;
import com.elteto.unitycallasjar.NotchScreenTool;
import com.elteto.unitycallasjar.SplashActivity;
import com.lib.master.sdk.MasterApplication;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Host {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private static int toasts;

    /**
     * Starts the app as the launcher does, as a new process has it (the statics of an earlier start
     * are gone, files and settings stay), and runs it for the given time.
     */
    public Host start(long ms) {
        // Only the statics named here are reset, and any other static keeps what the earlier start
        // left in it, whereas a new Android process begins with every static at its initial value.
        UnityPlayer.calls.clear();
        GameSDK.oGameSDk = null; // the bridge's singletons keep the activity they were made with
        MgrPay.oMgrPay = null;
        LoadAndInstallApk.oLoadAndInstallApk = null;
        NotchScreenManager.oNotchScreenManager = null;
        NotchScreenTool.oNotchScreenTool = null;
        CloudClinkSDK.oCloudClinkSDK = null;
        CSGameSDK.isLogined = false;
        MasterApplication.count = 0;
        for (String top; (top = DialogStack.getInstance().getTopDialogName()) != null; ) DialogStack.getInstance().pop(top);
        for (View old : windows()) old.setVisibility(View.GONE); // an earlier start's windows went with its process
        launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        idle(ms);
        return this;
    }

    /** The game started (again) on this device: the privacy terms agreed if asked, then the game's screen. */
    public static Host started() {
        Host host = new Host().start(0);
        if (host.until(() -> host.find("btn_master_agree") != null, 3000)) host.click("btn_master_agree");
        host.until(() -> host.top() instanceof MainActivity, 8000);
        host.idle(500);
        return host;
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is built straight into its named activity class, so its flags and launch
            // mode change nothing here and the list only grows, unlike Android, which applies them
            // when it starts an activity.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            controllers.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            // A missing class is only printed, whereas Android's startActivity throws
            // ActivityNotFoundException to the caller.
            System.out.println("Host: no activity " + intent);
        }
    }

    /** Runs the main looper for about ms milliseconds of real time, starting what the app starts. */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass moves the looper's clock on by 50 ms but sleeps only about 20 ms of real
            // time, so delays the app posts can come due sooner than on a device.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (ShadowToast.shownToastCount() != toasts) {
                if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                toasts = ShadowToast.shownToastCount();
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Only intents that name a component are started; one without is printed and
                // dropped, whereas Android resolves it to a matching activity or throws
                // ActivityNotFoundException when none matches.
                if (next.getComponent() != null) launch(next);
                else System.out.println("Host: started " + next);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
                if (c.get().isFinishing()) {
                    controllers.remove(c);
                    c.pause().stop().destroy();
                }
            }
            SystemClock.sleep(0);
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds or maxMs of real time pass; tells whether it holds. */
    public boolean until(java.util.function.BooleanSupplier condition, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            idle(50);
        }
        return true;
    }

    public Activity top() {
        // The activity launched last counts as top even when an earlier one would be brought to
        // front, since this list keeps only launch order, not Android's task order.
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    public MainActivity main() {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() instanceof MainActivity) return (MainActivity) c.get();
        }
        return null;
    }

    /** The root views of the windows showing, top last. */
    public List<View> windows() {
        List<View> list = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown()) list.add(v);
        }
        return list;
    }

    public View topWindow() {
        List<View> w = windows();
        return w.isEmpty() ? null : w.get(w.size() - 1);
    }

    /** The view with this id name, in the top window first. */
    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0 && id != 0; i--) {
            View v = w.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The n-th shown view (from 1, in the order views lists them, top window first) that shows this text. */
    private View findText(String text, int n) {
        List<View> found = new ArrayList<>();
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) withText(w.get(i), text, found);
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    private static void withText(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withText(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    public boolean click(String idName) {
        return click(idName, 1);
    }

    /** Taps the view with this id name, else the n-th one showing this text, as a person's finger does. */
    public boolean click(String idOrText, int n) {
        View v = find(idOrText);
        if (v == null) v = findText(idOrText, n);
        if (v == null) return false;
        // The tap goes to the view or its nearest clickable parent, else to the list entry it is in.
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        // A tap here is performClick, so OnTouchListeners and pressed states never see it, unlike
        // a real finger on a device.
        if (target.isClickable()) {
            target.performClick();
        } else if (target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle(100);
        return true;
    }

    public boolean type(String idName, String text) {
        View v = find(idName);
        // Text is set in one step, without key events or an input method, so key listeners see
        // nothing, while TextWatchers still run as they do for setText.
        if (!(v instanceof TextView)) return false;
        ((TextView) v).setText(text);
        return true;
    }

    public void back() {
        View w = topWindow();
        if (w != null) {
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        idle(100);
    }

    /** The top window's views: id name, class, text, checked. */
    public String views() {
        StringBuilder sb = new StringBuilder();
        View w = topWindow();
        if (w != null) list(w, sb);
        return sb.toString();
    }

    private void list(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? safeName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (name != null || (text != null && !text.isEmpty())) {
            sb.append(name == null ? "-" : name).append(' ').append(v.getClass().getSimpleName());
            if (text != null) sb.append(" \"").append(text).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof WebView) sb.append(" ").append(shadowOf((WebView) v).getLastLoadedUrl());
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String safeName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void shot(String file) throws Exception {
        View w = topWindow();
        Bitmap b = Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Calls a public method of MainActivity as Unity does: "Name arg arg ..." (the last parameter takes the rest). */
    public Object call(String line) throws Exception {
        String[] parts = line.trim().split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        for (Method m : MainActivity.class.getMethods()) {
            if (!m.getName().equals(parts[0])) continue;
            Class<?>[] types = m.getParameterTypes();
            String[] args = types.length == 1 ? new String[]{rest}
                    : rest.isEmpty() ? new String[0] : rest.split("\\s+", types.length);
            if (args.length != types.length) continue;
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) values[i] = convert(args[i], types[i]);
            Object r = m.invoke(main(), values);
            idle(100);
            return r;
        }
        throw new NoSuchMethodException(line);
    }

    static Object convert(String s, Class<?> t) {
        if (t == int.class) return Integer.parseInt(s);
        if (t == long.class) return Long.parseLong(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        if (t == float.class) return Float.parseFloat(s);
        return s;
    }

    public static String show(Object r) {
        if (r instanceof int[]) return Arrays.toString((int[]) r);
        if (r instanceof Object[]) return Arrays.toString((Object[]) r);
        if (r instanceof byte[]) return "byte[" + ((byte[]) r).length + "]";
        return String.valueOf(r);
    }
}
