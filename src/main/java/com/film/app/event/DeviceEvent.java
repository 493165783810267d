package com.film.app.event;

/**
 * An adjustment for the editor, posted on the EventBus: a method name ("image_set_rotate",
 * "image_set_h_move", "image_set_v_move", "image_set_color") and its value.
 */
public class DeviceEvent {
    private final String method;
    /**
     * Receivers must convert this value themselves. The turn and move steps from ToolManager
     * arrive as decimal strings.
     */
    private final Object data;

    public DeviceEvent(String method, Object data) {
        this.method = method;
        this.data = data;
    }

    public String getMethod() {
        return method;
    }

    public Object getData() {
        return data;
    }
}
