// Stand-in for the Luban image compression library's OnCompressListener: the callbacks of one compression, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
