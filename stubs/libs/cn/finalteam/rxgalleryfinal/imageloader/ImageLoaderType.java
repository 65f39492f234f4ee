// Stand-in for RxGalleryFinal's image loader choice (the library is not served by any registry).
// The stand-in shows no gallery, so the loader is only accepted.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
