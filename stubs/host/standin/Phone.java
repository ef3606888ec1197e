/*
 * Stand-in for the phone: the app's host here is Robolectric. It starts the stand-in server,
 * launches the manifest's launcher activity and takes typed commands on standard input:
 *   screen                  the foreground activity and its visible views (class, id, text)
 *   tap <id or text>        clicks that view (or the link with that text)
 *   pull <down|up> <id>     drags that refresh layout
 *   back                    presses back
 *   quit
 * Like a phone it brings an activity that the app starts to the front, takes away one that
 * finishes, has a device id (the one the stand-in server's attribution data knows) and a gallery
 * of three placeholder photos that MediaStore lists. After each command it lets the main looper
 * and background work settle. Start it with: mvn -q test-compile exec:exec
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static final String DEVICE_ID = "5a1b2c3d4e5f6071";

    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 300;
    private static final long TIMEOUT_MS = 15000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Phone.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void use() throws IOException {
        start();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 2);
            try {
                switch (words[0]) {
                    case "screen":
                        break;
                    case "tap":
                        tap(words[1]);
                        break;
                    case "pull":
                        String[] args = words[1].split("\\s+");
                        pull(args[0], args[1]);
                        break;
                    case "back":
                        back();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: screen | tap <id or text> | pull <down|up> <id> | back | quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
                continue;
            }
            System.out.println(stack.isEmpty() ? "the app has closed" : screen());
        }
    }

    /**
     * Powers the phone on: its device id, its gallery and the server, then the launcher activity.
     */
    public void start() throws IOException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        for (String photo : new String[]{"red.png", "green.png", "blue.png"}) {
            gallery.add(new File(Server.DATA, "img/" + photo).getAbsolutePath(), photo);
        }
        try {
            Server.start(Server.portOfSetting());
        } catch (BindException alreadyServing) {
            // the stand-in server already runs on this machine
        }
        launchApp();
    }

    public void launchApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void tap(String idOrText) {
        List<View> found = find(idOrText);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no visible view " + idOrText);
        }
        ClickableSpan link = linkOf(found.get(0), idOrText);
        if (link != null) {
            link.onClick(found.get(0));
            settle();
        } else {
            tap(found.get(0));
        }
    }

    /**
     * Touches the middle of the view, as a finger would: whatever lies on top there takes it.
     */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Drags the view down or up by half its height, as a finger would.
     */
    public void pull(String direction, String id) {
        View view = find(id).get(0);
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (direction.equals("down") ? 0.25f : 0.75f);
        float to = view.getHeight() * (direction.equals("down") ? 0.75f : 0.25f);
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 60, MotionEvent.ACTION_UP, x, to, 0));
        settle();
    }

    public void back() {
        Activity top = top();
        if (top instanceof ComponentActivity) {
            ((ComponentActivity) top).getOnBackPressedDispatcher().onBackPressed();
        } else {
            top.onBackPressed();
        }
        settle();
    }

    /**
     * The visible views with that id name or text, topmost window first.
     */
    public List<View> find(String idOrText) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            find(window, idOrText, found);
        }
        return found;
    }

    public String screen() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        for (View window : windows()) {
            describe(window, "  ", out);
        }
        while (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen++;
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    public void settle() {
        settleUntil(() -> true);
    }

    /**
     * Lets time pass on the main looper, with activities started and finished as a phone does,
     * until the condition holds and nothing has changed for a moment.
     */
    public void settleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        long quietUntil = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < quietUntil || !condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the phone did not settle\n" + (stack.isEmpty() ? "" : screen()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (followActivities()) {
                quietUntil = System.currentTimeMillis() + QUIET_MS;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean followActivities() {
        boolean changed = false;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(started);
            changed = true;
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

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (previous != null) {
                previous.pause();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            if (previous != null) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity for " + intent, e);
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

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<View> find(View view, String idOrText, List<View> found) {
        if (!visible(view)) {
            return found;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (idOrText.equals(idName(view)) || idOrText.equals(text) || linkOf(view, idOrText) != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), idOrText, found);
            }
        }
        return found;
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

    private static void describe(View view, String indent, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        String id = idName(view);
        boolean shown = id != null || view instanceof TextView || !(view instanceof ViewGroup);
        if (shown) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown ? indent + "  " : indent, out);
            }
        }
    }

    /**
     * The phone's MediaStore: the photos it holds and the images the app saves into it.
     */
    public static class Gallery extends ContentProvider {

        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        long add(String path, String name) {
            long id = rows.size() + 1;
            rows.add(new Object[]{id, path, name, id});
            return id;
        }

        /**
         * Every image, newest first, in the asked columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = rows.size() - 1; i >= 0; i--) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : columns) {
                    row.add(rows.get(i)[Arrays.asList(COLUMNS).indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File pictures = new File(getContext().getCacheDir(), "Pictures");
            pictures.mkdirs();
            String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, add(new File(pictures, name).getPath(), name));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File((String) rows.get((int) ContentUris.parseId(uri) - 1)[1]);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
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
