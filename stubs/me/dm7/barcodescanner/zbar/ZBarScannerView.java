// Stand-in for the ZBar camera scanner view (me.dm7.barcodescanner.zbar); the camera is a device
// that isn't here. A plain dark view: scan(contents) hands it a code as the camera would on reading
// one (the run harness or a test calls it), and it reaches the ResultHandler while the camera is on.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {
    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /** The camera read contents: returns whether a handler got it (only while the camera is on). */
    public boolean scan(String contents) {
        if (!cameraStarted || resultHandler == null) return false;
        resultHandler.handleResult(new Result(contents));
        return true;
    }

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }
}
