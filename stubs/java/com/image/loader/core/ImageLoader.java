// Stand-in for com.image.loader.core.ImageLoader, Universal-Image-Loader's ImageLoader under another package
// name: getInstance() hands out the served loader, whose members keep their real names.
package com.image.loader.core;

public final class ImageLoader {
    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }
}
