/*
 * A zoomable view (CallbackAdapter.onValue, an inlined library role that nothing in the app builds):
 * applyLayout copies the controller's transform into the layout matrix and scales the view by it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.FrameLayout;

public final class ZoomView extends FrameLayout {
    public final ZoomController controller = new ZoomController();
    public final Matrix layoutState = new Matrix();

    public ZoomView(Context context) {
        super(context);
    }

    public void applyLayout(Matrix layout) {
        layout.set(controller.state.matrix);
        setScaleX(controller.state.scale);
        setScaleY(controller.state.scale);
    }
}
