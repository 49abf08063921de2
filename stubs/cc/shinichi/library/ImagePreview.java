// Stand-in for the ImagePreview library (not served): start() shows the image full screen in a
// dialog, with a close and a save button when they are switched on.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImagePreview {

    private static final ImagePreview instance = new ImagePreview();

    private Context context;
    private String image;
    private boolean showDownButton = true;
    private boolean showCloseButton = true;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    /**
     * Here start shows a full-screen Dialog that closes when the image is tapped, whereas the
     * library opens its own preview activity.
     */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(v -> dialog.dismiss());
        root.addView(imageView);
        LinearLayout buttons = new LinearLayout(context);
        if (showCloseButton) addButton(buttons, "关闭").setOnClickListener(v -> dialog.dismiss());
        if (showDownButton) addButton(buttons, "保存").setOnClickListener(v -> save());
        root.addView(buttons);
        dialog.setContentView(root);
        Glide.with(context).load(image).into(imageView);
        dialog.show();
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(context);
        button.setText(text);
        parent.addView(button);
        return button;
    }

    private void save() {
        File source = new File(image);
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), source.getName());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
