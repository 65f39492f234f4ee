// Stand-in for RxGalleryFinal's result subscriber (the library is not served by any registry):
// the caller overrides onEvent; RxGalleryFinal delivers through onNext.
package cn.finalteam.rxgalleryfinal.rxbus;

public abstract class RxBusResultSubscriber<T> {

    protected abstract void onEvent(T t) throws Exception;

    /**
     * Hands the result to onEvent. An exception from onEvent is thrown on as a RuntimeException.
     */
    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
