/*
 * Main screen: a three-page pager under a bottom tab bar, plus a banner ad and a first-launch
 * privacy prompt. initView builds the tabs first and the pager second, then links them without
 * adapter titles, so the three tabs added by hand stay and tab i shows fragment i. Swiping is
 * turned off, so pages change only through the tabs. A page listener records each page index the
 * first time it is selected, and refusing the privacy prompt closes the activity.
 */
package qing.li.shi;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qing.li.shi.ad.AdConfig;
import qing.li.shi.ad.AdManager;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.base.BaseFragment;
import qing.li.shi.fragment.HomeFrament;
import qing.li.shi.fragment.SettingFragment;
import qing.li.shi.fragment.Tab2Frament;
import qing.li.shi.view.PrivacyDialog;

public class MainActivity extends BaseActivity {

    /**
     * Page indexes seen so far, keyed as strings such as "1"; every value is true, so only the key
     * set carries information.
     */
    private Map<String, Boolean> visitedPages = new HashMap<>();

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Fixed order: 0 home, 1 second tab, 2 settings. This must match the order in which
     * initTabSegment adds the tabs.
     */
    private ArrayList<BaseFragment> fragments;

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new SettingFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeable(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int value) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1 twice stores "1" once; with three pages the map holds at most
                // three keys.
                if (!visitedPages.containsKey(String.valueOf(position))) {
                    visitedPages.put(String.valueOf(position), true);
                }
            }
        });

        // false keeps the tabs already added in initTabSegment instead of building tabs from
        // adapter titles, which is why initTabSegment must run before initViewPager.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * One builder is reused for every tab. Settings carry over to the next tab unless overwritten,
     * which is why setDynamicChangeIconColor and skinChangeWithTintColor are set again before each build(this).
     */
    private void initTabSegment() {
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f);
        // Same 13sp size for normal and selected text, and the icon scale of 1 keeps the icon
        // size, so selection changes only the drawable and color.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);

        {
            tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
            tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
            tabBuilder.setText("首页");
            tabBuilder.setDynamicChangeIconColor(false);
            tabBuilder.skinChangeWithTintColor(false);
            QMUITab tab1 = tabBuilder.build(this);
            tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
            tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
            tabBuilder.setText("清理");
            tabBuilder.setDynamicChangeIconColor(false);
            tabBuilder.skinChangeWithTintColor(false);
            QMUITab tab2 = tabBuilder.build(this);
            tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
            tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
            tabBuilder.setText("我的");
            tabBuilder.setDynamicChangeIconColor(false);
            tabBuilder.skinChangeWithTintColor(false);
            QMUITab tab5 = tabBuilder.build(this);

            // Added in the same order as the fragments list, so each tab index equals its page
            // index.
            tabSegment.addTab(tab1);
            tabSegment.addTab(tab2);
            tabSegment.addTab(tab5);
        }
        tabSegment.notifyDataChanged();
    }

    private void loadBannerAd() {
        // With ads disabled nothing is loaded or shown in bannerView.
        if (AdConfig.adDisabled) return;
        AdManager ad = AdManager.getInstance();
        ad.loadAd(this);
        ad.setAutoRefresh(false);
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabSegment();
        initViewPager();
        loadBannerAd();
        // Agreeing does nothing further; disagreeing finishes the activity.
        PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    /**
     * Serves the shared fragment list by position; the count is the list size, three here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances already held in the list; no fragment is created here.
            return fragments.get(position);
        }
    }
}
