/*
 * Runs as a Robolectric JUnit test, launched from main, so the Android framework calls the game
 * makes are served by the simulated host. A daemon thread copies standard input into a queue. The
 * test thread alone takes lines from that queue and turns each into a reflective call, a lifecycle
 * change, a wait or a button press, then settles. Settling repeatedly drains queued AsyncTask
 * work, the main looper, and the activities, services, notifications and dialogs the game started,
 * printing each as it appears, until a pass finds nothing new. The game activity, the launched
 * activities and the notifications and dialogs already printed persist across lines, so each is
 * reported once.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays Unity's part: starts the game's activity on the Android host (Robolectric), then makes one
 * call a line from standard input, as Unity's AndroidJavaClass does:
 * "com.dalrolio.hcg.adapter.PushServiceAdapter initialize". Also "sleep N", "background",
 * "foreground", and "press TEXT" for a button of the dialog that is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    /**
     * A distinct String object compared with ==, so the sentinel is told apart even from an input
     * line that reads "end of input".
     */
    private static final String END = new String("end of input");
    /**
     * Activities the game launched besides its own, kept until they finish so settle can tear them
     * down.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * AsyncTask work queues here and runs only when settle calls runAll, on the test thread.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Notifications and dialogs already printed, so each later pass reports only new ones.
     */
    private final List<Notification> shown = new ArrayList<>();
    private final List<Dialog> dialogsShown = new ArrayList<>();
    /**
     * The Unity activity, whose lifecycle the background and foreground commands drive.
     */
    private ActivityController<UnityPlayerActivity> game;

    /**
     * Runs only the run test through JUnit, so the class works as a command-line program; failure
     * traces go to standard error, and the exit code is 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(UnityStart.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, alongside the lines this class prints.
        ShadowLog.stream = System.out;
        // Set before the activity is built, so code run during its creation sees the app as
        // foreground.
        setForeground(true);
        // Must come before setup, so AsyncTasks the game starts while it is created already go to
        // the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // setup takes the activity through create, start and resume and makes it visible.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Lines are read on their own thread, so that answers from servers reach the game while
        // it waits for the next one.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String l = in.readLine(); l != null; l = in.readLine()) {
                    lines.add(l);
                }
            } catch (Exception ignored) {
            }
            // Added whether reading ended at end of input or by an exception, so the loop below
            // always ends.
            lines.add(END);
        });
        // A daemon thread, so a read still blocked on standard input does not keep the JVM alive
        // after the test returns.
        reader.setDaemon(true);
        reader.start();
        // Printed once the game activity is set up, telling whoever feeds the input that it can
        // start.
        System.out.println("ready");
        while (true) {
            // Waits at most 50 ms; null means no line yet, and END means input is over.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == END) {
                // After the last line, the game gets 1.5 seconds without new work before the test
                // ends.
                pumpUntilQuiet(1500);
                return;
            } else if (line == null) {
                // With 0, pumpUntilQuiet settles once and returns at once, so work keeps moving
                // between lines without delaying the next one.
                pumpUntilQuiet(0);
                continue;
            }
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped, after trimming.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                command(line);
            } catch (Throwable t) {
                // Reflective calls wrap the game's exception in InvocationTargetException, so
                // printing the cause shows the game's own error; the loop then goes on with the
                // next line.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                System.out.println("error: " + cause);
            }
            // Answers from servers come a little later, as they would before the next call.
            pumpUntilQuiet(500);
        }
    }

    /** Settles, then keeps settling what arrives until nothing has for quietMs. */
    private void pumpUntilQuiet(long quietMs) throws Exception {
        settle();
        long quietSince = System.currentTimeMillis();
        // Each time the looper has work, settle runs and the quiet window restarts. With 500 ms, a
        // message arriving 300 ms in pushes the end to at least 800 ms.
        while (System.currentTimeMillis() - quietSince < quietMs) {
            // Only work posted from other threads can make the looper busy here, since this thread
            // just sleeps and checks.
            Thread.sleep(20);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                settle();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    private void command(String line) throws Exception {
        // Any first word other than the four commands is taken as a class name, the second word as
        // a method name and the rest as arguments: "com.example.Chat init 3" calls Chat.init with
        // the word "3".
        List<String> words = split(line);
        String first = words.get(0);
        if (first.equals("sleep")) {
            // The code reads the wall clock, which the host does not move: wait for real.
            long seconds = Long.parseLong(words.get(1));
            Thread.sleep(seconds * 1000);
            // Also moves the looper clock by the same seconds, so delayed messages that fall due
            // in that time run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            fireDueAlarms();
        } else if (first.equals("background")) {
            // Pauses and stops before the process is reported as cached, so onPause and onStop
            // still see it as foreground; "foreground" reverses the order, so onRestart and
            // onResume already see it as foreground.
            game.pause().stop();
            setForeground(false);
        } else if (first.equals("foreground")) {
            setForeground(true);
            game.restart().resume();
        } else if (first.equals("press")) {
            // Takes the rest of the original line rather than the split words, so the button text
            // keeps its inner spacing.
            press(line.substring(first.length()).trim());
        } else {
            call(Class.forName(first), words.get(1), words.subList(2, words.size()));
        }
    }

    private static void call(Class<?> cls, String name, List<String> args) throws Exception {
        // Takes the first public method, inherited ones included, with this name and argument
        // count; getMethods returns them in no set order, so overloads of equal arity are picked
        // arbitrarily.
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size()) {
                continue;
            }
            Object target = null;
            // An instance method is called on what a static getInstance, or else getsInstance,
            // returns; with neither, NoSuchMethodException.
            if (!Modifier.isStatic(m.getModifiers())) {
                Method getter;
                try {
                    getter = cls.getMethod("getInstance");
                } catch (NoSuchMethodException e) {
                    getter = cls.getMethod("getsInstance");
                }
                target = getter.invoke(null);
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // place is 1-based and labels listener proxies in their printed calls.
                values[i] = convert(args.get(i), types[i], i + 1);
            }
            Object result = m.invoke(target, values);
            // A non-void result is printed as "-> " followed by its string form, null included.
            if (m.getReturnType() != void.class) {
                System.out.println("-> " + result);
            }
            return;
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.size() + " arguments");
    }

    /**
     * Checks run in this order and the first match wins. Primitives are parsed first; then
     * "activity" or "application" for a parameter that can hold one (such as Context or Object);
     * then "null", JSON, "listener" and a quoted word. Any other word is passed as the String
     * itself.
     */
    private static Object convert(String word, Class<?> type, int place) throws Exception {
        if (type == boolean.class) {
            // Any word other than "true", in any case, gives false.
            return Boolean.parseBoolean(word);
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (word.equals("activity") && type.isAssignableFrom(Activity.class)) {
            return UnityPlayer.currentActivity;
        } else if (word.equals("application") && type.isAssignableFrom(Application.class)) {
            return RuntimeEnvironment.getApplication();
        } else if (word.equals("null")) {
            return null;
        } else if (type == JSONObject.class) {
            return new JSONObject(word);
        } else if (word.equals("listener") && type.isInterface()) {
            return listener(type, place);
        } else if (word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"")) {
            // "\"a b\"" gives a b; an unquoted word keeps any quotes inside it.
            return word.substring(1, word.length() - 1);
        }
        return word;
    }

    /** A proxy that prints each call, as an AndroidJavaProxy calls the game back. */
    private static Object listener(Class<?> type, int place) {
        // Equals, hashCode and toString are answered locally, so the proxy works as a map key and
        // prints as "listener N".
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "listener " + place;
                }
            }
            System.out.println("listener " + place + ": " + method.getName() + " called");
            // Methods returning boolean answer false; all others answer null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /** Presses the button with that text of the dialog that is showing. */
    private static void press(String text) {
        // Only the most recently created dialog is searched, even if earlier ones are still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (Button button : buttons((AlertDialog) dialog)) {
                if (button.getText().toString().equals(text)) {
                    button.performClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no button " + text + " on a dialog that is showing");
    }

    private static List<Button> buttons(AlertDialog dialog) {
        List<Button> buttons = new ArrayList<>();
        // Looks in positive, negative, neutral order, and press clicks the first match, so when
        // two buttons share a text the positive one wins.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // Buttons without text are left out, so only labelled buttons are listed and
            // pressable.
            if (button != null && button.getText() != null && button.getText().length() > 0) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** Splits on spaces, keeping a JSON object or array (spaces and all) as one word. */
    private static List<String> split(String line) {
        // Spaces inside double quotes are kept as well as spaces inside braces or brackets.
        // com.example.Chat send {"t": "a b"} "x y" gives four words: the JSON whole, and "x y"
        // still quoted for convert to strip.
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
                continue;
            }
            int start = i;
            int depth = 0;
            boolean inString = false;
            while (i < line.length()) {
                char c = line.charAt(i);
                if (inString) {
                    // A backslash inside a string skips the next character, so \" does not end the
                    // string.
                    if (c == '\\') {
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                } else if (c == ' ' && depth == 0) {
                    break;
                }
                i++;
            }
            words.add(line.substring(start, i));
        }
        return words;
    }

    private static void setForeground(boolean foreground) {
        // Replaces the process list the ActivityManager reports with one entry for this package,
        // so code that looks for its own process among the running ones finds it foreground or
        // cached.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /** Delivers each alarm that fell due to the receiver its intent names, as Android would. */
    private void fireDueAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(am);
        // Copied because cancel removes alarms from the scheduled list while it is walked.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadow.getScheduledAlarms())) {
            // Compared with the wall clock, which is why sleep waits for real; alarms without a
            // PendingIntent are left alone.
            if (alarm.getTriggerAtMs() <= System.currentTimeMillis() && alarm.operation != null) {
                // Cancelled before delivery, so it fires once even if the receiver schedules a new
                // alarm.
                am.cancel(alarm.operation);
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                System.out.println("alarm fired: " + intent.getComponent().getClassName());
                // The receiver class comes from the intent's explicit component and is made with
                // its no-argument constructor, then called directly rather than through the
                // broadcast system.
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance();
                receiver.onReceive(app, intent);
                // Settled after each receiver, so what it started runs before the next alarm is
                // delivered.
                settle();
            }
        }
    }

    /** Runs the main looper and starts the activities and services that were started. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean more = true;
        // Loops until a full pass runs no task and starts, shows or finishes nothing, since each
        // kind of work can cause another.
        while (more) {
            // runAll returns how many tasks ran, and any count above zero means another pass.
            more = background.runAll() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                more = true;
                Class<?> cls = componentClass(app.getPackageManager().resolveActivity(intent, 0), intent);
                System.out.println("activity started: " + (cls == null ? intent + ", no app here opens it" : cls.getName()));
                // The game's own activity already runs as game, so a new start of it is only
                // printed; an intent that nothing resolves is skipped.
                if (cls == null || cls == UnityPlayerActivity.class) {
                    continue;
                }
                // It stays in activities until it is finishing, when the loop below destroys it.
                activities.add(Robolectric.buildActivity((Class) cls, intent).setup());
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                more = true;
                Class<?> cls = componentClass(app.getPackageManager().resolveService(intent, 0), intent);
                System.out.println("service started: " + cls.getName());
                // An IntentService gets its intent through handleIntent, and any other service
                // through startCommand with flags 0 and start id 1; both are destroyed right
                // after, so none stays running.
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class) cls, intent).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService((Class) cls, intent).create().startCommand(0, 1).destroy();
                }
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (!shown.contains(n)) {
                    shown.add(n);
                    // Title and text come from the notification's extras and print as null when
                    // unset.
                    System.out.println("notification shown: " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
                }
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only AlertDialogs are reported, with their message and the labels of their
                // buttons.
                if (!dialogsShown.contains(dialog) && dialog instanceof AlertDialog) {
                    dialogsShown.add(dialog);
                    List<String> texts = new ArrayList<>();
                    for (Button button : buttons((AlertDialog) dialog)) {
                        texts.add(button.getText().toString());
                    }
                    System.out.println("dialog shown: " + shadowOf((AlertDialog) dialog).getMessage() + " " + texts);
                }
            }
            // Copied so finished controllers can be removed while walking; a finish counts as more
            // work, since destroying may start something.
            for (ActivityController<?> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    activities.remove(controller);
                    controller.pause().stop().destroy();
                    System.out.println("activity finished: " + controller.get().getClass().getName());
                    more = true;
                }
            }
        }
    }

    private static Class<?> componentClass(ResolveInfo info, Intent intent) throws ClassNotFoundException {
        // An explicit component wins over resolution; otherwise the resolved activity's or
        // service's class is loaded, and null means nothing resolved the intent.
        if (intent.getComponent() != null) {
            return Class.forName(intent.getComponent().getClassName());
        }
        if (info == null) {
            return null;
        }
        String name = info.activityInfo != null ? info.activityInfo.name : info.serviceInfo.name;
        return Class.forName(name);
    }
}
