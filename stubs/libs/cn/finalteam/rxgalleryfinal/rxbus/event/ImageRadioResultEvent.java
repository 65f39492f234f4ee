// Stand-in for RxGalleryFinal's single-pick result event (the library is not served by any registry):
// carries the path of the cropped picture.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ImageRadioResultEvent {

    private final Result result;

    public ImageRadioResultEvent(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /** The picked picture after cropping. */
    public static class Result {

        private final String cropPath;

        public Result(String cropPath) {
            this.cropPath = cropPath;
        }

        public String getCropPath() {
            return cropPath;
        }
    }
}
