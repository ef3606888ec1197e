/*
 * Stand-in for the phone; Robolectric is the app's host here. It starts the stand-in server and
 * the manifest's launcher activity, then takes commands on standard input: screen (the foreground
 * activity's visible views: class, id, text, checked), tap <id or text> [n] (the n-th match that
 * screen lists, from 1), pull <down|up> <id>, back, quit. Like a phone it draws its screen, brings
 * an activity that the app starts to the front and drops one that finishes, and has a device id
 * (the one the server's attribution data knows), a gallery of three placeholder photos in
 * MediaStore, and a wallpaper (Robolectric's own wallpaper shadow cannot load on SDK 35).
 * Start: mvn -q test-compile exec:exec
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static final String DEVICE_ID = "5a1b2c3d4e5f6071";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    private final AtomicInteger pendingTasks = new AtomicInteger();

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Phone.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void use() throws IOException {
        start();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("tap")) {
                    String target = line.trim().substring(4);
                    boolean counted = words.length > 2 && words[words.length - 1].matches("\\d+");
                    tap(counted ? target.substring(0, target.lastIndexOf(' ')) : target, counted ? Integer.parseInt(words[words.length - 1]) : 1);
                } else if (words[0].equals("pull")) {
                    pull(words[1], words[2]);
                } else if (words[0].equals("back")) {
                    back();
                } else if (!words[0].equals("screen")) {
                    System.out.println("commands: screen | tap <id or text> [n] | pull <down|up> <id> | back | quit");
                    continue;
                }
                System.out.println(stack.isEmpty() ? "the app has closed" : screen());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    /**
     * Powers the phone on: its device id, its gallery and the server, then the launcher activity.
     */
    public void start() throws IOException {
        // counts the app's RxJava work (requests, their results on the main thread) until it has run
        RxJavaPlugins.setScheduleHandler(task -> {
            pendingTasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    pendingTasks.decrementAndGet();
                }
            };
        });
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        for (String photo : new String[]{"red.png", "green.png", "blue.png"}) {
            gallery.add(new File(Server.DATA, "img/" + photo).getAbsolutePath());
        }
        try {
            Server.start(Server.portOfSetting());
        } catch (BindException alreadyServing) {
            // the stand-in server already runs on this machine
        }
        launchApp();
    }

    public void launchApp() {
        launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.peltario.album"));
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void tap(String idOrText) {
        tap(idOrText, 1);
    }

    public void tap(String idOrText, int n) {
        List<View> found = find(idOrText);
        if (found.size() < n) {
            throw new IllegalArgumentException("no visible view " + idOrText + " " + n);
        }
        View view = found.get(n - 1);
        ClickableSpan link = linkOf(view, idOrText);
        if (link == null) {
            tap(view);
        } else {
            link.onClick(view);
            settle();
        }
    }

    /**
     * Touches the middle of the view's visible part, as a finger would: whatever lies on top there
     * takes it.
     */
    public void tap(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        touch(view.getRootView(), shown.exactCenterX(), shown.exactCenterY(), shown.exactCenterY());
    }

    /**
     * Drags the view down or up over half its height.
     */
    public void pull(String direction, String id) {
        View view = find(id).get(0);
        float quarter = view.getHeight() / 4f;
        boolean down = direction.equals("down");
        touch(view, view.getWidth() / 2f, down ? quarter : 3 * quarter, down ? 3 * quarter : quarter);
    }

    private void touch(View view, float x, float fromY, float toY) {
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5 && fromY != toY; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 60, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    public void back() {
        ((ComponentActivity) top()).getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /**
     * The visible views with that id name or text (or a link with that text), topmost window first.
     */
    public List<View> find(String idOrText) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            visit(window, "", view -> {
                if (idOrText.equals(idName(view)) || view instanceof TextView && idOrText.equals(((TextView) view).getText().toString())
                        || linkOf(view, idOrText) != null) {
                    found.add(view);
                }
                return "";
            }, new StringBuilder());
        }
        return found;
    }

    public String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        for (View window : windows()) {
            visit(window, "  ", view -> {
                String id = idName(view);
                if (id == null && view instanceof ViewGroup && !(view instanceof TextView)) {
                    return null;
                }
                return view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                        + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                        + (view instanceof Checkable && ((Checkable) view).isChecked() ? " checked" : "");
            }, out);
        }
        for (; ShadowToast.shownToastCount() > toastsSeen; toastsSeen++) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    public void settle() {
        settleUntil(() -> true);
    }

    /**
     * Lets time pass on the main looper, with activities started and finished as a phone does,
     * until the condition holds, the app's RxJava work has run, no view scrolls any more and nothing
     * has changed for a moment.
     */
    public void settleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        long quietUntil = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < quietUntil || !condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the phone did not settle\n" + (stack.isEmpty() ? "" : screen()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (followActivities() || pendingTasks.get() > 0 || draw()) {
                quietUntil = Math.min(deadline, System.currentTimeMillis() + 300);
            }
            SystemClock.sleep(20);
        }
    }

    private boolean followActivities() {
        boolean changed = false;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true) {
            launch(started);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                (wasTop ? controller.pause() : controller).stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Draws the visible windows, as the phone's screen does each frame; true while a view scrolls.
     */
    private boolean draw() {
        StringBuilder before = new StringBuilder(), after = new StringBuilder();
        Function<View, String> scroll = view -> view.getScrollX() + "," + view.getScrollY();
        for (View window : windows()) {
            visit(window, "", scroll, before);
            window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
            visit(window, "", scroll, after);
        }
        return !before.toString().equals(after.toString());
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        try {
            stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
        if (previous != null) {
            previous.stop();
        }
    }

    /**
     * The showing dialog's window, if any, then the foreground activity's.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    /**
     * Walks the visible views in drawing order; a view's line, if it has one, indents its children.
     */
    private static void visit(View view, String indent, Function<View, String> line, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String text = line.apply(view);
        if (text != null) {
            out.append(indent).append(text).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visit(((ViewGroup) view).getChildAt(i), text == null || text.isEmpty() ? indent : indent + "  ", line, out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ClickableSpan linkOf(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(text)) {
                    return span;
                }
            }
        }
        return null;
    }

    /**
     * The phone's wallpaper service: it keeps the wallpaper that was set.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {

        public static Bitmap current;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            current = bitmap;
            return 1;
        }
    }

    /**
     * The phone's MediaStore images: the photos it holds and those the app saves, newest first.
     */
    public static class Gallery extends ContentProvider {

        private final List<String> paths = new ArrayList<>();

        long add(String path) {
            paths.add(path);
            return paths.size();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File pictures = new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
            pictures.mkdirs();
            return ContentUris.withAppendedId(uri, add(new File(pictures, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
