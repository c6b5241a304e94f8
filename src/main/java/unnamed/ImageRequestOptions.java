/*
 * Carries the size, bitmap config and scale type for an image request; ImageOptionsBuilder
 * collects them through chained setters, and build fills any unset value with a default before
 * creating the options.
 */
package unnamed;

import android.graphics.Bitmap.Config;
import android.widget.ImageView.ScaleType;

public class ImageRequestOptions {
    public int width;

    public int height;

    public Config config;

    public ScaleType scaleType;

    public static class ImageOptionsBuilder {
        public int width;

        public int height;

        public Config config;

        public ScaleType scaleType;

        public ImageOptionsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageOptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageOptionsBuilder setConfig(Config config) {
            this.config = config;
            return this;
        }

        public ImageOptionsBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImageRequestOptions build() {
            // Zero counts as unset: width 0 becomes 1000, width 300 stays 300, and negative sizes
            // pass through unchanged.
            width = width == 0 ? 1000 : width;
            height = height == 0 ? 1000 : height;
            // Defaults are written back into the builder's own fields, so a second build yields
            // the same values.
            config = config == null ? Config.ARGB_8888 : config;
            scaleType = scaleType == null ? ScaleType.CENTER_INSIDE : scaleType;
            return new ImageRequestOptions(width, height, config, scaleType);
        }
    }

    public ImageRequestOptions(int width, int height, Config config, ScaleType scaleType) {
        this.width = width;
        this.height = height;
        this.config = config;
        this.scaleType = scaleType;
    }

}
