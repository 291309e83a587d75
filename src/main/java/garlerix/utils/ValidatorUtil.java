package garlerix.utils;

import java.util.regex.Pattern;

public class ValidatorUtil {
    /**
     * Two to fifteen Chinese characters; a middle dot may join the parts of a transliterated name.
     */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");

    public static boolean isChineseName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 15 && CHINESE_NAME.matcher(name).matches();
    }
}
