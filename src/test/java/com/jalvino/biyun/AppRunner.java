/*
 * Drives the app under Robolectric from commands, one per line, read from the file named by the
 * run.script property or from standard input, and prints the outcome to standard output. The main
 * looper is paused, so nothing runs until settle idles it. settle then turns the starts
 * Robolectric recorded into push calls and finishing activities into pop calls, keeping stack in
 * step with what the platform would show. Each command goes through act, which reports failures
 * and carries on, and then through exec, settle and frame; frame draws the visible windows so that
 * layout and drawing work runs as on a device.
 */
package com.jalvino.biyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.jalvino.biyun.tool.SPHelper;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as Android would and lets a person drive it with one command per line (see the run script). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a common phone: 1080x1920 pixels
public class AppRunner {
    /**
     * Used to look up ids, to keep starts within this app, and to complete short class names in
     * start.
     */
    static final String PKG = "com.jalvino.biyun";
    static final PrintStream out = System.out;

    /** One activity on the stack, with who started it for a result (caller null or requestCode < 0: no result). */
    record Entry(ActivityController<? extends Activity> c, Activity caller, int requestCode, Intent intent) {
        Activity a() { return c.get(); }
    }

    /**
     * Bottom first; the last entry is the activity on top.
     */
    final List<Entry> stack = new ArrayList<>();
    Application app;
    int toasts; // toasts shown so far (the app reuses one Toast object)

