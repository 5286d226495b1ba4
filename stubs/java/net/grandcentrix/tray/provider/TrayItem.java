// Stand-in for Tray's TrayItem (net.grandcentrix.tray, not served): one stored key.
package net.grandcentrix.tray.provider;

public class TrayItem {
    private final String key;

    public TrayItem(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
