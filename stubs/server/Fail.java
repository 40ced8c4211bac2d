// Stand-in API server (for the app's API hosts): a refused request, answered as {"errcode":code}.
package stubserver;

/** Thrown by a handler to answer {"errcode":code} with HTTP 200. */
public final class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String why) {
        super(why, null, false, false);
        this.code = code;
    }
}
