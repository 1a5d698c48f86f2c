/*
 * Two roles. RemoteConfigManager: the result of one config probe, its value and whether the
 * remote switched the feature off. RelatedPopupController's JSON encoder role
 * (kotlinx-serialization Composer role): writes characters, quoted strings, indentation and
 * spaces to its writer (an OutputBuffer); output is compact, so indentation and spaces write
 * nothing, and atStart tells whether the current structure has no element yet.
 */
package unnamed;

public final class LoadCallback {
    public final Object value;
    public final boolean disabled;
    public Object writer;
    public boolean atStart = true;

    public LoadCallback(Object value, boolean disabled) {
        this.value = value;
        this.disabled = disabled;
    }

    public void writeChar(char c) {
        ((OutputBuffer) writer).write(String.valueOf(c));
    }

    public void writeString(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < 0x20) quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        ((OutputBuffer) writer).write(quoted.append('"').toString());
    }

    public void writeIndent() {
    }

    public void writeSpace() {
    }
}
