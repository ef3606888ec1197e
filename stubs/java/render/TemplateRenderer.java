/*
 * Stand-in for the template-video renderer (a renderer is not rebuilt here). It takes the template
 * and the photo paths, reports progress from 0 to 100 on the main thread, and finishes with the
 * path of a file it wrote in the app's files: a list of the template and its frames, not a video.
 */
package render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.List;

public class TemplateRenderer {

    public interface Listener {
        void onProgress(int percent);

        void onFinish(String videoPath);
    }

    public static void render(Context context, String template, List<String> photos, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File out = new File(context.getFilesDir(), "made_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            main.post(() -> listener.onProgress(0));
            try (Writer writer = new FileWriter(out)) {
                writer.write("template " + template + "\n");
                for (int i = 0; i < photos.size(); i++) {
                    writer.write("frame " + photos.get(i) + "\n");
                    int percent = (i + 1) * 100 / photos.size();
                    main.post(() -> listener.onProgress(percent));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            main.post(() -> listener.onFinish(out.getPath()));
        }).start();
    }
}
