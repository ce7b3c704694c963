// Stand-in for Rapid Decoder's BitmapDecoder: decodes an image file scaled by a factor, using BitmapFactory.
package rapid.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    private final String path;
    private float scale = 1f;

    private BitmapDecoder(String path) {
        this.path = path;
    }

    public static BitmapDecoder from(String path) {
        return new BitmapDecoder(path);
    }

    public BitmapDecoder scaleBy(float factor) {
        scale *= factor;
        return this;
    }

    public Bitmap decode() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int w = Math.max(1, Math.round(o.outWidth * scale)), h = Math.max(1, Math.round(o.outHeight * scale));
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, o);
        if (b == null || (b.getWidth() == w && b.getHeight() == h)) return b;
        Bitmap scaled = Bitmap.createScaledBitmap(b, w, h, true);
        if (scaled != b) b.recycle();
        return scaled;
    }
}