    /**
     * Unless the script's first command is a start, the launcher activity comes up first. In
     * interactive mode line begins empty, so this happens before any input is read.
     */
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String file = System.getProperty("run.script");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        String line = Boolean.getBoolean("run.interactive") ? "" : next(in);
        if (line == null || !line.startsWith("start ")) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(PKG);
            if (launch == null) throw new UserError("no launcher activity in the manifest");
            act(() -> { push(launch, null, -1); settle(); });
        }
        // Only the interactive empty line is replaced here; a script's first line is kept for the
        // loop.
        if ("".equals(line)) line = stack.isEmpty() ? null : next(in);
        // The loop also runs a first start line while the stack is still empty. Once the app
        // closes, reading stops.
        while (line != null && (!stack.isEmpty() || line.startsWith("start "))) {
            out.println("> " + line);
            if (line.equals("quit")) break;
            String cmd = line;
            act(() -> { exec(cmd.split("\\s+")); settle(); frame(); });
            line = stack.isEmpty() ? null : next(in);
        }
        if (stack.isEmpty()) out.println("app closed");
        out.flush();
    }

    interface Action { void run() throws Exception; }

    /** A mistake in a command rather than in the app: reported by its message alone. */
    static final class UserError extends RuntimeException { UserError(String m) { super(m); } }

    /** Runs an action; an exception is reported and the runner goes on. */
    void act(Action a) {
        try {
            a.run();
        } catch (Throwable t) {
            if (t instanceof UserError) { out.println("error: " + t.getMessage()); out.flush(); return; }
            // Any other throwable is reported with its innermost cause. The self-cause check stops
            // the walk at a throwable that names itself.
            Throwable root = t;
            while (root.getCause() != null && root.getCause() != root) root = root.getCause();
            out.println("error: " + t + (root != t ? " (caused by " + root + ")" : ""));
            // Frames from the app's own sources are preferred, first those of the root cause and
            // then those of the outer throwable. Failing both, the root's first three frames are
            // used, and at most six are printed.
            List<StackTraceElement> frames = appFrames(root);
            if (frames.isEmpty()) frames = appFrames(t);
            if (frames.isEmpty()) frames = Arrays.asList(root.getStackTrace()).subList(0, Math.min(3, root.getStackTrace().length));
            for (StackTraceElement f : frames.subList(0, Math.min(6, frames.size()))) out.println("    at " + f);
            // Settling after a failure records any starts or finishes the command left behind. A
            // second failure there is dropped.
            try { settle(); } catch (Throwable ignored) { }
        }
        out.flush();
    }

    /** Frames in the project's own sources (src/main/java and the stand-ins in stubs). */
    static List<StackTraceElement> appFrames(Throwable t) {
        List<StackTraceElement> fs = new ArrayList<>();
        for (StackTraceElement f : t.getStackTrace()) {
            // Inner class suffixes are cut off, so com.jalvino.biyun.MainActivity$1 maps to
            // com/jalvino/biyun/MainActivity.java. The path is checked relative to the working
            // directory.
            String file = f.getClassName().replaceAll("\\$.*", "").replace('.', '/') + ".java";
            if (new File("src/main/java/" + file).exists() || new File("stubs/" + file).exists()) fs.add(f);
        }
        return fs;
    }

    static String next(BufferedReader in) throws Exception {
        // Lines are trimmed, and blank lines and lines starting with # are skipped. null means end
        // of input.
        for (String l; (l = in.readLine()) != null; ) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) return l;
        }
        return null;
    }

    // ---- the activity stack ----

    Activity top() { return stack.get(stack.size() - 1).a(); }

    /**
     * Runs every task due now on the paused main looper without moving its clock forward.
     */
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Idles the main looper and follows activity starts and finishes until nothing changes. */
    void settle() throws Exception {
        // Repeats until a pass neither starts nor finishes anything, since each start or finish
        // can post more work.
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            idle();
            changed = false;
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(r);
            while (shadowOf(app).getNextStartedActivity() != null) { } // same starts, kept in a second list
            Collections.reverse(started); // Robolectric hands out the latest first
            for (IntentForResult r : started) {
                // The activity on top when the start is handled becomes its caller.
                push(r.intent, stack.isEmpty() ? null : top(), r.requestCode);
                changed = true;
            }
            // Pops run from the top down so the remaining indices stay valid. Pushes come first in
            // a pass, so an activity that started another and then finished is removed from below
            // the new one.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).a().isFinishing()) { pop(i); changed = true; }
            }
        }
    }

    void push(Intent intent, Activity caller, int requestCode) throws Exception {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) { // the system asks; the person allows
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            out.println("(permissions allowed: " + String.join(", ", names) + ")");
            // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every name counts as granted.
            caller.onRequestPermissionsResult(requestCode, names, new int[names.length]);
            return;
        }
        ComponentName cn = intent.getComponent();
        // An implicit intent is resolved through the package manager. Intents that nothing
        // resolves, or that another package handles, are printed and dropped.
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (cn == null || !PKG.equals(cn.getPackageName())) {
            out.println("(intent for another app, not started: " + intent + ")");
            return;
        }
        String cls = cn.getClassName();
        Class<?> k;
        // Class problems are command mistakes, reported without a stack trace.
        try { k = Class.forName(cls); } catch (ClassNotFoundException e) { throw new UserError("no class " + cls); }
        if (!Activity.class.isAssignableFrom(k)) throw new UserError(cls + " is not an activity");
        Class<? extends Activity> type = k.asSubclass(Activity.class);
        int flags = intent.getFlags(), from = -1; // CLEAR_TASK / CLEAR_TOP finish what they replace
        // CLEAR_TASK counts only together with NEW_TASK, and it finishes the whole stack.
        // CLEAR_TOP finishes everything from the topmost instance of the same class upward, that
        // instance included. For example, with [Main, A, B], starting A gives from 1, so A and B
        // are finished before a new A is pushed.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) from = 0;
        else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
            for (int i = stack.size() - 1; i >= 0 && from < 0; i--) if (stack.get(i).a().getClass() == type) from = i;
        // These are only marked finishing here; settle pops them later.
        if (from >= 0) for (Entry e : stack.subList(from, stack.size())) e.a().finish();
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The old top is paused before the new one is set up and stopped after it, in the
        // platform's order. An activity already finishing is left alone.
        if (below != null && !below.a().isFinishing()) below.c().pause();
        out.println("[start " + type.getSimpleName() + "]");
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        try {
            c.setup();
        } catch (Throwable t) {
            // If setup fails, the old top is resumed and the new activity never joins the stack.
            if (below != null && !below.a().isFinishing()) below.c().resume();
            throw t;
        }
        stack.add(new Entry(c, caller, requestCode, intent));
        if (below != null && !below.a().isFinishing()) below.c().stop();
    }

    void pop(int i) {
        Entry e = stack.remove(i);
        out.println("[finish " + e.a().getClass().getSimpleName() + "]");
        // Only a top entry is paused, answers its caller and brings back the one below. An entry
        // removed from below is just closed.
        if (i == stack.size()) { // it was on top
            e.c().pause();
            // A result goes back only for a non-negative request code and a caller still on the
            // stack. It carries the code and data the finished activity set.
            if (e.caller() != null && e.requestCode() >= 0 && stack.stream().anyMatch(x -> x.a() == e.caller()))
                shadowOf(e.caller()).receiveResult(e.intent(), shadowOf(e.a()).getResultCode(), shadowOf(e.a()).getResultIntent());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).c().restart().resume();
        }
        e.c().close();
    }

    // ---- windows and views ----

    /** A device's next frame: the shown windows, bottom first, laid out where a change asked for it, then drawn. */
    void frame() throws Exception {
        if (stack.isEmpty()) return;
        List<View> roots = windows();
        // Reversed to bottom first, so upper windows draw over lower ones.
        Collections.reverse(roots);
        for (View root : roots) {
            int w = root.getWidth(), h = root.getHeight();
            if (w == 0 || h == 0) continue; // not laid out by its window yet: nothing shows
            // The root is measured exactly at its current size and laid out at the same bounds. A
            // requested layout is thus honoured without moving the window.
            if (root.isLayoutRequested()) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            }
            if (frameBuffer == null || frameBuffer.getWidth() != w || frameBuffer.getHeight() != h)
                frameBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frameBuffer));
        }
        settle(); // what the drawing posted or changed
    }

    Bitmap frameBuffer; // the frame is drawn into it and not kept

    /** Roots of the windows a person sees, topmost first: dialogs of the top activity, a popup, the activity. */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : shownDialogs()) roots.add(d.getWindow().getDecorView());
        if (popup() != null) roots.add(popup().getContentView());
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Only the most recent popup counts, and only while it is showing with a content view.
        return p != null && p.isShowing() && p.getContentView() != null ? p : null;
    }

    List<Dialog> shownDialogs() {
        List<Dialog> ds = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = activityOf(d.getContext());
            // Dialogs of activities lower in the stack are left out. Inserting at the front
            // reverses ShadowDialog's order, and callers take index 0 as the topmost.
            if (d.isShowing() && (owner == null || owner == top())) ds.add(0, d);
        }
        return ds;
    }

    /**
     * Peels off ContextWrapper layers until an Activity or a plain context is reached. Returns
     * null when no Activity lies under them.
     */
    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Visits every shown view under root (depth first); a ViewPager's pages out of sight are skipped. */
    static void walk(View v, int depth, BiConsumer<View, Integer> f) {
        // A gone or invisible view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        f.accept(v, depth);
        if (!(v instanceof ViewGroup g)) return;
        for (int i = 0; i < g.getChildCount(); i++) {
            View ch = g.getChildAt(i);
            // the current page by the pager's own record of each child's position (a child's place is relative to the
            // page first shown, and scrollX moves only as frames are drawn)
            if (g instanceof ViewPager vp && pagePosition(vp, ch) != vp.getCurrentItem()) continue;
            walk(ch, depth + 1, f);
        }
    }

    static int pagePosition(ViewPager vp, View child) {
        try {
            // Reads ViewPager's private record for the child by reflection. A child with no record
            // gets -1 and so never matches the current page.
            java.lang.reflect.Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
            info.setAccessible(true);
            Object ii = info.invoke(vp, child);
            if (ii == null) return -1;
            java.lang.reflect.Field position = ii.getClass().getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(ii);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        // Ids with no resource entry give null instead of failing.
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return null; }
    }

    /** The n-th shown view named name, in the topmost window that has one. */
    View find(String name, int n) {
        // The name is tried as an app id, then as a platform id; 0 means it is neither.
        int id = app.getResources().getIdentifier(name, "id", PKG);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        for (View root : windows()) {
            List<View> hits = new ArrayList<>();
            int want = id;
            // Matches by id or by the id's entry name. Only when the name is no id at all are
            // TextViews matched by their exact text, since && binds tighter than ||.
            walk(root, 0, (v, d) -> { if (v.getId() != View.NO_ID && (v.getId() == want || name.equals(idName(v)))
                    || want == 0 && v instanceof TextView tv && name.equals(tv.getText().toString())) hits.add(v); }); // no such id: by text
            // n counts from 0 within the topmost window that has any match, and lower windows are
            // not searched once one has. For example, tap ok 1 fails when the top dialog has a
            // single ok.
            if (hits.size() > n) return hits.get(n);
            if (!hits.isEmpty()) throw new UserError("only " + hits.size() + " shown views '" + name + "'");
        }
        throw new UserError("no shown view '" + name + "'");
    }

    // ---- commands ----

    void exec(String[] w) throws Exception {
        String c = w[0];
        // Minimum word count, the command included: drag list 0 -300 needs 4, tap ok needs 2, back
        // needs 1.
        int need = switch (c) { case "tapitem", "swipe" -> 3; case "drag", "touch" -> 4; case "tap", "tapspan", "type", "ime", "key", "wait", "start", "shot" -> 2; default -> 1; };
        if (w.length < need) throw new UserError(c + ": missing argument");
        // The third word is taken as an index when it is one to nine digits, otherwise 0. tap ok 2
        // taps the third ok.
        int n = w.length > 2 && w[2].matches("\\d{1,9}") ? Integer.parseInt(w[2]) : 0;
        switch (c) {
            case "tap" -> tap(find(w[1], n));
            case "tapspan" -> {
                TextView tv = (TextView) find(w[1], 0);
                if (!(tv.getText() instanceof Spanned s)) throw new UserError(w[1] + " has no spans");
                ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
                // Sorted by start, so n counts spans from left to right.
                Arrays.sort(spans, Comparator.comparingInt(s::getSpanStart));
                if (n >= spans.length) throw new UserError(w[1] + " has " + spans.length + " clickable spans");
                out.println("(span \"" + s.subSequence(s.getSpanStart(spans[n]), s.getSpanEnd(spans[n])) + "\")");
                spans[n].onClick(tv);
            }
            case "tapitem" -> tapItem(find(w[1], 0), Integer.parseInt(w[2]));
            case "drag" -> { // a finger moved by dx dy pixels from the view's middle
                View v = find(w[1], 0);
                float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dx = Float.parseFloat(w[2]), dy = Float.parseFloat(w[3]);
                long t = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Ten moves 30 ms apart, then a release 100 ms after the last. Only the event
                // times advance: dy -300 moves 30 px per 30 ms, about 1000 px/s upward.
                for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
            }
            case "touch" -> { // a finger down and up at pixel x y inside the view
                View v = find(w[1], 0);
                long t = SystemClock.uptimeMillis();
                for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, Float.parseFloat(w[2]), Float.parseFloat(w[3]), 0));
            }
            case "type" -> {
                // Words are rejoined with single spaces, so type name a   b sets "a b", and the
                // previous text is replaced.
                String text = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
                TextView tv = (TextView) find(w[1], 0);
                tv.requestFocus();
                tv.setText(text);
            }
            case "ime" -> { // the soft keyboard's action key (search, done...), which sends no key event
                TextView tv = (TextView) find(w[1], 0);
                tv.onEditorAction(tv.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            }
            case "back" -> key(KeyEvent.KEYCODE_BACK);
            case "key" -> {
                // enter becomes KEYCODE_ENTER; digits and full KEYCODE_ names pass unchanged.
                String k = w[1].matches("\\d+") || w[1].startsWith("KEYCODE_") ? w[1] : "KEYCODE_" + w[1].toUpperCase();
                int code = KeyEvent.keyCodeFromString(k);
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new UserError("unknown key " + w[1]);
                key(code);
            }
            case "swipe" -> {
                View v = find(w[1], 0);
                if (!(v instanceof ViewPager vp)) { out.println("(not a ViewPager: " + v.getClass().getSimpleName() + ", nothing done)"); return; }
                // left moves to the next page; any other word goes back one. The page changes
                // without animation.
                int to = vp.getCurrentItem() + (w[2].equals("left") ? 1 : -1);
                if (vp.getAdapter() != null && to >= 0 && to < vp.getAdapter().getCount()) vp.setCurrentItem(to, false);
                else out.println("(no page there)");
            }
            case "wait" -> {
                // Time passes in 50 ms steps, each slept for real and then run on the looper, so
                // other threads and looper timers move together. wait 120 runs 50, 50 and 20, and
                // it stops early if the app closes.
                for (long left = Long.parseLong(w[1]); left > 0 && !stack.isEmpty(); left -= 50) {
                    long step = Math.min(50, left);
                    Thread.sleep(step);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                    settle();
                    frame();
                }
            }
            // Sets the install time that many days back. installed 4 stores now minus 345,600,000
            // ms.
            case "installed" -> SPHelper.putLong(app, "first_install", System.currentTimeMillis() - Long.parseLong(w[1]) * 24 * 60 * 60 * 1000);
            case "start" -> {
                // .Foo and Foo get the app package prepended; a dotted name is used as given.
                String cls = w[1].startsWith(".") ? PKG + w[1] : w[1].contains(".") ? w[1] : PKG + "." + w[1];
                Intent i = new Intent().setClassName(app, cls);
                for (int k = 2; k < w.length; k++) {
                    int eq = w[k].indexOf('=');
                    // Each key=value word becomes a string extra. Words with no =, or starting
                    // with one, are ignored.
                    if (eq > 0) i.putExtra(w[k].substring(0, eq), w[k].substring(eq + 1));
                }
                push(i, null, -1);
            }
            case "screen" -> screen();
            case "shot" -> shot(w[1]);
            default -> throw new UserError("unknown command " + c
                    + " (tap, tapspan, tapitem, drag, touch, type, back, key, swipe, wait, start, screen, shot, quit)");
        }
    }

    /** A tap lands on the view or its nearest clickable ancestor; in an AdapterView row it is an item click. */
    void tap(View v) {
        for (View x = v; x != null; x = x.getParent() instanceof View p ? p : null) {
            // At each level, a non-clickable row of an AdapterView other than a Spinner becomes an
            // item click. A clickable button inside a row still gets its own click.
            if (x.getParent() instanceof AdapterView<?> av && !(av instanceof Spinner) && !x.isClickable()) {
                int pos = av.getPositionForView(x);
                av.performItemClick(x, pos, av.getItemIdAtPosition(pos));
                return;
            }
            if (x.isClickable() || x.hasOnClickListeners()) {
                x.performClick();
                return;
            }
        }
        out.println("(nothing clickable there)");
    }

    void tapItem(View v, int pos) {
        if (v instanceof Spinner sp) {
            sp.setSelection(pos);
        } else if (v instanceof AdapterView<?> av) {
            // Children are indexed from the first visible position, so the row must be among the
            // laid-out children.
            View child = av.getChildAt(pos - av.getFirstVisiblePosition());
            av.performItemClick(child, pos, av.getAdapter().getItemId(pos));
        } else if (v instanceof RecyclerView rv) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h == null) {
                // A row with no holder is scrolled to and laid out at once at the current size.
                // Its holder then exists without waiting for a frame.
                rv.scrollToPosition(pos);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                h = rv.findViewHolderForAdapterPosition(pos);
            }
            if (h == null) throw new UserError("no row " + pos);
            h.itemView.performClick();
        } else {
            throw new UserError(v.getClass().getSimpleName() + " is not a list");
        }
    }

    /** A key press goes to the focused window: the top dialog if one shows, else the top activity. */
    void key(int code) {
        PopupWindow p = popup();
        if (code == KeyEvent.KEYCODE_BACK && p != null) { p.dismiss(); return; }
        List<Dialog> ds = shownDialogs();
        // The topmost dialog takes the key if one is showing, otherwise the top activity does.
        // Down and up share one timestamp.
        Window.Callback target = ds.isEmpty() ? top() : ds.get(0);
        long t = SystemClock.uptimeMillis();
        target.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        target.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0));
    }

    void screen() {
        out.println("activity: " + top().getClass().getName());
        BiConsumer<View, Integer> print = (v, d) -> {
            String name = v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName();
            StringBuilder sb = new StringBuilder("  ".repeat(d + 1)).append(name);
            String id = idName(v);
            if (id != null) sb.append(" #").append(id);
            if (v instanceof CompoundButton cb) sb.append(cb.isChecked() ? " [x]" : " [ ]");
            if (v instanceof TextView tv) {
                if (tv.getText().length() > 0) sb.append(" \"").append(tv.getText().toString().replace("\n", "\\n")).append('"');
                else if (tv.getHint() != null) sb.append(" (hint \"").append(tv.getHint()).append("\")");
            }
            if (v instanceof ViewPager vp && vp.getAdapter() != null)
                sb.append(" page ").append(vp.getCurrentItem() + 1).append('/').append(vp.getAdapter().getCount());
            if (v instanceof WebView wv) sb.append(" url=").append(shadowOf(wv).getLastLoadedUrl());
            out.println(sb);
        };
        walk(top().getWindow().getDecorView(), 0, print);
        List<Dialog> ds = shownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            out.println("dialog: " + ds.get(i).getClass().getName());
            walk(ds.get(i).getWindow().getDecorView(), 0, print);
        }
        if (popup() != null) {
            out.println("popup:");
            walk(popup().getContentView(), 0, print);
        }
        if (ShadowToast.shownToastCount() != toasts) out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        // A window that was never laid out is sized to 1080x1920, the configured screen.
        if (w == 0 || h == 0) {
            w = 1080;
            h = 1920;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        List<Dialog> ds = shownDialogs();
        // Only the topmost dialog is drawn, over a dimmed layer and centred, clamped to the
        // top-left when it is larger than the screen. Popups are not drawn.
        if (!ds.isEmpty()) {
            View dd = ds.get(0).getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - dd.getWidth()) / 2f), Math.max(0, (h - dd.getHeight()) / 2f));
            dd.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream fo = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        out.println("(saved " + w + "x" + h + " to " + file + ")");
    }
}
