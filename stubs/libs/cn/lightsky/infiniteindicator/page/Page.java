// Stand-in for InfiniteIndicator's Page (the library is not served by any registry): one banner of the
// carousel, a title and an image resource.
package cn.lightsky.infiniteindicator.page;

public class Page {

    private final String data;
    private final int res;

    public Page(String data, int res) {
        this.data = data;
        this.res = res;
    }

    public String getData() {
        return data;
    }

    public int getRes() {
        return res;
    }
}
