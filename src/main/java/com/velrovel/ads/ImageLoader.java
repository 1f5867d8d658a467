package com.velrovel.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 广告图片加载: http(s) 在后台线程下载, 其余当作本地文件 (file:// 或路径) 读取
 */
public class ImageLoader {

    /**
     * The context is not used; each call returns a new instance.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public void load(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!url.startsWith("http")) {
            view.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(url).getPath()));
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Posting keeps the view update on the view's thread. Undecodable data makes
                // decodeStream return null, which clears the image.
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Network and decode failures are only logged, and the view keeps its previous
                // image.
                Log.w("velrovel", "image " + url + ": " + e);
            }
        }).start();
    }
}
