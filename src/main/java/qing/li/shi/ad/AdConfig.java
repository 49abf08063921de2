package qing.li.shi.ad;

/**
 * Static settings shared app-wide. showBanner in BaseActivity skips banners while adDisabled is
 * true.
 */
public class AdConfig {
    public static String umengKey = "";
    public static boolean adDisabled = false;
}
