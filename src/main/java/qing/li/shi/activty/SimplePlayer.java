/*
 * Screen opened by play with name and path extras. initView titles the top bar with the name and
 * gives the video view playback controls. It then points the view at the path and starts playback
 * at once; the back button closes the screen.
 */
package qing.li.shi.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;

/**
 * Plays one video file under its name.
 */
public class SimplePlayer extends BaseActivity {

    public static void play(Context context, String name, String path) {
        context.startActivity(new Intent(context, SimplePlayer.class).putExtra("name", name).putExtra("path", path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("name"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // start may run before the video is prepared; the view begins playing once preparation
        // ends.
        videoView.start();
    }
}
