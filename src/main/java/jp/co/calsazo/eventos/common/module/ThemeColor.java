/*
 * Holds resolved theme values as ints: ten top-level fields plus six nested groups, each with
 * subColor, text and base. It has the same layout as ThemeColorCode with int in place of String.
 */
package jp.co.calsazo.eventos.common.module;

public class ThemeColor {
    public int topBodyText;
    public int topBgColor;
    public int bodyText;
    public int divider;
    public int bgColor;
    public int themeColor;
    public int themeSubColor_1;
    public int themeSubColor_2;
    public int accentColor;
    public int grayText;
    /**
     * The groups are created eagerly, so chained access such as color.tab.text never meets a null
     * group. Unset ints stay 0.
     */
    public Sub sub = new Sub();
    public Tab tab = new Tab();
    public Main main = new Main();
    public Header header = new Header();
    public Background background = new Background();
    public Window window = new Window();

    /**
     * The six group classes share one shape but are distinct types and cannot be assigned to one
     * another.
     */
    public static class Sub {
        public int subColor;
        public int text;
        public int base;
    }

    public static class Tab {
        public int subColor;
        public int text;
        public int base;
    }

    public static class Header {
        public int subColor;
        public int text;
        public int base;
    }

    public static class Main {
        public int subColor;
        public int text;
        public int base;
    }

    public static class Background {
        public int subColor;
        public int text;
        public int base;
    }

    public static class Window {
        public int subColor;
        public int text;
        public int base;
    }
}
