/*
 * Holds theme values as Strings, in the same layout as ThemeColor: ten top-level fields and six
 * nested groups, each with subColor, text and base.
 */
package jp.co.calsazo.eventos.common.module;

public class ThemeColorCode {
    /**
     * Unset String fields stay null, unlike ThemeColor's int fields, which default to 0.
     */
    public String topBodyText;
    public String topBgColor;
    public String bodyText;
    public String divider;
    public String bgColor;
    public String themeColor;
    public String themeSubColor_1;
    public String themeSubColor_2;
    public String accentColor;
    public String grayText;
    /**
     * Group objects are allocated with the holder, so color.header.base can be read or assigned
     * without first creating the group.
     */
    public Sub sub = new Sub();
    public Tab tab = new Tab();
    public Main main = new Main();
    public Header header = new Header();
    public Background background = new Background();
    public Window window = new Window();

    /**
     * The group classes have identical fields but remain separate, unrelated types.
     */
    public static class Sub {
        public String subColor;
        public String text;
        public String base;
    }

    public static class Tab {
        public String subColor;
        public String text;
        public String base;
    }

    public static class Header {
        public String subColor;
        public String text;
        public String base;
    }

    public static class Main {
        public String subColor;
        public String text;
        public String base;
    }

    public static class Background {
        public String subColor;
        public String text;
        public String base;
    }

    public static class Window {
        public String subColor;
        public String text;
        public String base;
    }
}
