/*
 * Collects eight view id constants under short field names, so the large-file and screenshot
 * screens can refer to them through one final class.
 */
package qing.li.shi;

/**
 * View ids of the large-file and screenshot screens.
 */
public final class ResIds {
    public static final int topBar = R.id.topbar;
    public static final int emptyView = R.id.empty_view;
    public static final int bannerView = R.id.bannerView;
    public static final int allCheckView = R.id.qtv_all_check;
    public static final int qibDelete = R.id.qib_delete;
    public static final int deleteView = R.id.qtv_delete;
    public static final int recyclerLargeFile = R.id.recycler_large_file;
    public static final int recyclerView = R.id.recycler_view;
}
