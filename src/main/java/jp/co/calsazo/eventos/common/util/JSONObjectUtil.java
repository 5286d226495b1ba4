/*
 * Lenient conversions of loosely typed JSON values to boolean and Integer, falling back to a
 * default or null for unsupported types or text.
 */
package jp.co.calsazo.eventos.common.util;

public class JSONObjectUtil {

    public static boolean getBoolean(Object object) {
        return getBoolean(object, false);
    }

    /**
     * Strings must match exactly: "1" and "true" give true, "0" and "false" give false. "TRUE" or
     * "yes" fall through to defaultValue. Any nonzero Integer is true, while a Long or Double also
     * returns defaultValue.
     */
    public static boolean getBoolean(Object object, boolean defaultValue) {
        if( object == null ) return defaultValue;

        if( object instanceof String) {
            String str = (String)object;
            if( str.equals("1") || str.equals("true"))
                return true;
            else if( str.equals("0") || str.equals("false"))
                return false;
        }

        if( object instanceof Integer)
            return ((Integer) object).intValue() == 0 ? false : true;

        if( object instanceof Boolean)
            return ((Boolean) object ).booleanValue();

        return defaultValue;
    }

    /**
     * True exactly when getInteger can convert the value, so the string "42" counts as an integer.
     */
    public static boolean isInteger(Object object) {
        return getInteger(object) != null;
    }

    /**
     * "42" parses to 42. " 42", "4.2" and out-of-range text fail to parse and give null, as does a
     * Long or Double object.
     */
    public static Integer getInteger(Object object) {
        if( object == null ) return null;

        if( object instanceof Integer)
            return (Integer) object;


        if( object instanceof String) {
            try{
                return Integer.parseInt((String) object);
            }catch (Exception e){
                return null;
            }
        }

        return null;
    }
}
