/*
 * Delivers one profile-installer result to the diagnostics callback held by the
 * RelatedPopupController (kind 1).
 */
package unnamed;

import java.io.Serializable;

public final class ResultTask implements Runnable {
    public final RelatedPopupController controller;
    public final int code;
    public final Serializable data;
    public final int kind;

    public ResultTask(RelatedPopupController controller, int code, Serializable data, int kind) {
        this.controller = controller;
        this.code = code;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ProfileCallback) controller.popupWindow).onResultReceived(code, data);
    }
}
